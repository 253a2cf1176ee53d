/*
 * getTotalCacheSize adds up file sizes over both cache trees with a recursive walk and formats the
 * bytes in steps of 1024. clearAllCache empties both trees bottom-up but keeps the two directories
 * themselves. A null external cache directory counts as zero and is skipped.
 */
package cn.bramevik.suiyu.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache: the internal and the external cache directory.
 */
public final class CacheUtils {

    private CacheUtils() {
    }

    /** The size of both cache directories, e.g. "0KB", "512KB", "1.2MB". */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /** Deletes everything inside both cache directories. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory is emptied before its own delete, since File.delete does not remove a
            // non-empty directory.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long size) {
        double kb = size / 1024.0;
        // For example, 1,572,864 bytes is 1536 KB, which is not below 1024, so it becomes 1.5MB.
        // 300 bytes is 0.29 KB and prints as 0KB.
        if (kb < 1024) {
            return String.format(Locale.US, "%.0fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024);
    }
}
