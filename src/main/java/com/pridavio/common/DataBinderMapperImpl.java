/*
 * Maps this library's data-binding layouts to their binding classes. getLayoutId turns the tag on
 * a layout's root view into a layout resource id. getDataBinder turns that id, together with the
 * inflated root view, into the matching binding object. The same seven layouts appear in both
 * methods, so a layout added to one must also be added to the other.
 */
package com.pridavio.common;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridavio.common.databinding.DialogConfirmBinding;
import com.pridavio.common.databinding.DialogListBinding;
import com.pridavio.common.databinding.DialogProgressBinding;
import com.pridavio.common.databinding.ItemDialogListBinding;
import com.pridavio.common.databinding.ItemWindowListBinding;
import com.pridavio.common.databinding.WidgetNavigationBinding;
import com.pridavio.common.databinding.WindowGeneralListBinding;

/** The library's binding layouts and their binding classes. */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each binding is built directly from the component and the root view.
        if (layoutId == R.layout.dialog_confirm) return new DialogConfirmBinding(component, view);
        if (layoutId == R.layout.dialog_list) return new DialogListBinding(component, view);
        if (layoutId == R.layout.item_dialog_list) return new ItemDialogListBinding(component, view);
        if (layoutId == R.layout.dialog_progress) return new DialogProgressBinding(component, view);
        if (layoutId == R.layout.item_window_list) return new ItemWindowListBinding(component, view);
        if (layoutId == R.layout.window_general_list) return new WindowGeneralListBinding(component, view);
        if (layoutId == R.layout.widget_navigation) return new WidgetNavigationBinding(component, view);
        // Null means this mapper has no binding for the given layout id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Tags have the form layout/<name>_0; for example, the root of dialog_confirm carries
        // "layout/dialog_confirm_0". A null tag throws NullPointerException in this switch.
        switch (tag) {
            case "layout/dialog_confirm_0":
                return R.layout.dialog_confirm;
            case "layout/dialog_list_0":
                return R.layout.dialog_list;
            case "layout/item_dialog_list_0":
                return R.layout.item_dialog_list;
            case "layout/dialog_progress_0":
                return R.layout.dialog_progress;
            case "layout/item_window_list_0":
                return R.layout.item_window_list;
            case "layout/window_general_list_0":
                return R.layout.window_general_list;
            case "layout/widget_navigation_0":
                return R.layout.widget_navigation;
            default:
                // 0 is never a valid resource id, so it marks a tag this mapper does not know.
                return 0;
        }
    }
}
