/*
 * Connects a CollectionApartmentFragment to its inflated layout. The constructor looks up three
 * views by id and stores them in the fragment's fields, and unbind clears those fields again.
 */
package cn.bramevik.suiyu.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.view.HorizontalRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CollectionApartmentFragment_ViewBinding implements Unbinder {
    private CollectionApartmentFragment target;

    @UiThread
    public CollectionApartmentFragment_ViewBinding(CollectionApartmentFragment target, View source) {
        this.target = target;

        // Each lookup is required and typed, so a missing view, or a view of another class, fails
        // with an exception naming the field.
        target.tvTotalCollection = Utils.findRequiredViewAsType(source, R.id.tv_total_collection, "field 'tvTotalCollection'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_collection, "field 'recyclerView'", HorizontalRecyclerView.class);
        target.ptrCollection = Utils.findRequiredViewAsType(source, R.id.ptr_collection, "field 'ptrCollection'", PtrFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectionApartmentFragment target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTotalCollection = null;
        target.recyclerView = null;
        target.ptrCollection = null;
    }
}
