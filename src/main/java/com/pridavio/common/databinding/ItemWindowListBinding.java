/*
 * Binding for one row of the window list, whose root view is itself the title text, so no id
 * lookup is needed.
 */
package com.pridavio.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridavio.common.R;

/** Binding of R.layout.item_window_list (hand-written in the form data binding generates). */
public class ItemWindowListBinding extends ViewDataBinding {
    public final TextView tvTitle;

    public ItemWindowListBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The cast relies on the layout's root being a TextView; any other root type throws
        // ClassCastException here.
        tvTitle = (TextView) root;
    }
}
