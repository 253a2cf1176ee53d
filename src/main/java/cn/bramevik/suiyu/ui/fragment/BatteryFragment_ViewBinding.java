/*
 * Binds the six views BatteryFragment uses to show lock state, by their layout ids, and releases
 * them on unbind.
 */
package cn.bramevik.suiyu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.view.BatteryView;

public class BatteryFragment_ViewBinding implements Unbinder {
  private BatteryFragment target;

  public BatteryFragment_ViewBinding(BatteryFragment target, View source) {
    this.target = target;

    // Each view is required and checked against its type, so a missing id or a view of the wrong
    // type makes binding fail with the field name in the message.
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.batteryView, "field 'batteryView'", BatteryView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvLockStatus = Utils.findRequiredViewAsType(source, R.id.tv_lock_status, "field 'tvLockStatus'", TextView.class);
    target.tvLockName = Utils.findRequiredViewAsType(source, R.id.tv_lock_name, "field 'tvLockName'", TextView.class);
    target.ivOffline = Utils.findRequiredViewAsType(source, R.id.iv_offline, "field 'ivOffline'", ImageView.class);
    target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'tvPercentage'", TextView.class);
  }

  @Override
  public void unbind() {
    BatteryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    this.target = null;

    // Setting the fields to null drops the fragment's references to the views once unbound.
    target.batteryView = null;
    target.tvBattery = null;
    target.tvLockStatus = null;
    target.tvLockName = null;
    target.ivOffline = null;
    target.tvPercentage = null;
  }
}
