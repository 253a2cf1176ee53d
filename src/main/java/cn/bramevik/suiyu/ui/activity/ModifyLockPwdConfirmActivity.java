/*
 * Lets the user set a new lock password for the house passed in by the launching screen, then
 * sends it to the server. onCreate reads the house name, house id, house id list and SMS code from
 * the intent extras, and keeps the last three for the request. Both password fields share one
 * watcher that only recolours the confirm button. On click the two entries are compared and a
 * confirmation dialog is shown; only the dialog's confirm action sends the request. A response
 * with code 200 opens SmartLockActivity.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.dialog.UniversalDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyLockPwdConfirmActivity extends BaseActivity {
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_new_pwd_again)
    EditText etNewPwdAgain;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private String houseId;
    /**
     * Both houseId and houseIdList go into the same request body, and either may be null if the
     * launcher did not supply that extra.
     */
    private ArrayList<String> houseIdList;
    /**
     * Read from the intent and forwarded unchanged as validCode.
     */
    private String smsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_lock_pwd_confirm);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String houseName = intent.getStringExtra("houseName");
        houseId = intent.getStringExtra("houseId");
        houseIdList = intent.getStringArrayListExtra("houseIdList");
        smsCode = intent.getStringExtra("smsCode");
        setToolbar(R.string.password_resetting);
        tvRoom.setText(houseName);
        // The same watcher instance is attached to both fields, so a change in either one
        // re-evaluates both lengths.
        etNewPwd.addTextChangedListener(textWatcher);
        etNewPwdAgain.addTextChangedListener(textWatcher);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The button turns yellow only when each field holds at least six characters: lengths
            // 6 and 6 give yellow, while 6 and 5 stay grey. This only changes the background;
            // onClick does not look at the lengths.
            if (etNewPwd.getEditableText().length() > 5 && etNewPwdAgain.getEditableText().length() > 5) {
                tvConfirm.setBackgroundResource(R.drawable.shape_yellow_corner);
            } else {
                tvConfirm.setBackgroundResource(R.drawable.shape_grey_corner);
            }
        }
    };

    @OnClick(R.id.tv_confirm)
    public void onClick() {
        String newPwd = etNewPwd.getEditableText().toString();
        String newPwdAgain = etNewPwdAgain.getEditableText().toString();
        // A mismatch ends here with a toast, before any dialog or request.
        if (!TextUtils.equals(newPwd, newPwdAgain)) {
            showCenterToast(getString(R.string.different_two_password));
            return;
        }
        String msg = getString(R.string.new_assword_activated);
        showUniversalDialog(msg);
    }

    private void showUniversalDialog(String msg) {
        UniversalDialog mUniversalDialog = new UniversalDialog(this, R.style.BramevikDialog);
        mUniversalDialog.setSingleButton(false);
        mUniversalDialog.setOnConfirmListener(() -> {
            sendLockPassword();
        });
        mUniversalDialog.setMessage(msg);
        mUniversalDialog.show();
    }

    private void sendLockPassword() {
        showLoading();
        // The password is read from the field again at send time rather than passed from onClick.
        String newPwd = etNewPwd.getEditableText().toString();
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("houseId", houseId);
        bodyMap.put("houseIdList", houseIdList);
        bodyMap.put("newPassword", newPwd);
        bodyMap.put("opUserId", userId);
        bodyMap.put("pwdType", "NORMAL");
        bodyMap.put("smsPhone", userPhone);
        bodyMap.put("validCode", smsCode);
        retrofit.create(ApiService.class)
                .sendLockPassword(getRequestBody(bodyMap))
                .enqueue(new Callback<Result<String>>() {
                    @Override
                    public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                        hideLoading();
                        Result<String> result = response.body();
                        if (result != null) {
                            int code = result.getCode();
                            // Only code 200 navigates to SmartLockActivity, and this activity is
                            // not finished. The server message is toasted for every non-null body,
                            // whether or not it succeeded.
                            if (code == 200) {
                                startActivity(new Intent(ModifyLockPwdConfirmActivity.this, SmartLockActivity.class));
                            }
                            showCenterToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<String>> call, Throwable t) {
                        // A network failure only dismisses the loader: no message is shown and the
                        // user stays on this screen.
                        hideLoading();
                    }
                });
    }
}
