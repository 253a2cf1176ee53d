/*
 * Stand-in for Bigkoo Android-PickerView's OnTimeSelectListener (com.bigkoo.pickerview.listener),
 * which no registry serves: receives the date chosen in a TimePickerView.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** v is the view that confirmed, or null when the caller confirmed through returnData(). */
    void onTimeSelect(Date date, View v);
}
