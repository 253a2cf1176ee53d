/*
 * Binding for the general list window, exposing only its RecyclerView. It is found by id under the
 * root at construction, and the binding sets nothing on it.
 */
package com.pridavio.common.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridavio.common.R;

/** Binding of R.layout.window_general_list (hand-written in the form data binding generates). */
public class WindowGeneralListBinding extends ViewDataBinding {
    public final RecyclerView rvList;

    public WindowGeneralListBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        rvList = root.findViewById(R.id.rv_list);
    }
}
