/*
 * Binding for the navigation bar widget: the back image, the title text and the divider. Each is
 * looked up once by id under the root and held in a final field.
 */
package com.pridavio.common.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridavio.common.R;

/** Binding of R.layout.widget_navigation (hand-written in the form data binding generates). */
public class WidgetNavigationBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final View navDivider;

    public WidgetNavigationBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        ivBack = root.findViewById(R.id.iv_back);
        tvTitle = root.findViewById(R.id.tv_title);
        // The divider is held as a plain View, so only generic properties such as visibility or
        // background can be set through it.
        navDivider = root.findViewById(R.id.nav_divider);
    }
}
