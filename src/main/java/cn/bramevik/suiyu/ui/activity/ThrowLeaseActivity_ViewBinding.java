/*
 * Wires ThrowLeaseActivity to its layout. The constructor fills the address, period, leave-date,
 * reason and memo fields by id and attaches click listeners to the leave-date row, the reason row
 * and the submit button. All three listeners forward to the activity's single onClick, which
 * switches on the view id. unbind() nulls the fields and removes the listeners.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class ThrowLeaseActivity_ViewBinding implements Unbinder {

  private ThrowLeaseActivity target;

  /**
   * These keep the clickable views so that unbind can detach their listeners later.
   */
  private View leaveDate;
  private View reason;
  private View submit;

  public ThrowLeaseActivity_ViewBinding(ThrowLeaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThrowLeaseActivity_ViewBinding(final ThrowLeaseActivity target, View source) {
    this.target = target;

    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvLeaveDate = Utils.findRequiredViewAsType(source, R.id.tv_leave_date, "field 'tvLeaveDate'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.etMemo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", EditText.class);

    leaveDate =
      Utils.findRequiredView(source, R.id.rl_leave_date, "method 'onClick'");
    // Butter Knife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still pending on the main thread, so a double tap on submit is not handled twice.
    leaveDate.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    reason =
      Utils.findRequiredView(source, R.id.rl_reason, "method 'onClick'");
    reason.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    submit =
      Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ThrowLeaseActivity target = this.target;
    // The target is cleared before the views, so a second unbind throws at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddr = null;
    target.tvDate = null;
    target.tvLeaveDate = null;
    target.tvReason = null;
    target.etMemo = null;

    // Removing the listeners drops their references to the activity, which they captured as the
    // final target.
    leaveDate.setOnClickListener(null);
    leaveDate = null;
    reason.setOnClickListener(null);
    reason = null;
    submit.setOnClickListener(null);
    submit = null;
  }
}
