/*
 * Runs a phone-number sign-up screen. Get code first opens a QPCaptcha check, and only its
 * onSuccess calls getSmsCode, which sends the SMS and starts a 60-second countdown through
 * handler. Register is allowed only while the protocol text is selected; it posts phone, code and
 * password, and on code 200 logs in with the same phone and password. loginSuccess then saves the
 * returned token fields with SPUtils, posts EventBus events and finishes. The phone box inserts
 * spaces as digits are typed, and formatPhoneNum strips them before each request.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.bean.Token;
import cn.bramevik.suiyu.bean.UserInfo;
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
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity {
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
    @BindView(R.id.tv_register)
    TextView tvRegister;

    @BindView(R.id.tv_protocol)
    TextView tvProtocol;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setToolbar();

        // Must follow ButterKnife.bind, because initInputEvent works on the bound views.
        initInputEvent();
    }

    /**
     * Keeps each field's checkbox checked exactly while that field has focus; b is true on gaining
     * focus and false on losing it.
     */
    @OnFocusChange({R.id.et_phone, R.id.et_sms_code, R.id.et_pwd})
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.et_phone:
                cbPhone.setChecked(b);
                break;
            case R.id.et_sms_code:
                cbSmsCode.setChecked(b);
                break;
            case R.id.et_pwd:
                cbPwd.setChecked(b);
                break;
        }
    }

    private void initInputEvent() {
        // setOnClickListener, called during ButterKnife.bind, makes the view clickable, so this
        // false is what keeps register disabled until inputWatcher enables it.
        tvRegister.setClickable(false);
        //手机号格式处理
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, so 0 means a deletion and 1 a
                // single typed character; pasting several characters skips the formatting. The
                // whole-text setText calls below report count equal to the new length (3, 5, 8 or
                // 10), so they do not re-enter these branches.
                int length = s.toString().length();
                //删除时去掉分隔空格
                if (count == 0) {
                    // Deleting the digit after a space leaves a trailing space: "138 1" becomes
                    // "138 " (length 4) and is trimmed to "138"; "138 1234 5" becomes "138 1234 "
                    // (length 9) and is trimmed to "138 1234".
                    if (length == 4) {
                        etPhone.setText(s.subSequence(0, 3));
                    }
                    if (length == 9) {
                        etPhone.setText(s.subSequence(0, 8));
                    }
                }
                //当输入时进行操作
                if (count == 1) {
                    // Typing the 4th or 8th digit puts a space before it: "1381" becomes "138 1"
                    // and "138 12345" becomes "138 1234 5", giving the 13-character form "138 1234
                    // 5678".
                    if (length == 4) {
                        String part1 = s.subSequence(0, 3).toString();
                        String part2 = s.subSequence(3, length).toString();
                        etPhone.setText(String.format("%s %s", part1, part2));
                    }
                    if (length == 9) {
                        String part1 = s.subSequence(0, 8).toString();
                        String part2 = s.subSequence(8, length).toString();
                        etPhone.setText(String.format("%s %s", part1, part2));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves the cursor to the end after every change, including the setText calls
                // above, so an edit in the middle of the number sends the cursor to the end.
                etPhone.setSelection(etPhone.getText().toString().length());
            }
        });

        // Shared by the code and password fields. It is not attached to the phone field, so typing
        // only the phone does not re-run this check.
        TextWatcher inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Register turns yellow and clickable only when the phone box is non-empty and
                // both code and password have at least 6 characters ("> 5"); otherwise it is grey
                // and unclickable.
                if (s.length() > 0
                        && etPhone.getEditableText().length() > 0
                        && etSmsCode.getEditableText().length() > 5
                        && etPwd.getEditableText().length() > 5) {
                    tvRegister.setBackgroundResource(R.drawable.shape_yellow_corner);
                    tvRegister.setClickable(true);
                } else {
                    tvRegister.setBackgroundResource(R.drawable.shape_grey_corner);
                    tvRegister.setClickable(false);
                }
            }
        };

        etPwd.addTextChangedListener(inputWatcher);
        etSmsCode.addTextChangedListener(inputWatcher);

        //协议：用户协议、隐私协议
        Drawable drawable = DrawableBuilder.INSTANCE.createSelectBackground(
                ContextCompat.getDrawable(this, R.drawable.icon_unchecked),
                ContextCompat.getDrawable(this, R.drawable.icon_checked),
                DrawableBuilder.DrawableStates.SELECT);
        // setCompoundDrawables draws a drawable only with bounds already set, so this 35 by 35
        // pixel box gives the checkbox icon its size.
        drawable.setBounds(0, 0, 35, 35);
        tvProtocol.setCompoundDrawables(drawable, null, null, null);
        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state switches the drawable between icon_unchecked and
                // icon_checked, and onClick reads the same flag before allowing register.
                tvProtocol.setSelected(!tvProtocol.isSelected());
            }
        });
        // Colours the two protocol strings inside tvProtocol and calls back with the clicked one's
        // index: 0 opens the account protocol and 1 the privacy protocol, each in WebViewActivity
        // with contentUrl and title extras. return null satisfies the callback's return type.
        TextSpanUtils.INSTANCE.deploySpan(tvProtocol, new String[]{
                        getString(R.string.account_protocol_content),
                        getString(R.string.privacy_protocol_content)},
                ContextCompat.getColor(this, R.color.color_light_blue),
                false, integer -> {
                    if (integer == 0) {
                        Intent accountIntent = new Intent(RegisterActivity.this, WebViewActivity.class);
                        accountIntent.putExtra("contentUrl", ConstUrl.INSTANCE.getACCOUNT_URL());
                        accountIntent.putExtra("title", "用户协议");
                        startActivity(accountIntent);
                    } else if (integer == 1) {
                        Intent privateIntent = new Intent(RegisterActivity.this, WebViewActivity.class);
                        privateIntent.putExtra("contentUrl", ConstUrl.INSTANCE.getPRIVACY_URL());
                        privateIntent.putExtra("title", "隐私协议");
                        startActivity(privateIntent);
                    }
                    return null;
                });
    }

    /**
     * Removes "+86" and every non-digit, e.g. "+86 138 1234 5678" gives "13812345678". Without the
     * "+86" branch, its digits 8 and 6 would stay. Empty input gives "".
     */
    private String formatPhoneNum(String phone) {
        return Pattern.compile("(\\+86)|[^0-9]").matcher(phone).replaceAll("");
    }

    @OnClick({R.id.tv_get_sms_code, R.id.tv_register})
    public void onClick(View view) {
        // Get code never sends an SMS directly; it goes through the captcha first.
        switch (view.getId()) {
            case R.id.tv_get_sms_code:
                getCaptchat();
                break;
            case R.id.tv_register:
                if (tvProtocol.isSelected()) {
                    register();
                } else {
                    ToastUtils.showShort("请仔细阅读协议并勾选");
                }
                break;
        }
    }

    /**
     * 注册
     */
    private void register() {
        // Spaces from the phone box are stripped here. Code and password are sent as typed,
        // limited only by inputWatcher's gating of the button.
        String phone = formatPhoneNum(etPhone.getEditableText().toString());
        String captcha = etSmsCode.getEditableText().toString();
        String pwd = etPwd.getEditableText().toString();
        // The number must be 11 digits starting with 1.
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")) {
            showCenterToast(getString(R.string.invalid_number));
            return;
        }

        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("captcha", captcha);
        map.put("password", pwd);
        map.put("phone", phone);
        // getRequestBody turns the map into the request body. Retrofit gives a null body for
        // non-2xx replies, so those fall to the same failure toast as network errors in onFailure.
        retrofit.create(ApiService.class).userRegister(getRequestBody(map)).enqueue(new Callback<Result<UserInfo>>() {
            @Override
            public void onResponse(Call<Result<UserInfo>> call, Response<Result<UserInfo>> response) {
                hideLoading();
                Result<UserInfo> result = response.body();
                if (result != null) {
                    if (result.getCode() == 200) {
                        // Registration succeeded, so it logs in at once with the same phone and
                        // password; loading is already hidden and stays hidden during the login.
                        loginByPwd(phone, pwd);
                    } else {
                        showCenterToast(result.getMessage());
                    }
                } else {
                    showCenterToast("请求失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<Result<UserInfo>> call, Throwable t) {
                hideLoading();
                showCenterToast("请求失败，请稍后重试");
            }
        });
    }

    /**
     * 用户登录(密码登录)
     */
    private void loginByPwd(String loginName, String loginValue) {
        // Logs in with loginType "password". Code 200 with null data shows nothing and leaves the
        // screen open; other codes show the server message.
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginName", loginName);
        map.put("loginValue", loginValue);
        map.put("loginType", "password");
        retrofit.create(ApiService.class).userLogin(getRequestBody(map)).enqueue(new Callback<Result<Token>>() {

            @Override
            public void onResponse(Call<Result<Token>> call, Response<Result<Token>> response) {
                Result<Token> result = response.body();
                if (result != null) {
                    if (result.getCode() == 200) {
                        Token data = result.getData();
                        if (data != null) {
                            showCenterToast(getString(R.string.register_success));
                            //注册成功
                            EventBus.getDefault().post(new MessageEvent("register_success"));

                            // Runs after register_success is posted, so listeners receive it
                            // before the login_success event that loginSuccess posts.
                            loginSuccess(data);//登录成功保存token
                        }
                    } else {
                        showCenterToast(result.getMessage());
                    }
                } else {
                    showCenterToast("登录失败，请重新登录");
                }
            }

            @Override
            public void onFailure(Call<Result<Token>> call, Throwable t) {
                showCenterToast("登录失败，请重新登录");
            }
        });
    }

    /**
     * 保存登录信息,退出此页面,通知其他页面
     */
    private void loginSuccess(Token token) {
        // The save time in milliseconds is stored next to expires_in, before login_success is
        // posted and the screen finishes.
        long loginSuccessMills = System.currentTimeMillis();
        String access_token = token.getAccess_token();
        String refresh_token = token.getRefresh_token();
        int expires_in = token.getExpires_in();
        String phone = token.getPhone();
        String userId = token.getUserId();
        SPUtils.put("user_phone", phone);
        SPUtils.put("user_id", userId);
        SPUtils.put("access_token", access_token);
        SPUtils.put("refresh_token", refresh_token);
        SPUtils.put("expires_in", expires_in);
        SPUtils.put("last_login_success", loginSuccessMills);  //登录成功时间
        //登录成功
        EventBus.getDefault().post(new MessageEvent("login_success"));
        KeyboardUtils.hideSoftInput(RegisterActivity.this);
        finish();
    }

    //是否为合法密码
    public static boolean isPwd(String pwd) {
        //密码长度为6-16位
        return pwd.length() >= 6 && pwd.length() <= 16;
    }

    /**
     * 获取验证码
     */
    private void getSmsCode() {
        // Empty after stripping asks for a number. Otherwise the number must be 11 digits starting
        // with 1: "138 1234 5678" passes, and "12345" shows invalid_number.
        String phone = formatPhoneNum(etPhone.getEditableText().toString());
        if (TextUtils.isEmpty(phone)) {
            showCenterToast(getString(R.string.input_phone_number));
            return;
        }
        if (phone.length() == 11 && phone.startsWith("1")) {
            showLoading();
            retrofit.create(ApiService.class).sendSmsCode(phone).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    hideLoading();
                    Result result = response.body();
                    if (result != null && result.getCode() == 200) {
                        showCenterToast(getString(R.string.send_success));
                        // The button stays unclickable until the countdown ends; a failed send
                        // leaves it clickable.
                        tvGetSmsCode.setClickable(false);
                        // Starts the countdown at 60 with no delay, so "60s" appears at once.
                        handler.sendMessageDelayed(handler.obtainMessage(0, 60), 0);
                    } else if (result != null) {
                        showCenterToast(result.getMessage());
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
        } else {
            showCenterToast(getString(R.string.invalid_number));
        }
    }

    /**
     * 倒计时
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // obj holds the seconds left. Each message shows them as two digits plus "s" and
            // queues the next value one second later. From 60 this shows "60s" down to "00s" (61
            // messages); after "00s", i becomes -1 and the else branch restores the button.
            int i = (int) msg.obj;
            tvGetSmsCode.setText(String.format(Locale.getDefault(), "%02ds", i));
            i--;
            if (i >= 0) {
                Message sMsg = handler.obtainMessage(0, i);
                handler.sendMessageDelayed(sMsg, 1000);
            } else {
                tvGetSmsCode.setFocusable(false);
                tvGetSmsCode.setClickable(true);
                tvGetSmsCode.setText(getString(R.string.get_sms_code));
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops every pending countdown message (a null token matches all), so handleMessage does
        // not touch the views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 人机验证
     */
    private void getCaptchat() {
        // Only onSuccess acts, by calling getSmsCode; cancel, error, load and fail do nothing, so
        // a dismissed or failed check sends no SMS.
        QPCaptchaConfig qpCaptchaConfig = new QPCaptchaConfig.Builder(this)
                .setAlpha(0.7f) //验证弹框背景透明度
                .setCallback(new QPCaptchaListener() {
                    @Override
                    public void onSuccess(String validate) {
                        getSmsCode();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onLoaded() {
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                })
                .build();
        QPCaptcha.getInstance().verify(qpCaptchaConfig);
    }
}
