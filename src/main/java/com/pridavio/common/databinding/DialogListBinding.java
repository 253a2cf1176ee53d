/*
 * Gives the list dialog its RecyclerView and its cancel text. Both are found by id under the
 * inflated root when the binding is constructed, and no data variables are bound.
 */
package com.pridavio.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridavio.common.R;

/** Binding of R.layout.dialog_list (hand-written in the form data binding generates). */
public class DialogListBinding extends ViewDataBinding {
    public final RecyclerView rvList;
    public final TextView tvCancel;

    public DialogListBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The RecyclerView is only found here; no adapter or layout manager is set on it.
        rvList = root.findViewById(R.id.rv_list);
        tvCancel = root.findViewById(R.id.tv_cancel);
    }
}
