/*
 * Hides the soft keyboard, taking the window token from the focused view or, when nothing has
 * focus, from the decor view.
 */
package com.landetia.home.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtils {

    /**
     * 关闭当前焦点所在窗口的软键盘
     */
    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Without a focused view, the decor view still supplies a token for this activity's
            // window.
            view = activity.getWindow().getDecorView();
        }
        closeKeyboard(activity, view);
    }

    public static void closeKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If no input method service is returned, the call does nothing.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
