/*
 * Posts every toast to a Handler on the main looper, so callers on any thread can show one. The
 * resource form loads its string and then goes through the text form.
 */
package com.pridavio.common.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Short toasts on the application context, always shown from the main thread.
 */
public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShort(CharSequence text) {
        // Null or empty text shows nothing and posts nothing.
        if (TextUtils.isEmpty(text)) return;
        HANDLER.post(() -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show());
    }

    public static void showShort(@StringRes int resId) {
        // The string is resolved at once on the calling thread; only the toast itself is posted.
        showShort(Utils.getApp().getString(resId));
    }
}
