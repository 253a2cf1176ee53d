/*
 * Wraps the application's private preferences file named "spUtils". Each getInstance call builds a
 * new wrapper around that same file, and every write is applied asynchronously.
 */
package com.pridavio.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's key-value store, one SharedPreferences file of the application.
 */
public final class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance() {
        // Utils.init must already have run, since the file is opened through Utils.getApp().
        return new SPUtils(Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        // When the key is absent, each getter returns the default passed in.
        return sp.getString(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }
}
