/*
 * Connects LoginActivity to its layout. Each view is looked up by id under a root view, cast to
 * its field's type and stored in the activity's fields. Focus changes on the three input fields
 * are forwarded to onFocusChange, and clicks on seven views to onClick. References to the views
 * that carry listeners are kept here so unbind can detach those listeners. unbind clears
 * everything once; a second call throws.
 */
package cn.bramevik.suiyu.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bramevik.suiyu.R;

public class LoginActivity_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, so a null value marks the bindings as already cleared.
   */
  private LoginActivity target;

  /**
   * Each view that received a listener is kept so unbind can remove that listener later.
   */
  private View etPhoneView;

  private View etSmsCodeView;

  private View etPwdView;

  private View tvGetSmsCodeView;

  private View tvLoginView;

  private View tvLoginBySmsCodeView;

  private View tvLoginByPwdView;

  private View tvForgetPwdView;

  private View tvRegisterView;

  /**
   * iv_close has no activity field, so this is the only reference through which its click listener
   * can be removed.
   */
  private View ivCloseView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // description names the field in that error.
    target.cbPhone = Utils.findRequiredViewAsType(source, R.id.cb_phone, "field 'cbPhone'", CheckBox.class);
    target.cbPwd = Utils.findRequiredViewAsType(source, R.id.cb_pwd, "field 'cbPwd'", CheckBox.class);
    target.cbSmsCode = Utils.findRequiredViewAsType(source, R.id.cb_sms_code, "field 'cbSmsCode'", CheckBox.class);
    // The view is fetched once and serves both the field and the focus listener, so its
    // description names both.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onFocusChange'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
    etPhoneView = view;
    // Forwards focus changes unchanged; onFocusChange tells the three fields apart by view id.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_sms_code, "field 'etSmsCode' and method 'onFocusChange'");
    target.etSmsCode = Utils.castView(view, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    etSmsCodeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'etPwd' and method 'onFocusChange'");
    target.etPwd = Utils.castView(view, R.id.et_pwd, "field 'etPwd'", EditText.class);
    etPwdView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'tvGetSmsCode' and method 'onClick'");
    target.tvGetSmsCode = Utils.castView(view, R.id.tv_get_sms_code, "field 'tvGetSmsCode'", TextView.class);
    tvGetSmsCodeView = view;
    // DebouncingOnClickListener drops a click that arrives while the previous one is still being
    // dispatched, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_by_sms_code, "field 'tvLoginBySmsCode' and method 'onClick'");
    target.tvLoginBySmsCode = Utils.castView(view, R.id.tv_login_by_sms_code, "field 'tvLoginBySmsCode'", TextView.class);
    tvLoginBySmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_by_pwd, "field 'tvLoginByPwd' and method 'onClick'");
    target.tvLoginByPwd = Utils.castView(view, R.id.tv_login_by_pwd, "field 'tvLoginByPwd'", TextView.class);
    tvLoginByPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSmsCode = Utils.findRequiredViewAsType(source, R.id.ll_sms_code, "field 'llSmsCode'", LinearLayout.class);
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    target.rlPwdBottom = Utils.findRequiredViewAsType(source, R.id.rl_pwd_bottom, "field 'rlPwdBottom'", RelativeLayout.class);
    // shadow is looked up without a cast because the field is a plain View.
    target.shadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'shadow'");
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    // iv_close is bound only for its click, so no activity field is set.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and clearing target first makes a second unbind fail with this exception rather than
    // touch already nulled fields.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.cbPhone = null;
    target.cbPwd = null;
    target.cbSmsCode = null;
    target.etPhone = null;
    target.etSmsCode = null;
    target.etPwd = null;
    target.tvGetSmsCode = null;
    target.tvLogin = null;
    target.tvLoginBySmsCode = null;
    target.tvLoginByPwd = null;
    target.tvForgetPwd = null;
    target.tvRegister = null;
    target.llSmsCode = null;
    target.llPwd = null;
    target.rlPwdBottom = null;
    target.shadow = null;
    target.tvProtocol = null;

    // Listeners are removed through the stored views because the activity fields no longer point
    // to them.
    etPhoneView.setOnFocusChangeListener(null);
    etPhoneView = null;
    etSmsCodeView.setOnFocusChangeListener(null);
    etSmsCodeView = null;
    etPwdView.setOnFocusChangeListener(null);
    etPwdView = null;
    tvGetSmsCodeView.setOnClickListener(null);
    tvGetSmsCodeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvLoginBySmsCodeView.setOnClickListener(null);
    tvLoginBySmsCodeView = null;
    tvLoginByPwdView.setOnClickListener(null);
    tvLoginByPwdView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
