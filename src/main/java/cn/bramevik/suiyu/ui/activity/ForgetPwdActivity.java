/*
 * Resets a password by phone number. The user passes a captcha, which leads to an SMS code
 * request, and a successful send starts a 60-second countdown on the get-code button. A Handler
 * drives that countdown by posting itself one message per second. Text watchers format the phone
 * as groups of 3, 4 and 4 digits and enable the modify button only when all three fields are long
 * enough. modifyPwd then strips the phone back to digits and posts the code, new password and
 * phone; focus on each field is mirrored on its checkbox.
 */
package cn.bramevik.suiyu.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.base.BaseActivity;

import com.qipeng.captcha.QPCaptcha;
import com.qipeng.captcha.QPCaptchaConfig;
import com.qipeng.captcha.QPCaptchaListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.cb_phone)
    CheckBox cbPhone;
    @BindView(R.id.cb_sms_code)
    CheckBox cbSmsCode;
    @BindView(R.id.cb_pwd)
    CheckBox cbPwd;
    @BindView(R.id.tv_get_sms_code)
    TextView tvGetSmsCode;
    @BindView(R.id.tv_modify)
    TextView tvModify;
    
    /**
     * The Handler is created on the main thread when the activity is built, so countdown messages
     * run there and may touch views; msg.obj carries the remaining seconds as an Integer.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int time = (int) msg.obj;
            tvGetSmsCode.setText(String.format(Locale.getDefault(), "%02ds", time));
            // The post-decrement tests the shown value and sends the next one. Starting from 60
            // the label reads 60s, 59s and so on; at 01s it sends 0, and the 0 message first
            // writes 00s, then immediately restores the get_sms_code label and makes the button
            // clickable again.
            if (time-- > 0) //每隔1 s发送下一个倒计时数值
                handler.sendMessageDelayed(handler.obtainMessage(0, time), 1000);
            else {
                tvGetSmsCode.setFocusable(false);
                tvGetSmsCode.setClickable(true);
                tvGetSmsCode.setText(getString(R.string.get_sms_code));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        setToolbar();
        initInputEvent();
    }

    @Override
    protected void onDestroy() {
        // Dropping pending countdown messages keeps handleMessage from updating tvGetSmsCode after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnFocusChange({R.id.et_phone, R.id.et_sms_code, R.id.et_pwd})
    public void onFocusChange(View v, boolean hasFocus) {
        // Each checkbox is checked while its matching field has focus and unchecked when the field
        // loses it.
        switch (v.getId()) {
            case R.id.et_phone:
                cbPhone.setChecked(hasFocus);
                break;
            case R.id.et_sms_code:
                cbSmsCode.setChecked(hasFocus);
                break;
            case R.id.et_pwd:
                cbPwd.setChecked(hasFocus);
                break;
        }
    }


    private void initInputEvent() {
        // The modify button starts disabled; the shared watcher below is the only place that turns
        // it on.
        tvModify.setClickable(false);

        etPhone.addTextChangedListener(new TextWatcher() {
            // count is the number of characters just inserted. Typing one digit to reach length 4
            // or 9 inserts a space before the last digit: 1234 becomes 123 4, and 123 45678
            // becomes 123 4567 8, so eleven digits end up as 13 characters.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.toString().length();
                // count is 0 on a deletion. If what remains ends in a separator, as 123 plus a
                // space at length 4 or 123 4567 plus a space at length 9, that space is trimmed as
                // well.
                if (count == 0) {
                    if (length == 4) etPhone.setText(s.subSequence(0, 3));
                    if (length == 9) etPhone.setText(s.subSequence(0, 8));
                }
                if (count == 1) {
                    if (length == 4) {
                        String s1 = s.subSequence(0, 3).toString();
                        String s2 = s.subSequence(3, length).toString();
                        etPhone.setText(String.format("%s %s", s1, s2));
                    }
                    if (length == 9) {
                        String s1 = s.subSequence(0, 8).toString();
                        String s2 = s.subSequence(8, length).toString();
                        etPhone.setText(String.format("%s %s", s1, s2));
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            // Moves the cursor to the end after every change, including the setText calls above,
            // so typing continues after the last digit.
            public void afterTextChanged(Editable s) {
                etPhone.setSelection(etPhone.getText().toString().length());
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            public void afterTextChanged(Editable s) {
                // A length over 12 means 13 characters, i.e. 11 digits plus two spaces. The code
                // and password need at least 6 characters each. This watcher sits on the phone, code
                // and password fields, so editing any of them re-evaluates the button.
                if ((s.length() > 0) &&
                        (etPhone.getEditableText().length() > 12) &&
                        (etSmsCode.getEditableText().length() > 5) &&
                        (etPwd.getEditableText().length() > 5)) {
                    tvModify.setBackgroundResource(R.drawable.shape_yellow_corner);
                    tvModify.setClickable(true);
                } else {
                    tvModify.setBackgroundResource(R.drawable.shape_grey_corner);
                    tvModify.setClickable(false);
                }
            }
        };
        
        etPwd.addTextChangedListener(textWatcher);
        etSmsCode.addTextChangedListener(textWatcher);
        etPhone.addTextChangedListener(textWatcher);
    }

    private String formatPhoneNum(String phone) {
        // Removes each +86 and every non-digit, so 123 4567 8901 becomes 12345678901; this undoes
        // the spacing added by the phone watcher before the number is sent.
        Pattern p = Pattern.compile("(\\+86)|[^0-9]");
        Matcher m = p.matcher(phone);
        return m.replaceAll("");
    }
    
    @OnClick({R.id.tv_get_sms_code,R.id.tv_modify})
    public void onClick(View view) {
        // tv_get_sms_code goes through the captcha first, while tv_modify submits directly;
        // tv_modify is clickable only after the watcher has enabled it.
        switch (view.getId()){
            case R.id.tv_get_sms_code:
                getCaptchat();
                break;
            case R.id.tv_modify:
                modifyPwd();
                break;
        }
    }
    
    private void modifyPwd() {
        String phone = formatPhoneNum(etPhone.getEditableText().toString());
        String smsCode = etSmsCode.getEditableText().toString();
        String newPwd = etPwd.getEditableText().toString();

        // The loading indicator is hidden in both onResponse and onFailure, so every finished
        // request clears it.
        showLoading();
        // The keys captcha, password and phone form the request body built by getRequestBody; the
        // captcha value is the SMS code the user typed.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("captcha", smsCode);
        paramMap.put("password", newPwd);
        paramMap.put("phone", phone);
        RequestBody resources = getRequestBody(paramMap);
        ApiService apiService = retrofit.create(ApiService.class);
        Call<Result> call = apiService.updatePassword(resources);
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                hideLoading();
                Result result = response.body();
                // A null body shows a generic error. Code 200 closes the screen; any
                // other code shows the server message.
                if (result != null) {
                    if (result.getCode() == 200) {
                        showCenterToast(getString(R.string.xgcg));
                        finish();
                    } else {
                        showCenterToast(result.getMessage());
                    }
                } else {
                    showCenterToast("请求失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                hideLoading();
                showCenterToast("请求失败，请稍后重试");
            }
        });
    }

    public static boolean isPwd(String pwd) {
        // Accepts lengths 6 through 16 inclusive, so 5 or 17 characters return false.
        return pwd.length() >= 6 && pwd.length() <= 16;
    }

    private void getSmsCode() {
        String phone = formatPhoneNum(etPhone.getEditableText().toString());
        // The digits-only phone must be non-empty, exactly 11 long and start with 1 before any
        // request is made; 12345678901 passes, while 2345678901 fails on both length and prefix.
        if (TextUtils.isEmpty(phone)) {
            showCenterToast(getString(R.string.input_phone_number));
        } else if (phone.length() != 11 || !phone.startsWith("1")) {
            showCenterToast(getString(R.string.invalid_number));
        } else {
            showLoading();
            ApiService apiService = retrofit.create(ApiService.class);
            Call<Result> call = apiService.sendSmsCode(phone);
            call.enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    hideLoading();
                    Result result = response.body();
                    if (result != null) {
                        if (result.getCode() == 200) {
                            showCenterToast(getString(R.string.send_success));
                            // The button is made unclickable before the countdown starts; the
                            // handler's final 0 message is what re-enables it.
                            tvGetSmsCode.setClickable(false);
                            // A delay of 0 queues the first message at once, so 60s appears right
                            // away.
                            handler.sendMessageDelayed(handler.obtainMessage(0, 60), 0);
                        } else {
                            showCenterToast(result.getMessage());
                        }
                    } else {
                        showCenterToast("验证码发送失败");
                    }
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    hideLoading();
                    showCenterToast("网络异常，请稍后重试");
                }
            });
        }
    }

    private void getCaptchat() {
        // Only onSuccess leads anywhere: it calls getSmsCode, so an SMS is requested only after
        // the captcha passes. onLoaded, onFail, onCancel and onError do nothing and leave the
        // screen as it was.
        QPCaptchaConfig config = new QPCaptchaConfig.Builder(this)
                .setAlpha(0.7f)
                .setCallback(new QPCaptchaListener() {
                    @Override
                    public void onSuccess(String s) {
                        getSmsCode();
                    }

                    @Override
                    public void onLoaded() {
                    }

                    @Override
                    public void onFail(String s) {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(String s) {
                    }
                })
                .build();
        // verify runs the captcha with this config; the outcome arrives later through the listener
        // above.
        QPCaptcha.getInstance().verify(config);
    }
}
