/*
 * Binds SetPwdActivity's seven fields to layout views by ID and routes clicks on the complete
 * button to the activity's onClick. The button view is kept in tvCompleteView so unbind can detach
 * its listener after nulling the fields. Lookups fail with an error naming the field when an ID is
 * missing or the view has the wrong type.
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

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity target;

  private View tvCompleteView;

  public SetPwdActivity_ViewBinding(SetPwdActivity target) {
    // The decor view as source means the whole window is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
    this.target = target;

    target.cbPwd = Utils.findRequiredViewAsType(source, R.id.cb_pwd, "field 'cbPwd'", CheckBox.class);
    target.cbPwdAgain = Utils.findRequiredViewAsType(source, R.id.cb_pwd_again, "field 'cbPwdAgain'", CheckBox.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_agian, "field 'etPwdAgain'", EditText.class);
    // The button is found untyped first because the same view serves both the field and the click
    // listener; castView then checks it is a TextView.
    View view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    tvCompleteView = view;
    // The debouncing listener drops further clicks until a re-enable posted to the main thread has
    // run, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
  }

  @Override
  public void unbind() {
    SetPwdActivity target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbPwd = null;
    target.cbPwdAgain = null;
    target.etPhone = null;
    target.etPwd = null;
    target.etPwdAgain = null;
    target.tvComplete = null;
    target.tvProtocol = null;

    // Removing the listener stops the button from calling back into an unbound activity.
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
  }
}
