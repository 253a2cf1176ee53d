/*
 * Turns each Logger call into a single timestamped text line and hands it to a DiskLogStrategy,
 * which writes it to a file. The builder fixes the base tag and the folder. build creates the disk
 * strategy, and that strategy's folder becomes the one logFileStr reads. A per-call tag is joined
 * to the base tag with a hyphen.
 */
package com.landetia.home.utils.logger;

import android.content.Context;
import android.text.TextUtils;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把每条日志格式化为一行文本："时间 级别/tag: 内容"，交给 DiskLogStrategy 写文件
 */
public class TxtFormatStrategy implements FormatStrategy {

    private final String tag;
    private final DiskLogStrategy logStrategy;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    private TxtFormatStrategy(Builder builder, DiskLogStrategy logStrategy) {
        this.tag = builder.tag;
        this.logStrategy = logStrategy;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String onceOnlyTag, String message) {
        // For example, base tag UIDT with a one-time tag Lock gives "UIDT-Lock", while an empty or
        // null one-time tag leaves plain "UIDT".
        String logTag = TextUtils.isEmpty(onceOnlyTag) ? tag : tag + "-" + onceOnlyTag;
        String line;
        // SimpleDateFormat is not thread-safe and log may be called from several threads, so
        // formatting is done while holding its lock.
        synchronized (dateFormat) {
            line = dateFormat.format(new Date());
        }
        line += " " + level(priority) + "/" + logTag + ": " + message + "\n";
        logStrategy.log(priority, logTag, line);
    }

    /**
     * Maps Logger's priority constants to a single letter; any other value, such as ASSERT,
     * becomes "A".
     */
    private static String level(int priority) {
        switch (priority) {
            case Logger.VERBOSE:
                return "V";
            case Logger.DEBUG:
                return "D";
            case Logger.INFO:
                return "I";
            case Logger.WARN:
                return "W";
            case Logger.ERROR:
                return "E";
            default:
                return "A";
        }
    }

    public static class Builder {
        private String tag = "UIDT";

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Log files go to files/log/&lt;folderName&gt;/ of the app's internal storage.
         */
        public TxtFormatStrategy build(Context context, String folderName) {
            File folder = new File(context.getFilesDir(), "log" + File.separator + folderName);
            return new TxtFormatStrategy(this, new DiskLogStrategy(folder));
        }
    }
}
