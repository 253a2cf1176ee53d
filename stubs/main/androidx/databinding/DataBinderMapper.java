/* Stand-in for androidx.databinding:databinding-runtime (not served): maps a layout to its binding class. */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding for a view inflated from layoutId, or null when this mapper does not know the layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The layout id for a binding layout's root tag ("layout/name_0"), or 0. */
    public abstract int getLayoutId(String tag);
}
