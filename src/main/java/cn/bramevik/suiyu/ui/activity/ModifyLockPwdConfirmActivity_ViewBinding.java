/*
 * Connects ModifyLockPwdConfirmActivity to its layout. The constructor looks up the room label,
 * both password fields and the confirm button by id and assigns them to the activity's fields. It
 * also routes clicks on the confirm button to the activity's onClick. unbind reverses this by
 * clearing the fields and the click listener, and it may be called only once.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class ModifyLockPwdConfirmActivity_ViewBinding implements Unbinder {
  private ModifyLockPwdConfirmActivity target;

  private View tvConfirmClickView;

  public ModifyLockPwdConfirmActivity_ViewBinding(ModifyLockPwdConfirmActivity target) {
    // With no explicit root, views are searched under the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyLockPwdConfirmActivity_ViewBinding(final ModifyLockPwdConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_again, "field 'etNewPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmClickView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a burst of taps calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyLockPwdConfirmActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoom = null;
    target.etNewPwd = null;
    target.etNewPwdAgain = null;
    target.tvConfirm = null;

    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;
  }
}
