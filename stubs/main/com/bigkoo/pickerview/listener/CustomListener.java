/*
 * Stand-in for Bigkoo Android-PickerView's CustomListener (com.bigkoo.pickerview.listener), which
 * no registry serves: gets the inflated custom layout of a picker, to wire its own buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
