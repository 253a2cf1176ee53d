/*
 * Holds the confirm dialog's views: title, message, reminder, the negative and positive texts and
 * the line view. Each is looked up once by id under the root view when the binding is constructed
 * and exposed as a final field, so dialog code can fill and wire them.
 */
package com.pridavio.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridavio.common.R;

/** Binding of R.layout.dialog_confirm (hand-written in the form data binding generates). */
public class DialogConfirmBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvMsg;
    public final TextView tvRemind;
    public final TextView tvNegative;
    public final TextView tvPositive;
    public final View line;

    public DialogConfirmBinding(DataBindingComponent component, View root) {
        // The 0 passed as the local field count means the binding observes no data variables; its
        // views are only found, never bound to data.
        super(component, root, 0);
        // findViewById searches the whole tree under root, not only its direct children.
        tvTitle = root.findViewById(R.id.tv_title);
        tvMsg = root.findViewById(R.id.tv_msg);
        tvRemind = root.findViewById(R.id.tv_remind);
        tvNegative = root.findViewById(R.id.tv_negative);
        tvPositive = root.findViewById(R.id.tv_positive);
        line = root.findViewById(R.id.line);
    }
}
