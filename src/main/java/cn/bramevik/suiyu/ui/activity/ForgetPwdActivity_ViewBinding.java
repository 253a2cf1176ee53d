/*
 * Wires ForgetPwdActivity to its layout. The constructor finds each view by id under a source
 * view, the window's decor view by default, and assigns it to the activity's fields. It attaches
 * listeners that forward focus changes of the three input fields to onFocusChange and clicks on
 * the two buttons to onClick. The five views with listeners are also held here so unbind can
 * remove them. unbind clears the activity's fields first, then the listeners, and throws if run a
 * second time.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * Kept only to detach the focus listener in unbind; etSmsCodeFocusView and etPwdFocusView serve
   * the same role.
   */
  private View etPhoneFocusView;

  private View etSmsCodeFocusView;

  private View etPwdFocusView;

  /**
   * Held so unbind can remove the click listener; tvModifyView does the same for the modify
   * button.
   */
  private View tvGetSmsCodeView;

  private View tvModifyView;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view is not an EditText, the lookup fails with an error that
    // uses this description.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onFocusChange'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
    etPhoneFocusView = view;
    // A plain focus listener is used, so every gain and loss of focus reaches onFocusChange, with
    // p1 telling which.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_sms_code, "field 'etSmsCode' and method 'onFocusChange'");
    target.etSmsCode = Utils.castView(view, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    etSmsCodeFocusView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'etPwd' and method 'onFocusChange'");
    target.etPwd = Utils.castView(view, R.id.et_pwd, "field 'etPwd'", EditText.class);
    etPwdFocusView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    target.cbPhone = Utils.findRequiredViewAsType(source, R.id.cb_phone, "field 'cbPhone'", CheckBox.class);
    target.cbSmsCode = Utils.findRequiredViewAsType(source, R.id.cb_sms_code, "field 'cbSmsCode'", CheckBox.class);
    target.cbPwd = Utils.findRequiredViewAsType(source, R.id.cb_pwd, "field 'cbPwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'tvGetSmsCode' and method 'onClick'");
    target.tvGetSmsCode = Utils.castView(view, R.id.tv_get_sms_code, "field 'tvGetSmsCode'", TextView.class);
    tvGetSmsCodeView = view;
    // The debouncing listener ignores a click that arrives before the previous click's reset has
    // run on the main thread. Both buttons share the activity's onClick, which tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'tvModify' and method 'onClick'");
    target.tvModify = Utils.castView(view, R.id.tv_modify, "field 'tvModify'", TextView.class);
    tvModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used up, so a repeat call hits the check above.
    this.target = null;

    target.etPhone = null;
    target.etSmsCode = null;
    target.etPwd = null;
    target.cbPhone = null;
    target.cbSmsCode = null;
    target.cbPwd = null;
    target.tvGetSmsCode = null;
    target.tvModify = null;

    // Detaching the listeners removes the anonymous classes that hold target, so the views stop
    // referencing the activity.
    etPhoneFocusView.setOnFocusChangeListener(null);
    etPhoneFocusView = null;
    etSmsCodeFocusView.setOnFocusChangeListener(null);
    etSmsCodeFocusView = null;
    etPwdFocusView.setOnFocusChangeListener(null);
    etPwdFocusView = null;
    tvGetSmsCodeView.setOnClickListener(null);
    tvGetSmsCodeView = null;
    tvModifyView.setOnClickListener(null);
    tvModifyView = null;
  }
}
