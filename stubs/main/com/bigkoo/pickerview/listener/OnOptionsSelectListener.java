/*
 * Stand-in for Bigkoo Android-PickerView's OnOptionsSelectListener
 * (com.bigkoo.pickerview.listener), which no registry serves: receives the positions chosen in an
 * OptionsPickerView.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /**
     * Positions in the first list and in the second and third level lists shown for it (0 for a
     * level that is missing or empty). v is the view that confirmed, or null when the caller
     * confirmed through returnData().
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
