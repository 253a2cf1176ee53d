package com.landetia.home.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与字符串互转
 */
public class DateUtils {

    public static final String DATE_TO_STRING_LONG_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TO_STRING_NO_SEC_PATTERN = "yyyy-MM-dd HH:mm";

    public static String DateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to a Date; null when the text does not match.
     */
    public static Date strToDateLong(String strDate) {
        return new SimpleDateFormat(DATE_TO_STRING_LONG_PATTERN, Locale.CHINA).parse(strDate, new ParsePosition(0));
    }

    /**
     * A Date as "yyyy-MM-dd HH:mm:ss".
     */
    public static String dateToStrLong(Date date) {
        return DateToString(date, DATE_TO_STRING_LONG_PATTERN);
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getStringDate() {
        return dateToStrLong(new Date());
    }
}
