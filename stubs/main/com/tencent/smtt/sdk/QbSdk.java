/*
 * Stand-in for Tencent X5's QbSdk (com.tencent.smtt.sdk), which no registry serves. The X5 core
 * is a web renderer: this is a plain stand-in that lets the app's code run. No X5 core is ever
 * present, so web pages use the system android.webkit.WebView.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        /** isX5 is false when the system WebView is used instead of the X5 core. */
        void onViewInitFinished(boolean isX5);
    }

    /** Reports on the main thread that the core set-up is done and that X5 is not available. */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        });
    }
}
