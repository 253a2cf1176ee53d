/*
 * Binds TempLockPwdActivity's single password TextView by id on construction, throwing if it is
 * missing. unbind() releases it.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class TempLockPwdActivity_ViewBinding implements Unbinder {
  private TempLockPwdActivity target;

  public TempLockPwdActivity_ViewBinding(TempLockPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TempLockPwdActivity_ViewBinding(TempLockPwdActivity target, View source) {
    this.target = target;

    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
  }

  @Override
  public void unbind() {
    TempLockPwdActivity target = this.target;
    // The null check makes a second unbind fail loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPwd = null;
  }
}
