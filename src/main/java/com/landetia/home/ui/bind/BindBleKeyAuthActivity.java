/*
 * Collects a name and ID number, runs face verification, then hands off to Bluetooth key binding.
 * Tapping authenticate requests camera, phone-state and storage permissions, checks the trimmed ID
 * with CheckIdCardUtil, and asks the presenter for a face token. The presenter answers through
 * aliFaceToken, which launches RPVerify. A passing verification and a true authenticateSuccess
 * call both start BindBleKeyActivity with the same arguments, taking lockId from the launching
 * intent. A RESULT_OK reply for request code 1 closes this screen.
 */
package com.landetia.home.ui.bind;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.ui.bind.contract.AuthenticateContract;
import com.landetia.home.ui.bind.presenter.AuthenticatePresenter;
import com.landetia.home.utils.CheckIdCardUtil;
import com.landetia.home.utils.KeyBoardUtils;
import com.landetia.home.view.toast.YToast;

/**
 * 蓝牙钥匙实名认证页面
 */
public class BindBleKeyAuthActivity extends BaseActivity<AuthenticatePresenter> implements AuthenticateContract.View, TextWatcher {

    EditText edt_name, edt_id_num;
    Button btn_authenticate;

    /**
     * The lockId extra is not read on this screen; it is only passed on to BindBleKeyActivity, so
     * callers must supply it for the binding step to receive it.
     */
    public static void start(Activity activity, String lockId) {
        Intent intent = new Intent(activity, BindBleKeyAuthActivity.class);
        intent.putExtra("lockId", lockId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_bind_ble_key_auth;
    }

    @Override
    protected void onViewCreate() {
        edt_name = findViewById(R.id.edt_name);
        // Both fields use this activity as their TextWatcher, so an edit in either one
        // re-evaluates the button through afterTextChanged.
        edt_name.addTextChangedListener(this);
        edt_id_num = findViewById(R.id.edt_id_num);
        edt_id_num.addTextChangedListener(this);
        btn_authenticate = findViewById(R.id.btn_authenticate);
        findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
        findViewById(R.id.btn_authenticate).setOnClickListener(this::authenticate);
    }
    @Override
    protected void initEventAndData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any loading indicator each time the screen returns to the foreground, for example
        // after coming back from another screen.
        stopLoading();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable editable) {
        refreshButton();
    }

    public void authenticate(View view) {
        KeyBoardUtils.closeKeyboard(this, edt_name);
        // RxPermissions emits one boolean that is true only if all three permissions are granted;
        // refusing any one shows a toast and stops the flow before the ID is checked.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(aBoolean -> {
                    if (!aBoolean) {
                        YToast.normal(getApplicationContext(), "拒绝权限无法认证!").show();
                        return;
                    }
                    // Only the trimmed ID text is validated here. The trimmed text is also what gets
                    // forwarded after face verification passes.
                    if (CheckIdCardUtil.check(edt_id_num.getText().toString().trim())) {
                        mPresenter.getAliFaceToken();
                    } else {
                        showToast("身份证错误！");
                    }

                });
    }

    private void refreshButton() {
        // The length test counts raw, untrimmed characters: 17 digits plus a trailing space make
        // 18 and enable the button, while authenticate then validates only the trimmed 17
        // characters.
        btn_authenticate.setEnabled(!TextUtils.isEmpty(edt_name.getText()) && edt_id_num.getText().length() >= 18);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.navigation_bar_btn_back) {
            finish();
        }
    }

    @Override
    public void authenticateSuccess(boolean result) {
        if (result) {
            // Passes the name untrimmed and the ID trimmed, with an empty string and 1 as the last
            // two arguments, the same call that is made after face verification passes.
            BindBleKeyActivity.start(this, getIntent().getStringExtra("lockId"), edt_name.getText().toString(), edt_id_num.getText().toString().trim(), "", 1);
        } else {
            showError("认证失败");
        }
    }

    @Override
    public void aliFaceToken(String faceToken) {
        RPVerify.start(this, faceToken, new RPEventListener() {
            @Override
            public void onFinish(RPResult auditResult, String s, String s1) {

                // Both an exception and a failed audit return here with no toast or error, leaving
                // the user on this screen to try again.
                if (auditResult == RPResult.AUDIT_EXCEPTION) {
                    //认证发生异常
                    return;
                }
                if (auditResult != RPResult.AUDIT_PASS) {
                    //认证不通过
                    return;
                }
                //认证通过，继续绑定
                BindBleKeyActivity.start(BindBleKeyAuthActivity.this, getIntent().getStringExtra("lockId"), edt_name.getText().toString(), edt_id_num.getText().toString().trim(), "", 1);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK closes this screen; any other result keeps it open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }

    }
}
