/*
 * Binds ThrowLeaseDetailActivity's status text, ViewStub and status container to its fields by
 * resource id when constructed, throwing if any view is missing or mistyped. unbind() nulls them
 * and refuses to run a second time.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class ThrowLeaseDetailActivity_ViewBinding implements Unbinder {
  private ThrowLeaseDetailActivity target;

  /**
   * The decor view of the activity's window is the lookup root, so this must follow
   * setContentView.
   */
  public ThrowLeaseDetailActivity_ViewBinding(ThrowLeaseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThrowLeaseDetailActivity_ViewBinding(ThrowLeaseDetailActivity target, View source) {
    this.target = target;

    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'viewStub'", ViewStub.class);
    target.rlStatus = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rlStatus'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ThrowLeaseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.viewStub = null;
    target.rlStatus = null;
  }
}
