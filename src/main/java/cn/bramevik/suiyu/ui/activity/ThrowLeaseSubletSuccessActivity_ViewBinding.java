/*
 * Attaches click listeners for the back and detail buttons of ThrowLeaseSubletSuccessActivity.
 * Both forward to its onClick, and no fields are bound.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class ThrowLeaseSubletSuccessActivity_ViewBinding implements Unbinder {

  private ThrowLeaseSubletSuccessActivity target;

  private View back;
  private View detail;

  public ThrowLeaseSubletSuccessActivity_ViewBinding(ThrowLeaseSubletSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThrowLeaseSubletSuccessActivity_ViewBinding(final ThrowLeaseSubletSuccessActivity target,
      View source) {
    this.target = target;

    // Each view is found by id and must exist, otherwise construction throws.
    back = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    detail = Utils.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
    detail.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * There are no bound fields to clear, so unbind only drops the target and detaches and forgets
   * both listeners. A second call throws because target is already null.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    back.setOnClickListener(null);
    back = null;
    detail.setOnClickListener(null);
    detail = null;
  }
}
