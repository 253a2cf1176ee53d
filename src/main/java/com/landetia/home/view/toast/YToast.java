/*
 * Builds short toasts whose view is a padded, rounded TextView with white text on a colour chosen
 * by the caller; normal and error differ only in that colour.
 */
package com.landetia.home.view.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.landetia.home.R;
import com.landetia.home.utils.DisplayUtils;

/**
 * Short toasts with white text: normal on dark grey, error on red. The caller calls show().
 */
public class YToast {

    public static Toast normal(Context context, String msg) {
        // 0xCC333333 is dark grey at about 80 percent alpha (0xCC is 204 of 255).
        return make(context, msg, 0xCC333333);
    }

    public static Toast error(Context context, String msg) {
        return make(context, msg, ContextCompat.getColor(context, R.color.uidt_app_color_FFEF5362));
    }

    private static Toast make(Context context, String msg, int color) {
        // makeText supplies the duration; its default view is then replaced by the custom
        // TextView.
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(DisplayUtils.dp2px(context, 6));
        TextView view = new TextView(context);
        int padding = DisplayUtils.dp2px(context, 12);
        // Vertical padding is half the horizontal padding: 12 dp at the sides and 6 dp at top and
        // bottom.
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(14);
        view.setText(msg);
        view.setBackground(background);
        toast.setView(view);
        return toast;
    }
}
