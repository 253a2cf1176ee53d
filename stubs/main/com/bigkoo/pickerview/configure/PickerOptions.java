/*
 * Stand-in for Bigkoo Android-PickerView's PickerOptions (com.bigkoo.pickerview.configure), which
 * no registry serves: the settings a builder collects for its picker. Text sizes are in sp.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    /** Custom layout (0 for the built-in title bar) and the listener that gets it once inflated. */
    public int layoutRes;
    public CustomListener customListener;

    // Columns.
    public int textSizeContent = 18;
    /** Row height as a multiple of the text size. */
    public float lineSpacingMultiplier = 2f;
    public int dividerColor = 0xFFE0E0E0;
    public int bgColor = 0xFFFFFFFF;

    // Time columns: year, month, day, hour, minute, second.
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String[] labels = {"", "", "", "", "", ""};
    /** Horizontal shift, in px, of each time column's text. */
    public int[] xOffsets = new int[6];
    /** True: only the selected row shows its label; false: every row does. */
    public boolean isCenterLabel = true;

    // Built-in title bar.
    public String textSubmit = "确定";
    public String textCancel = "取消";
    public String textTitle = "";
    public int titleSize = 18;
    public int titleColor = 0xFF000000;
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    public int titleBgColor = 0xFFF5F5F5;

    /** Whether a touch outside the picker dismisses it. */
    public boolean outSideCancelable = true;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
