/*
 * Fills a WaitHandleView holder for the WADOORT layout with nine views: address, dates, reason,
 * memo text and its row, the contract row, and the contact name and phone. unbind releases them
 * all. ButterKnife.bind reaches this class through the holder's binary name and the inflated stub
 * view.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class ThrowLeaseDetailActivity$WaitHandleView_ViewBinding implements Unbinder {
  private ThrowLeaseDetailActivity.WaitHandleView target;

  public ThrowLeaseDetailActivity$WaitHandleView_ViewBinding(
      ThrowLeaseDetailActivity.WaitHandleView target, View source) {
    this.target = target;

    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvLeaveDate = Utils.findRequiredViewAsType(source, R.id.tv_leave_date, "field 'tvLeaveDate'", TextView.class);
    // tvMemo and rlMemo are both required, even when the memo row is later hidden, so the layout
    // must keep both ids.
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
    target.rlMemo = Utils.findRequiredViewAsType(source, R.id.rl_memo, "field 'rlMemo'", RelativeLayout.class);
    target.rlContract = Utils.findRequiredViewAsType(source, R.id.rl_contract, "field 'rlContract'", RelativeLayout.class);
    // Each lookup throws IllegalStateException if the id is absent or the view is not a TextView.
    target.tvButlerName = Utils.findRequiredViewAsType(source, R.id.tv_butler_name, "field 'tvButlerName'", TextView.class);
    target.tvButlerPhone = Utils.findRequiredViewAsType(source, R.id.tv_butler_phone, "field 'tvButlerPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    ThrowLeaseDetailActivity.WaitHandleView target = this.target;
    // Throws on a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddr = null;
    target.tvDate = null;
    target.tvLeaveDate = null;
    target.tvReason = null;
    target.tvMemo = null;
    target.rlMemo = null;
    target.rlContract = null;
    target.tvButlerName = null;
    target.tvButlerPhone = null;
  }
}
