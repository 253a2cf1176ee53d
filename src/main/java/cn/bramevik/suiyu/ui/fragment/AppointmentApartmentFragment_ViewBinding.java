/*
 * Fills the fragment's two view fields from the inflated layout and clears them again on unbind.
 * ButterKnife.bind in onCreateView constructs this object, and findRequiredViewAsType fails if a
 * view id is missing or has the wrong type.
 */
package cn.bramevik.suiyu.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class AppointmentApartmentFragment_ViewBinding implements Unbinder {
  private AppointmentApartmentFragment target;

  public AppointmentApartmentFragment_ViewBinding(AppointmentApartmentFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ptrReservation = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptrReservation'", PtrFrameLayout.class);
  }

  @Override
  public void unbind() {
    AppointmentApartmentFragment target = this.target;
    // Unbinding is allowed only once; the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ptrReservation = null;
  }
}
