/*
 * Binds the WACT layout's address, dates, contract row and cancel and next buttons into a
 * WaitConfirmView holder, and unbind nulls them. ButterKnife.bind finds this class by appending
 * "_ViewBinding" to the holder's binary name.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class ThrowLeaseDetailActivity$WaitConfirmView_ViewBinding implements Unbinder {
  private ThrowLeaseDetailActivity.WaitConfirmView target;

  public ThrowLeaseDetailActivity$WaitConfirmView_ViewBinding(
      ThrowLeaseDetailActivity.WaitConfirmView target, View source) {
    this.target = target;

    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvLeaveDate = Utils.findRequiredViewAsType(source, R.id.tv_leave_date, "field 'tvLeaveDate'", TextView.class);
    target.rlContract = Utils.findRequiredViewAsType(source, R.id.rl_contract, "field 'rlContract'", RelativeLayout.class);
    // Here the cancel button id is tv_cancel, unlike tv_cancel_apply in the WAORDERT layout.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  public void unbind() {
    ThrowLeaseDetailActivity.WaitConfirmView target = this.target;
    // Only the first unbind succeeds; target is null from then on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddr = null;
    target.tvDate = null;
    target.tvLeaveDate = null;
    target.rlContract = null;
    target.tvCancel = null;
    target.tvNext = null;
  }
}
