/*
 * Binding for one row of the list dialog: its title text and its check-mark image. Both are found
 * by id under the row's root when the binding is made, and nothing is bound to them.
 */
package com.pridavio.common.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridavio.common.R;

/** Binding of R.layout.item_dialog_list (hand-written in the form data binding generates). */
public class ItemDialogListBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final ImageView ivChecked;

    public ItemDialogListBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvTitle = root.findViewById(R.id.tv_title);
        ivChecked = root.findViewById(R.id.iv_checked);
    }
}
