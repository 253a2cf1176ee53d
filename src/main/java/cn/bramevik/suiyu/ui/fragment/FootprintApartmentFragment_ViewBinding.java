/*
 * Binds the three views that FootprintApartmentFragment marks with @BindView: the constructor
 * looks each one up in source by id and stores it in the fragment's field, and unbind later sets
 * those fields back to null.
 */
package cn.bramevik.suiyu.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FootprintApartmentFragment_ViewBinding implements Unbinder {
  private FootprintApartmentFragment target;

  @UiThread
  public FootprintApartmentFragment_ViewBinding(FootprintApartmentFragment target, View source) {
    this.target = target;

    // A view that is missing or of another type makes the lookup fail with an error that names the
    // field.
    target.tvTotalFootprint = Utils.findRequiredViewAsType(source, R.id.tv_total_footprint, "field 'tvTotalFootprint'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ptrFootprint = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptrFootprint'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FootprintApartmentFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalFootprint = null;
    target.recyclerView = null;
    target.ptrFootprint = null;
  }
}
