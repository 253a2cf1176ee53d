/*
 * Binds the eight views of the WAORDERT layout into a WaitAcceptView holder and nulls them on
 * unbind. ButterKnife.bind reaches this class through the holder's binary name, and it passes the
 * inflated stub view as source.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class ThrowLeaseDetailActivity$WaitAcceptView_ViewBinding implements Unbinder {
  private ThrowLeaseDetailActivity.WaitAcceptView target;

  public ThrowLeaseDetailActivity$WaitAcceptView_ViewBinding(
      ThrowLeaseDetailActivity.WaitAcceptView target, View source) {
    this.target = target;

    // Views are looked up within source only, so the same ids such as tv_addr can appear in other
    // status layouts without clashing.
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvLeaveDate = Utils.findRequiredViewAsType(source, R.id.tv_leave_date, "field 'tvLeaveDate'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
    target.rlMemo = Utils.findRequiredViewAsType(source, R.id.rl_memo, "field 'rlMemo'", RelativeLayout.class);
    target.rlContract = Utils.findRequiredViewAsType(source, R.id.rl_contract, "field 'rlContract'", RelativeLayout.class);
    // The cancel button comes from tv_cancel_apply, while the WACT layout's cancel button uses
    // tv_cancel; the holder field is tvCancel in both.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_apply, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    ThrowLeaseDetailActivity.WaitAcceptView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of nulling fields twice.
    this.target = null;

    target.tvAddr = null;
    target.tvDate = null;
    target.tvLeaveDate = null;
    target.tvReason = null;
    target.tvMemo = null;
    target.rlMemo = null;
    target.rlContract = null;
    target.tvCancel = null;
  }
}
