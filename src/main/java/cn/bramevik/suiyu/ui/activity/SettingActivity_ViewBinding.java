/*
 * Connects SettingActivity's annotated fields and click handler to the views of its layout for
 * ButterKnife. The constructor looks up each view by id, casts the four field views to their
 * declared types, and attaches a debouncing click listener to six views that all forward to
 * target.onClick. It keeps each clicked view so that unbind can detach it. unbind reverses this:
 * it nulls the target's fields, removes every listener, drops its own references and can run only
 * once.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View groupPrivacyProtocolView;

  private View groupAccountProtocolView;

  private View rlAboutBramevikView;

  private View rlClearCacheView;

  private View tvLogoutView;

  private View tvDestroyView;

  /**
   * Uses the activity's decor view as the search root, so the content view must already be set
   * when this runs.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so the field is never left null.
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.llLogout = Utils.findRequiredViewAsType(source, R.id.ll_logout, "field 'llLogout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.group_privacy_protocol, "field 'groupPrivacyProtocol' and method 'onClick'");
    target.groupPrivacyProtocol = Utils.castView(view, R.id.group_privacy_protocol, "field 'groupPrivacyProtocol'", FrameLayout.class);
    groupPrivacyProtocolView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_account_protocol, "field 'groupAccountProtocol' and method 'onClick'");
    target.groupAccountProtocol = Utils.castView(view, R.id.group_account_protocol, "field 'groupAccountProtocol'", FrameLayout.class);
    groupAccountProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining four views have no field in the activity; they are kept here only so unbind
    // can remove their listeners.
    view = Utils.findRequiredView(source, R.id.rl_about_bramevik, "method 'onClick'");
    rlAboutBramevikView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onClick'");
    rlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_destrory, "method 'onClick'");
    tvDestroyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A null target means unbind already ran; a second call throws instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCache = null;
    target.llLogout = null;
    target.groupPrivacyProtocol = null;
    target.groupAccountProtocol = null;

    // Removing the listeners stops the anonymous classes, which hold the target, from keeping the
    // activity reachable through its views.
    groupPrivacyProtocolView.setOnClickListener(null);
    groupPrivacyProtocolView = null;
    groupAccountProtocolView.setOnClickListener(null);
    groupAccountProtocolView = null;
    rlAboutBramevikView.setOnClickListener(null);
    rlAboutBramevikView = null;
    rlClearCacheView.setOnClickListener(null);
    rlClearCacheView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    tvDestroyView.setOnClickListener(null);
    tvDestroyView = null;
  }
}
