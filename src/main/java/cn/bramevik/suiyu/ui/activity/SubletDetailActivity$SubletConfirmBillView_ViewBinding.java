/*
 * Fills the fourteen widget fields of a SubletConfirmBillView from the views with matching ids
 * under the given root, and nulls them again on unbind. The constructor does all lookups at once,
 * so the bill layout must hold every one of these ids. After unbind the binding keeps no reference
 * to the target, and the target's fields are null, so the bill widgets can't be used again without
 * a new binding.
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

public class SubletDetailActivity$SubletConfirmBillView_ViewBinding implements Unbinder {
  private SubletDetailActivity.SubletConfirmBillView target;

  public SubletDetailActivity$SubletConfirmBillView_ViewBinding(SubletDetailActivity.SubletConfirmBillView target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class stops the constructor with IllegalStateException;
    // the quoted field name in each call is what that message shows.
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvSubletType = Utils.findRequiredViewAsType(source, R.id.tv_sublet_type, "field 'tvSubletType'", TextView.class);
    target.tvSubletTime = Utils.findRequiredViewAsType(source, R.id.tv_sublet_time, "field 'tvSubletTime'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvSubBank = Utils.findRequiredViewAsType(source, R.id.tv_sub_bank, "field 'tvSubBank'", TextView.class);
    target.tvBankNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_no, "field 'tvBankNo'", TextView.class);
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tvRefund'", TextView.class);
    // The field rvBill is looked up by the id rv_throw_lease_bill, so renaming either side means
    // changing this line too.
    target.rvBill = Utils.findRequiredViewAsType(source, R.id.rv_throw_lease_bill, "field 'rvBill'", NoScrollRecyclerView.class);
    target.tvProblem = Utils.findRequiredViewAsType(source, R.id.tv_problem, "field 'tvProblem'", TextView.class);
    target.tvConfirmBill = Utils.findRequiredViewAsType(source, R.id.tv_confirm_bill, "field 'tvConfirmBill'", TextView.class);
    target.rlContract = Utils.findRequiredViewAsType(source, R.id.rl_contract, "field 'rlContract'", RelativeLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubletDetailActivity.SubletConfirmBillView target = this.target;
    // Only the first unbind clears anything; later calls throw because target was set to null
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a field added there also needs a line
    // in this list.
    target.tvAddr = null;
    target.tvDate = null;
    target.tvSubletType = null;
    target.tvSubletTime = null;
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
