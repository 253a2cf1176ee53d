/*
 * Static helpers that read the app's version name from the package manager, the "http.agent"
 * system property and the device's ANDROID_ID. The agent and id helpers turn null into an empty
 * string, and the version helper gives an empty string when the lookup fails.
 */
package com.pridavio.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getVersonName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the package manager cannot find the app's own package name.
            return "";
        }
    }

    public static String getAgent() {
        // The property is null when unset, which the next line turns into an empty string.
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /** The device's ANDROID_ID, stable for this app on this device. */
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
