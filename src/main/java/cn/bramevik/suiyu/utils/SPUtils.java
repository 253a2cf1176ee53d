/*
 * init stores one SharedPreferences in a static field, and every getter and setter goes through
 * it. init must therefore run first; before that, each call throws a NullPointerException.
 */
package cn.bramevik.suiyu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store (login, city, consent flags), one SharedPreferences file.
 * Screens call init with any context before use.
 */
public final class SPUtils {

    private static final String NAME = "suiyu";
    private static SharedPreferences sp;

    private SPUtils() {
    }

    /**
     * The application context is taken so the static field does not hold on to an activity.
     */
    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a following get sees
     * the value before it is saved.
     */
    public static void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
