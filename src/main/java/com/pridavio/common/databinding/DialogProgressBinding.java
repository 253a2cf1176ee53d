/*
 * Exposes the one text view of the progress dialog's layout. It is found by id under the root
 * once, at construction, so callers can set the message shown while work runs.
 */
package com.pridavio.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridavio.common.R;

/** Binding of R.layout.dialog_progress (hand-written in the form data binding generates). */
public class DialogProgressBinding extends ViewDataBinding {
    public final TextView tvProgressRemind;

    public DialogProgressBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvProgressRemind = root.findViewById(R.id.tv_progress_remind);
    }
}
