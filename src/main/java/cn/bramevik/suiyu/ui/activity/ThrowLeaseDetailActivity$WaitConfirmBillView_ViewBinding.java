/*
 * Connects a WaitConfirmBillView holder to the bill layout shared by ten lease statuses. It binds
 * thirteen views: address and dates, payee and bank details, refund amount, the fee list, the
 * problem and confirm buttons, the contract row and the bottom bar. unbind clears each field
 * exactly once. ButterKnife.bind selects this class by the holder's binary name, so the holder's
 * fields and this list must stay in step.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.ui.view.NoScrollRecyclerView;

public class ThrowLeaseDetailActivity$WaitConfirmBillView_ViewBinding implements Unbinder {
  private ThrowLeaseDetailActivity.WaitConfirmBillView target;

  public ThrowLeaseDetailActivity$WaitConfirmBillView_ViewBinding(
      ThrowLeaseDetailActivity.WaitConfirmBillView target, View source) {
    this.target = target;

    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvLeaveDate = Utils.findRequiredViewAsType(source, R.id.tv_leave_date, "field 'tvLeaveDate'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvSubBank = Utils.findRequiredViewAsType(source, R.id.tv_sub_bank, "field 'tvSubBank'", TextView.class);
    target.tvBankNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_no, "field 'tvBankNo'", TextView.class);
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tvRefund'", TextView.class);
    // The view under rv_throw_lease_bill must be a NoScrollRecyclerView. A plain RecyclerView
    // there fails the type check and throws IllegalStateException.
    target.rvBill = Utils.findRequiredViewAsType(source, R.id.rv_throw_lease_bill, "field 'rvBill'", NoScrollRecyclerView.class);
    target.tvProblem = Utils.findRequiredViewAsType(source, R.id.tv_problem, "field 'tvProblem'", TextView.class);
    target.tvConfirmBill = Utils.findRequiredViewAsType(source, R.id.tv_confirm_bill, "field 'tvConfirmBill'", TextView.class);
    target.rlContract = Utils.findRequiredViewAsType(source, R.id.rl_contract, "field 'rlContract'", RelativeLayout.class);
    // llBottom is bound last but is used independently: the activity toggles its visibility by
    // status after the other fields are set.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ThrowLeaseDetailActivity.WaitConfirmBillView target = this.target;
    // Guards against unbinding twice; the message names the repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddr = null;
    target.tvDate = null;
    target.tvLeaveDate = null;
    target.tvAccount = null;
    target.tvBank = null;
    target.tvSubBank = null;
    target.tvBankNo = null;
    target.tvRefund = null;
    target.rvBill = null;
    target.tvProblem = null;
    target.tvConfirmBill = null;
    target.rlContract = null;
    target.llBottom = null;
  }
}
