/*
 * Wires RegisterActivity's nine view fields to views found by id under a source view, the window's
 * decor view by default. Focus changes on the phone, code and password boxes go to
 * target.onFocusChange, and clicks on get code and register go to target.onClick. Each call passes
 * the view, so the target can switch on its id. unbind nulls the fields and then detaches those
 * five listeners through the saved views.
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

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * Keep the five views that got listeners, because unbind still needs them after the target's
     * fields are nulled.
     */
    private View view7f090156;
    private View view7f090154;
    private View view7f09015a;
    private View view7f09049f;
    private View view7f090554;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // Uses findRequiredView then castView, rather than findRequiredViewAsType, because the
        // untyped view is also stored and given a listener.
        view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onFocusChange'");
        target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
        view7f090154 = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_sms_code, "field 'etSmsCode' and method 'onFocusChange'");
        target.etSmsCode = Utils.castView(view, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
        view7f09015a = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_pwd, "field 'etPwd' and method 'onFocusChange'");
        target.etPwd = Utils.castView(view, R.id.et_pwd, "field 'etPwd'", EditText.class);
        view7f090156 = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p0, p1);
            }
        });
        // The checkboxes and the protocol text get no listener here, so a plain typed lookup is
        // enough.
        target.cbPhone = Utils.findRequiredViewAsType(source, R.id.cb_phone, "field 'cbPhone'", CheckBox.class);
        target.cbSmsCode = Utils.findRequiredViewAsType(source, R.id.cb_sms_code, "field 'cbSmsCode'", CheckBox.class);
        target.cbPwd = Utils.findRequiredViewAsType(source, R.id.cb_pwd, "field 'cbPwd'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'tvGetSmsCode' and method 'onClick'");
        target.tvGetSmsCode = Utils.castView(view, R.id.tv_get_sms_code, "field 'tvGetSmsCode'", TextView.class);
        view7f09049f = view;
        // ButterKnife's debouncing listener ignores further clicks posted in the same frame, so a
        // fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        view7f090554 = view;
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
        RegisterActivity target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etSmsCode = null;
        target.etPwd = null;
        target.cbPhone = null;
        target.cbSmsCode = null;
        target.cbPwd = null;
        target.tvGetSmsCode = null;
        target.tvRegister = null;
        target.tvProtocol = null;

        // Removes the listeners so the views no longer hold the anonymous classes that capture
        // target.
        view7f090154.setOnFocusChangeListener(null);
        view7f090154 = null;
        view7f09015a.setOnFocusChangeListener(null);
        view7f09015a = null;
        view7f090156.setOnFocusChangeListener(null);
        view7f090156 = null;
        view7f09049f.setOnClickListener(null);
        view7f09049f = null;
        view7f090554.setOnClickListener(null);
        view7f090554 = null;
    }
}
