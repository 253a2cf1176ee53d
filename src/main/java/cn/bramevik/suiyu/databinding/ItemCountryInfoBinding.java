/*
 * Exposes the one name text view of a country list row, looked up by id once when the binding is
 * built around the row's root view.
 */
package cn.bramevik.suiyu.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.bramevik.suiyu.R;

/** Binding of R.layout.item_country_info (hand-written in the form data binding generates). */
public class ItemCountryInfoBinding extends ViewDataBinding {
    public final TextView txtName;

    public ItemCountryInfoBinding(DataBindingComponent component, View root) {
        // Zero observable fields are tracked, so no field change triggers a rebind.
        super(component, root, 0);
        txtName = root.findViewById(R.id.txt_name);
    }
}
