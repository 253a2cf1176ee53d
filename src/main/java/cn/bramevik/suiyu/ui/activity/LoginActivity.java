/*
 * Runs the phone login screen. The user types a phone number, which is spaced as it is typed, then
 * either a password or an SMS code. The SMS code can only be requested after passing a captcha.
 * Login is allowed only when the number is complete, the second field holds at least six
 * characters and the agreement text is selected. loginType, switched by the two mode links,
 * decides which field's text is sent and is itself sent as the login type. A successful login
 * stores the returned tokens and user data, posts an EventBus event and closes the screen. A
 * main-thread Handler runs the 60-second resend countdown and is cleared in onDestroy together
 * with the EventBus registration.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.bean.Token;
import cn.bramevik.suiyu.constant.MessageEvent;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.net.ConstUrl;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.utils.KeyboardUtils;
import cn.bramevik.suiyu.utils.SPUtils;
import cn.bramevik.suiyu.utils.TextSpanUtils;

import com.pridavio.common.kt.DrawableBuilder;
import com.pridavio.common.util.ToastUtils;
import com.qipeng.captcha.QPCaptcha;
import com.qipeng.captcha.QPCaptchaConfig;
import com.qipeng.captcha.QPCaptchaListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.cb_phone)
    CheckBox cbPhone;
    @BindView(R.id.cb_pwd)
    CheckBox cbPwd;
    @BindView(R.id.cb_sms_code)
    CheckBox cbSmsCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_get_sms_code)
    TextView tvGetSmsCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_login_by_sms_code)
    TextView tvLoginBySmsCode;
    @BindView(R.id.tv_login_by_pwd)
    TextView tvLoginByPwd;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.ll_sms_code)
    LinearLayout llSmsCode;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.rl_pwd_bottom)
    RelativeLayout rlPwdBottom;
    @BindView(R.id.view_shadow)
    View shadow;

    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    /**
     * These strings are sent unchanged as the loginType request field; loginType starts in
     * SMS-code mode.
     */
    private final String LOGIN_BY_SMS_CODE = "captcha";
    private final String LOGIN_BY_PWD = "password";

    private String loginType = LOGIN_BY_SMS_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views must be bound before initInputEvent, which uses them. Registering with EventBus
        // lets onMessageEvent close this screen when registration or password setup reports
        // success.
        ButterKnife.bind(this);
        initInputEvent();
        EventBus.getDefault().register(this);

    }

    private void initInputEvent() {
        // The login button starts disabled and is made clickable again only by the watchers below.
        tvLogin.setClickable(false);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces the number as 3-4-4 by reacting only to single-character edits (count 1
                // is an insert, count 0 a delete); pasted or replaced text is not reformatted.
                // setText replaces the whole text, so the nested callback sees count equal to the
                // new length and does not pass through these branches again.
                int len = s.toString().length();
                //count == 0 为删除操作
                if (count == 0) {
                    //删除到空格处时，连同空格一起去掉
                    if(len == 4) {
                        etPhone.setText(s.subSequence(0, 3));
                    }
                    if(len == 9) {
                        etPhone.setText(s.subSequence(0, 8));
                    }
                }
                //为 1 表示正在输入
                if (count == 1) {
                    //这步是对号码的处理，当输入的号码到达四或 9 时，
                    //表示需要显示空格号了，这样用户才不会迷失自己的号码
                    if(len == 4) {
                        String sub1 = s.subSequence(0, 3).toString();
                        String sub2 = s.subSequence(3, len).toString();
                        etPhone.setText(String.format("%s %s", sub1, sub2));
                    }
                    if(len == 9) {
                        String sub1 = s.subSequence(0, 8).toString();
                        String sub2 = s.subSequence(8, len).toString();
                        etPhone.setText(String.format("%s %s", sub1, sub2));
                    }
                }

                // Length over 12 means all 11 digits plus both spaces are present. Either secret
                // field may satisfy the check because switching mode clears the other one.
                // Background, clickability and shadow are switched together in both branches.
                if(s.length() > 0 && etPhone.getEditableText().length() > 12 && (etPwd.getEditableText().length() > 5 || etSmsCode.getEditableText().length() > 5)){
                    tvLogin.setBackgroundResource(R.drawable.shape_yellow_corner);
                    tvLogin.setClickable(true);
                    shadow.setVisibility(View.VISIBLE);
                }else{
                    tvLogin.setBackgroundResource(R.drawable.shape_grey_corner);
                    tvLogin.setClickable(false);
                    shadow.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //每次重置光标位置，将光标置于号码末尾
                etPhone.setSelection(etPhone.getText().toString().length());
            }
        });

        // Shared by the password and SMS-code fields: editable is whichever of the two changed, so
        // the rule is that field having at least 6 characters plus a complete 13-character phone.
        TextWatcher inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length() > 5 && etPhone.getEditableText().length() > 12){
                    tvLogin.setBackgroundResource(R.drawable.shape_yellow_corner);
                    tvLogin.setClickable(true);
                    shadow.setVisibility(View.VISIBLE);
                }else{
                    tvLogin.setBackgroundResource(R.drawable.shape_grey_corner);
                    tvLogin.setClickable(false);
                    shadow.setVisibility(View.INVISIBLE);
                }
            }
        };

        etPwd.addTextChangedListener(inputWatcher);
        etSmsCode.addTextChangedListener(inputWatcher);

        //protocol
        Drawable drawable = DrawableBuilder.INSTANCE.createSelectBackground(
                ContextCompat.getDrawable(this, R.drawable.icon_unchecked),
                ContextCompat.getDrawable(this, R.drawable.icon_checked),
                DrawableBuilder.DrawableStates.SELECT
        );
        // setCompoundDrawables draws using the drawable's bounds, so they must be set first; 35 by
        // 35 is in pixels. The drawable swaps icons with the TextView's selected state, which the
        // click listener toggles and onClick checks before logging in.
        drawable.setBounds(0, 0, 35, 35);
        tvProtocol.setCompoundDrawables(drawable, null, null, null);
        tvProtocol.setOnClickListener(v -> {
            tvProtocol.setSelected(!tvProtocol.isSelected());
        });

        // The callback index follows the order of the two strings: 0 opens the account agreement
        // page, 1 the privacy page, both in WebViewActivity with URL and title as extras. It
        // returns null because the callback type requires a return value.
        TextSpanUtils.INSTANCE.deploySpan(tvProtocol, new String[]{
                getString(R.string.account_protocol_content),
                getString(R.string.privacy_protocol_content)
        }, ContextCompat.getColor(this, R.color.color_light_blue), false, integer -> {
            if (integer == 0){
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("contentUrl", ConstUrl.INSTANCE.getACCOUNT_URL());
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }else if (integer == 1){
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("contentUrl", ConstUrl.INSTANCE.getPRIVACY_URL());
                intent.putExtra("title", "隐私协议");
                startActivity(intent);
            }
            return null;
        });
    }

    /**
     * One handler for the seven clickable views wired in LoginActivity_ViewBinding, told apart by
     * view id.
     */
    @OnClick({R.id.tv_get_sms_code, R.id.tv_login, R.id.tv_login_by_sms_code, R.id.tv_login_by_pwd, R.id.tv_forget_pwd, R.id.tv_register, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_sms_code:
                getCaptchat();
                break;
            case R.id.tv_login:
                // Login proceeds only when the agreement text is in its selected state; otherwise
                // a toast asks the user to read and tick it.
                if(tvProtocol.isSelected())
                    login();
                else
                    ToastUtils.showShort("请仔细阅读协议并勾选");
                break;
            case R.id.tv_login_by_sms_code:
                // SMS mode shows the code row and hides the password row, the password bottom bar
                // and the register link. Clearing etPwd makes the shared watcher grey out the
                // button again. Focus is requested on the login button so the hidden field does
                // not keep it.
                loginType = LOGIN_BY_SMS_CODE;

                tvLoginByPwd.setVisibility(View.VISIBLE);
                rlPwdBottom.setVisibility(View.GONE);
                llSmsCode.setVisibility(View.VISIBLE);
                llPwd.setVisibility(View.GONE);
                tvRegister.setVisibility(View.GONE);

                etPwd.setText("");
                tvLogin.requestFocus();
                break;
            case R.id.tv_login_by_pwd:
                // Mirror of the branch above for password mode, which also reveals the register
                // link and clears the SMS code.
                loginType = LOGIN_BY_PWD;

                tvLoginByPwd.setVisibility(View.GONE);
                rlPwdBottom.setVisibility(View.VISIBLE);
                llSmsCode.setVisibility(View.GONE);
                llPwd.setVisibility(View.VISIBLE);
                tvRegister.setVisibility(View.VISIBLE);

                etSmsCode.setText("");
                tvLogin.requestFocus();
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    /*获取图形验证码*/
    private void getCaptchat() {
        // A captcha must be passed before an SMS code is requested: only onSuccess continues to
        // getSmsCode, and every other outcome leaves the screen unchanged.
        QPCaptchaConfig config = new QPCaptchaConfig.Builder(this)
                .setAlpha(0.7f)
                .setCallback(new QPCaptchaListener() {
                    @Override
                    public void onLoaded() { }

                    @Override
                    public void onSuccess(String token) {
                        getSmsCode();
                    }

                    @Override
                    public void onError(String errResult) { }

                    @Override
                    public void onFail(String failResult) { }

                    @Override
                    public void onCancel() { }
                }).build();

        QPCaptcha.getInstance().verify(config);
    }

    /**
     * 获取短信验证码，首先判断手机号是否为空，然后发送请求
     */
    private void getSmsCode() {
        // The number is first stripped to digits, so "138 0013 8000" becomes "13800138000" and
        // passes the 11-digit, leading-1 check. An empty result gets its own prompt; any other
        // length or first digit is rejected with a toast and no request.
        String phoneNum = formatPhoneNum(etPhone.getEditableText().toString());
        if (TextUtils.isEmpty(phoneNum)) {
            showCenterToast(getString(R.string.input_phone_number));
        } else if (phoneNum.length() == 11 && phoneNum.startsWith("1")) {
            showLoading();

            // On code 200 the button is disabled and the countdown starts at once (delay 0) with
            // 60 seconds as the message object. A body with another code shows the server's
            // message, and a missing body shows a generic failure.
            retrofit.create(ApiService.class).sendSmsCode(phoneNum).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(@NonNull Call<Result> call, @NonNull Response<Result> response) {
                    hideLoading();
                    Result result = response.body();
                    if (result != null && result.getCode() == 200) {
                        showCenterToast(getString(R.string.send_success));
                        tvGetSmsCode.setClickable(false);
                        handler.sendMessageDelayed(handler.obtainMessage(0, 60), 0);
                    } else if (result != null) {
                        showCenterToast(result.getMessage());
                    } else {
                        showCenterToast("验证码发送失败");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Result> call, @NonNull Throwable t) {
                    hideLoading();
                    showCenterToast("网络异常，请稍后重试");
                }
            });
        } else {
            showCenterToast(getString(R.string.invalid_number));
        }
    }

    /**
     * Countdown driven by self-posted messages whose obj is the remaining seconds: 60 shows "60s",
     * then each message one second later shows the next value down to "01s". The message carrying
     * 0 restores the button's text and clickability. It is created during field initialisation on
     * the main thread, so it runs there and can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int second = (int) msg.obj;
            tvGetSmsCode.setText(String.format(Locale.getDefault(), "%02ds", second));
            int s = second - 1;
            if (second > 0) {
                handler.sendMessageDelayed(handler.obtainMessage(0, s), 1000);
            } else {
                tvGetSmsCode.setFocusable(false);
                tvGetSmsCode.setClickable(true);
                tvGetSmsCode.setText(getString(R.string.get_sms_code));
            }
        }
    };

    /**
     * Keeps each field's checkbox checked exactly while that field has focus.
     */
    @OnFocusChange({R.id.et_phone, R.id.et_sms_code, R.id.et_pwd})
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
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

    /**
     * 去除号码中的+86或其他不是数字的字符
     *
     * @param phoneNum 手机号
     */
    private String formatPhoneNum(String phoneNum) {
        // The +86 alternative removes the country code as a unit before single non-digits are
        // stripped, so "+86 138 0013 8000" gives "13800138000"; without it the 86 would be kept as
        // digits.
        Pattern pattern = Pattern.compile("(\\+86)|[^0-9]");
        Matcher m = pattern.matcher(phoneNum);
        return m.replaceAll("");
    }

    private void login() {

        String phoneNum = formatPhoneNum(etPhone.getEditableText().toString());
        String loginValue = "";
        // Reads only the field of the current mode; the other one was cleared when the mode was
        // switched.
        if (TextUtils.equals(loginType, LOGIN_BY_PWD)) {
            loginValue = etPwd.getEditableText().toString().trim();
        } else if (TextUtils.equals(loginType, LOGIN_BY_SMS_CODE)) {
            loginValue = etSmsCode.getEditableText().toString().trim();
        }

        showLoading();
        // The three keys form the login request body, with loginType telling how loginValue is to
        // be read.
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginName", phoneNum);
        map.put("loginValue", loginValue);
        map.put("loginType", loginType);
        retrofit.create(ApiService.class).userLogin(getRequestBody(map)).enqueue(new Callback<Result<Token>>() {
            @Override
            public void onResponse(@NonNull Call<Result<Token>> call, @NonNull Response<Result<Token>> response) {
                hideLoading();
                Result<Token> result = response.body();
                if (result != null) {
                    int code = result.getCode();
                    // Code 200 with token data completes the login. Code 10010 opens
                    // SetPwdActivity with the stripped phone number instead of logging in. Any
                    // other code shows the server message.
                    if (code == 200) {
                        Token data = result.getData();
                        if (data != null) {
                            showCenterToast(getString(R.string.login_success));
                            loginSuccess(data);
                        }
                    } else if (code == 10010) {
                        Intent intent = new Intent(LoginActivity.this, SetPwdActivity.class);
                        intent.putExtra("phone", phoneNum);
                        startActivity(intent);
                    } else {
                        showCenterToast(result.getMessage());
                    }
                } else {
                    showCenterToast("请求失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Result<Token>> call, @NonNull Throwable t) {
                hideLoading();
                showCenterToast("网络异常，请稍后重试");
            }
        });
    }

    /**
     * 成功登录后，保存 phone、userId、token、expiresIn 以及本次登录成功的时间戳
     */
    private void loginSuccess(Token data) {
        long currentTime = System.currentTimeMillis();
        String accessToken = data.getAccess_token();
        String refreshToken = data.getRefresh_token();
        int expiresIn = data.getExpires_in();
        String phone = data.getPhone();
        String userId = data.getUserId();

        SPUtils.put("user_phone", phone);
        SPUtils.put("user_id", userId);
        SPUtils.put("access_token", accessToken);
        SPUtils.put("refresh_token", refreshToken);
        SPUtils.put("expires_in", expiresIn);
        SPUtils.put("last_login_success", currentTime);

        // Other subscribers learn of the login through this event. The soft keyboard is hidden
        // before finishing.
        EventBus.getDefault().post(new MessageEvent("login_success"));

        KeyboardUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void finish() {
        // Every close of this screen, including the close button, login success and the EventBus
        // handler, goes through the base class's finishDown instead of the default finish.
        super.finishDown();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (TextUtils.equals(event.message, "register_success") || TextUtils.equals(event.message, "set_pwd_success")) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from holding the destroyed activity. Clearing the handler
        // stops a running countdown from updating views after destruction.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
