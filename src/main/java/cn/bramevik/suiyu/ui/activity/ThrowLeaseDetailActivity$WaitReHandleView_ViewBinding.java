/*
 * Binds the WAREORDERT layout's six views into a WaitReHandleView holder: address, dates, the
 * contract row, and the contact name and phone. unbind clears them. ButterKnife.bind finds this
 * class by the holder's binary name, so both must be renamed together.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class ThrowLeaseDetailActivity$WaitReHandleView_ViewBinding implements Unbinder {
  private ThrowLeaseDetailActivity.WaitReHandleView target;

  public ThrowLeaseDetailActivity$WaitReHandleView_ViewBinding(
      ThrowLeaseDetailActivity.WaitReHandleView target, View source) {
    this.target = target;

    // Every lookup is required, so a layout missing any of these ids fails at bind time with
    // IllegalStateException.
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvLeaveDate = Utils.findRequiredViewAsType(source, R.id.tv_leave_date, "field 'tvLeaveDate'", TextView.class);
    target.rlContract = Utils.findRequiredViewAsType(source, R.id.rl_contract, "field 'rlContract'", RelativeLayout.class);
    target.tvButlerName = Utils.findRequiredViewAsType(source, R.id.tv_butler_name, "field 'tvButlerName'", TextView.class);
    target.tvButlerPhone = Utils.findRequiredViewAsType(source, R.id.tv_butler_phone, "field 'tvButlerPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    ThrowLeaseDetailActivity.WaitReHandleView target = this.target;
    // Once cleared, target stays null and any further unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddr = null;
    target.tvDate = null;
    target.tvLeaveDate = null;
    target.rlContract = null;
    target.tvButlerName = null;
    target.tvButlerPhone = null;
  }
}
