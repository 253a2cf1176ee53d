/*
 * Binds AppointmentListActivity's tab layout and view pager from a source view and clears them on
 * unbind. Both lookups throw if their id is missing, so the layout must contain tabLayout and
 * vp_collection. The one-argument form searches the window's decor view, and a second unbind call
 * throws.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.view.EnhanceTabLayout;
import cn.bramevik.suiyu.ui.view.NoScrollViewPager;

public class AppointmentListActivity_ViewBinding implements Unbinder {
  private AppointmentListActivity target;

  @UiThread
  public AppointmentListActivity_ViewBinding(AppointmentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentListActivity_ViewBinding(AppointmentListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", EnhanceTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_collection, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
