/*
 * Connects ModifyLockPwdActivity's annotated fields to views found by id and routes clicks on the
 * send-code and next views to the activity's single onClick, which tells them apart by view id.
 * The two clickable views are also kept in their own fields so that unbind can detach the
 * listeners. unbind then nulls every bound field and may run only once.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class ModifyLockPwdActivity_ViewBinding implements Unbinder {
  private ModifyLockPwdActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View viewGetSmsCode;

  private View viewNext;

  public ModifyLockPwdActivity_ViewBinding(ModifyLockPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyLockPwdActivity_ViewBinding(final ModifyLockPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    // A single lookup serves both the field and the click binding, and castView then checks the
    // type.
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'tvGetSmsCode' and method 'onClick'");
    target.tvGetSmsCode = Utils.castView(view, R.id.tv_get_sms_code, "field 'tvGetSmsCode'", TextView.class);
    viewGetSmsCode = view;
    // DebouncingOnClickListener drops further clicks on debounced views until the main thread runs
    // its posted re-enable, so a rapid double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyLockPwdActivity target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoom = null;
    target.tvPhone = null;
    target.etSmsCode = null;
    target.tvGetSmsCode = null;
    target.tvNext = null;

    // Removing the listeners cuts the views' link back to the activity.
    viewGetSmsCode.setOnClickListener(null);
    viewGetSmsCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
