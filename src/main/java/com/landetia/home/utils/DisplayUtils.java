/*
 * Converts dp to pixels and reads the screen width from display metrics.
 */
package com.landetia.home.utils;

import android.content.Context;

public class DisplayUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds: 10dp at density 2.75 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
