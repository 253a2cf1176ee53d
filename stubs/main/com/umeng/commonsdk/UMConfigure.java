/*
 * Stand-in for Umeng's UMConfigure (com.umeng.commonsdk), which no registry serves. Analytics has
 * no effect in the app: the set-up is only written to the log.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    private static final String TAG = "UMConfigure";

    public static final int DEVICE_TYPE_PHONE = 1;

    /** pushSecret is only needed for Umeng push, which the app does not use. */
    public static void init(Context context, int deviceType, String pushSecret) {
        Log.d(TAG, "init " + context.getPackageName() + ", device type " + deviceType);
    }

    public static void setEncryptEnabled(boolean enabled) {
        Log.d(TAG, "encrypt enabled: " + enabled);
    }
}
