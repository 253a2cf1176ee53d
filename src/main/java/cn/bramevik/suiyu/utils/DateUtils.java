package cn.bramevik.suiyu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between millisecond time stamps and date texts in a given pattern.
 */
public final class DateUtils {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    private DateUtils() {
    }

    public static String timeStampToDate(long timeStamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeStamp));
    }

    /** 0 if the text does not match the pattern. */
    public static long date2TimeStamp(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long getCurTimeStamp() {
        return System.currentTimeMillis();
    }

    /** Whole days from time2 to time1 (negative if time1 is earlier). */
    public static int daysBetweenTwoDate(long time1, long time2) {
        return (int) ((time1 - time2) / DAY_MILLIS);
    }
}
