/*
 * Binds FixCheckCommentActivity's six form views from a root view and forwards taps on the submit
 * view to the activity's no-argument onClick(). The submit view is held only so unbind() can
 * remove its listener; unbind() nulls the activity's fields and throws if called again.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class FixCheckCommentActivity_ViewBinding implements Unbinder {
  private FixCheckCommentActivity target;

  private View view7f09057c;

  public FixCheckCommentActivity_ViewBinding(FixCheckCommentActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public FixCheckCommentActivity_ViewBinding(final FixCheckCommentActivity target, View source) {
    this.target = target;

    View view;
    target.rgSolve = Utils.findRequiredViewAsType(source, R.id.rg_solve, "field 'rgSolve'", RadioGroup.class);
    target.rbrTime = Utils.findRequiredViewAsType(source, R.id.ratingBar_q2, "field 'rbrTime'", RatingBar.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_q2, "field 'tvTime'", TextView.class);
    target.rbrAttitude = Utils.findRequiredViewAsType(source, R.id.ratingBar_q3, "field 'rbrAttitude'", RatingBar.class);
    target.tvAttitude = Utils.findRequiredViewAsType(source, R.id.tv_q3, "field 'tvAttitude'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // The submit view has no field in the activity; it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view7f09057c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped because the activity's onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FixCheckCommentActivity target = this.target;
    // Stops a second unbind, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgSolve = null;
    target.rbrTime = null;
    target.tvTime = null;
    target.rbrAttitude = null;
    target.tvAttitude = null;
    target.etRemark = null;

    view7f09057c.setOnClickListener(null);
    view7f09057c = null;
  }
}
