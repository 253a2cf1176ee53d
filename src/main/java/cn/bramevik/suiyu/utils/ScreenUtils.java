/*
 * Sizes are read from Resources.getSystem(). The two status-bar methods change only their own bits
 * of the decor view's system UI visibility and keep the others already set.
 */
package cn.bramevik.suiyu.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen sizes and status-bar handling. Sizes come from the system resources, so no context is
 * needed.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // The system's status_bar_height dimension is looked up by name. An id of 0 means it does
        // not exist, and the height is then reported as 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Adding 0.5 rounds to the nearest pixel instead of truncating: 10dp at density 2.75 is 27.5,
     * plus 0.5 is 28.
     */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Lets the content draw under a transparent status bar. */
    public static void setTranslucentStatus(Window window) {
        // The translucent flag would draw its own scrim, and setStatusBarColor only takes effect
        // with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Dark (for light backgrounds) or light status-bar icons and text. */
    public static void setStatusBarFontDark(Window window, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from Android 6 (M) on, so older versions keep
        // their default icons.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
