/*
 * Binds SmartLockActivity's views from a source view into its fields and sends clicks on three of
 * them to the activity's onClick, then undoes all of it in unbind. The constructor looks up each
 * view by id and fails if one is missing or of the wrong type. It keeps the three clickable views
 * in fields so unbind can later detach their listeners. unbind may run only once.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class SmartLockActivity_ViewBinding implements Unbinder {
  private SmartLockActivity target;

  private View view2131230946;

  private View view2131230882;

  private View view2131230879;

  /**
   * Looks views up from the window's decor view, so the activity must already have its content
   * view set.
   */
  public SmartLockActivity_ViewBinding(SmartLockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmartLockActivity_ViewBinding(final SmartLockActivity target, View source) {
    this.target = target;

    View view;
    target.vpBattery = Utils.findRequiredViewAsType(source, R.id.vp_battery, "field 'vpBattery'", ViewPager.class);
    target.llDots = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'llDots'", LinearLayout.class);
    // tvRoom is both a field and a click target, so it is found once and then cast instead of
    // being looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_room, "field 'tvRoom' and method 'onClick'");
    target.tvRoom = Utils.castView(view, R.id.tv_room, "field 'tvRoom'", TextView.class);
    view2131230946 = view;
    // The debouncing listener drops clicks that come too soon after one it already handled. All
    // three listeners call the same onClick, so that method must tell the views apart by the view
    // it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llChangeRoom = Utils.findRequiredViewAsType(source, R.id.ll_change_room, "field 'llChangeRoom'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_modify_lock_pwd, "method 'onClick'");
    view2131230882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_get_temp_pwd, "method 'onClick'");
    view2131230879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartLockActivity target = this.target;
    // Because target is cleared just below, a second unbind throws here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpBattery = null;
    target.llDots = null;
    target.tvRoom = null;
    target.llChangeRoom = null;
    target.llContent = null;

    // Removing the listeners stops these views from keeping references back to the activity.
    view2131230946.setOnClickListener(null);
    view2131230946 = null;
    view2131230882.setOnClickListener(null);
    view2131230882 = null;
    view2131230879.setOnClickListener(null);
    view2131230879 = null;
  }
}
