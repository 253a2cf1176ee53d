/*
 * Static helpers for the network state, an unchecked cast, mainland phone numbers, the app's
 * version name, and little-endian int bytes.
 */
package com.landetia.home.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.landetia.home.app.UidtApp;

import java.util.regex.Pattern;

public class CommonUtils {

    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 检查是否有可用网络
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) UidtApp.getInstance().getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so that case counts as
        // offline.
        return info != null && info.isConnected();
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object object) {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller uses
        // the result, not here.
        return (T) object;
    }

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    public static boolean isChinaPhoneLegal(String phone) {
        return phone != null && CHINA_PHONE.matcher(phone).matches();
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for an unreadable version name.
            return "";
        }
    }

    /**
     * int 转 4 字节，低位在前
     */
    public static byte[] intToByte4L(int value) {
        // Example: 0x12345678 becomes 78 56 34 12; masking each shift with 0xff also handles
        // negatives, so -1 becomes four 0xFF bytes.
        return new byte[]{
                (byte) (value & 0xff),
                (byte) ((value >> 8) & 0xff),
                (byte) ((value >> 16) & 0xff),
                (byte) ((value >> 24) & 0xff)
        };
    }
}
