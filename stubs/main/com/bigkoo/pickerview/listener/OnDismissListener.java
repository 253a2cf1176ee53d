/*
 * Stand-in for Bigkoo Android-PickerView's OnDismissListener (com.bigkoo.pickerview.listener),
 * which no registry serves: told when a picker is dismissed, however that happened.
 */
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {

    /** o is the dismissed picker. */
    void onDismiss(Object o);
}
