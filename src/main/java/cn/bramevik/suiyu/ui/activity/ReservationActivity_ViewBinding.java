/*
 * Connects ReservationActivity's ptr and recyclerView fields to views found under the given source
 * view, and unbind clears them again. Each lookup throws an error naming the field if the id is
 * missing or the view has a different class.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ReservationActivity_ViewBinding implements Unbinder {
  private ReservationActivity target;

  @UiThread
  public ReservationActivity_ViewBinding(ReservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationActivity_ViewBinding(ReservationActivity target, View source) {
    this.target = target;

    target.ptr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'ptr'", PtrFrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationActivity target = this.target;
    // A second call finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr = null;
    target.recyclerView = null;
  }
}
