/*
 * Binds AppointmentHouseFragment's list view and pull-to-refresh view from the inflated layout by
 * id, and sets them back to null on unbind.
 */
package cn.bramevik.suiyu.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class AppointmentHouseFragment_ViewBinding implements Unbinder {
  private AppointmentHouseFragment target;

  public AppointmentHouseFragment_ViewBinding(AppointmentHouseFragment target, View source) {
    this.target = target;

    // Both lookups are required, so a layout without these ids fails here with the field name
    // rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ptrReservation = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptrReservation'", PtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    AppointmentHouseFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ptrReservation = null;
  }
}
