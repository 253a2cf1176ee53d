/*
 * Provides the device id and the appinfo header text, both read through the application instance.
 */
package com.landetia.home.utils;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.landetia.home.app.UidtApp;

import java.util.UUID;

public class DeviceUtils {

    /**
     * 设备唯一标识：ANDROID_ID，取不到时随机生成（DataManager 会把它存起来复用）
     */
    public static String getUniqueID() {
        Application app = UidtApp.getInstance().getApplication();
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            // A fresh random value is made on every such call, so it stays stable only if the
            // caller stores it.
            return UUID.randomUUID().toString().replace("-", "");
        }
        return androidId;
    }

    /**
     * 请求头 appinfo：系统版本;机型;APP版本
     */
    public static String getAppInfo() {
        Application app = UidtApp.getInstance().getApplication();
        // The three parts are separated by semicolons, and the version part is empty when it
        // cannot be read.
        return "Android " + Build.VERSION.RELEASE + ";" + Build.MANUFACTURER + " " + Build.MODEL
                + ";" + CommonUtils.getAppVersionName(app);
    }
}
