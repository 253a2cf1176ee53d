/*
 * initBtnEnableLayer replaces a view's background with a StateListDrawable of two rounded shapes
 * and, for a TextView, sets white text.
 */
package cn.bramevik.suiyu.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

/**
 * The look of the app's main buttons: a yellow pill while enabled, a grey one while disabled,
 * with white text.
 */
public final class ButtonStatusUtils {

    private ButtonStatusUtils() {
    }

    public static void initBtnEnableLayer(View button) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_enabled}, pill(Color.parseColor("#FBB13F")));
        // StateListDrawable uses the first state that matches, so the empty set must come last as
        // the fallback for disabled.
        background.addState(new int[]{}, pill(Color.parseColor("#CCCCCC")));
        button.setBackground(background);
        if (button instanceof TextView) {
            ((TextView) button).setTextColor(Color.WHITE);
        }
    }

    private static GradientDrawable pill(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // With a 100dp radius, buttons under 200dp tall get fully round ends.
        drawable.setCornerRadius(ScreenUtils.dp2px(100));
        return drawable;
    }
}
