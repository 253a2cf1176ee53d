/*
 * Creates a user from a phone number and a password entered twice by calling addUser. A returned
 * token is stored through SPUtils and announced on EventBus, then the screen closes. The complete
 * button turns yellow and clickable once both password fields hold at least six characters. A
 * click is still rejected unless the protocol text is selected and both entries match. The
 * protocol text works as a checkbox through its selected state and as two links that open
 * WebViewActivity.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import java.util.HashMap;

import okhttp3.RequestBody;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SetPwdActivity extends BaseActivity {

    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.cb_pwd)
    CheckBox cbPwd;
    @BindView(R.id.et_pwd_agian)
    EditText etPwdAgain;
    @BindView(R.id.cb_pwd_again)
    CheckBox cbPwdAgain;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        ButterKnife.bind(this);
        setToolbar();

        Intent intent = getIntent();
        // This intent value is what gets sent; edits made in etPhone are never read.
        phone = intent.getStringExtra("phone");
        etPhone.setText(phone);

        initInputEvent();

        // The selector shows the unchecked icon normally and the checked icon when selected;
        // setCompoundDrawables needs explicit bounds, here 35 by 35 pixels.
        Drawable select = DrawableBuilder.INSTANCE.createSelectBackground(ContextCompat.getDrawable(this, R.drawable.icon_unchecked), ContextCompat.getDrawable(this, R.drawable.icon_checked), DrawableBuilder.DrawableStates.SELECT);
        select.setBounds(0, 0, 35, 35);
        tvProtocol.setCompoundDrawables(select, null, null, null);
        // Each tap toggles the selected state, which swaps the icon and is the flag checked before
        // submitting.
        tvProtocol.setOnClickListener(v -> tvProtocol.setSelected(!tvProtocol.isSelected()));

        // deploySpan colours the two protocol strings light blue and passes the index of the
        // tapped one: 0 opens the account URL and 1 the privacy URL. The null return satisfies the
        // callback's return type.
        TextSpanUtils.INSTANCE.deploySpan(tvProtocol, new String[]{getString(R.string.account_protocol_content), getString(R.string.privacy_protocol_content)}, ContextCompat.getColor(this, R.color.color_light_blue), false, (index) -> {
            if (index == 0) {
                Intent protocol1Intent = new Intent(this, WebViewActivity.class);
                protocol1Intent.putExtra("contentUrl", ConstUrl.INSTANCE.getACCOUNT_URL());
                protocol1Intent.putExtra("title", "用户协议");
                startActivity(protocol1Intent);
            } else if (index == 1) {
                Intent protocol2Intent = new Intent(this, WebViewActivity.class);
                protocol2Intent.putExtra("contentUrl", ConstUrl.INSTANCE.getPRIVACY_URL());
                protocol2Intent.putExtra("title", "隐私协议");
                startActivity(protocol2Intent);
            }
            return null;
        });

    }

    /**
     * The annotation binds only tv_complete to this handler.
     */
    @OnClick(R.id.tv_complete)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.fwxybt));
                intent.putExtra("contentUrl", "http://h5.example/app-h5/#/appinfo");
                startActivity(intent);
                break;
            case R.id.tv_complete://登录
                // Checks run in order: protocol selected, then both passwords equal; only then is
                // the request sent. Length is not re-checked here.
                if (!tvProtocol.isSelected()) {
                    ToastUtils.showShort("请仔细阅读协议并勾选");
                    return;
                }
                String pwd = etPwd.getEditableText().toString();
                String pwdAg = etPwdAgain.getEditableText().toString();
                if (!TextUtils.equals(pwd, pwdAg)) {
                    showCenterToast(getString(R.string.mmbyz));
                } else {
                    showLoading();
                    HashMap<String, Object> map = new HashMap<>();
                    // The password is sent together with the phone number from the intent.
                    map.put("password", pwd);
                    map.put("phone", phone);

                    RequestBody body = getRequestBody(map);
                    Retrofit retrofit = super.retrofit;
                    ApiService api = retrofit.create(ApiService.class);
                    api.addUser(body).enqueue(new Callback<Result<Token>>() {
                        @Override
                        public void onResponse(Call<Result<Token>> call, Response<Result<Token>> response) {
                            hideLoading();
                            Result<Token> result = response.body();
                            if (result != null) {
                                if (result.getCode() == 200) {
                                    Token token = result.getData();
                                    // A 200 response with a null token only hides the loading
                                    // indicator.
                                    if (token != null) {
                                        showCenterToast(getString(R.string.set_success));
                                        loginSuccess(token);
                                    }
                                } else {
                                    showCenterToast(result.getMessage());
                                }
                            } else {
                                // A null body and a transport failure show the same retry message.
                                showCenterToast("请求失败，请稍后重试");
                            }
                        }

                        @Override
                        public void onFailure(Call<Result<Token>> call, Throwable t) {
                            hideLoading();
                            showCenterToast("请求失败，请稍后重试");
                        }
                    });
                }
                break;
        }
    }

    private void loginSuccess(Token loginInfo) {
        // The timestamp is taken once and stored as last_login_success next to expires_in.
        long last_login_success = System.currentTimeMillis();

        String access_token = loginInfo.getAccess_token();
        String refresh_token = loginInfo.getRefresh_token();
        int expires_in = loginInfo.getExpires_in();
        String phone = loginInfo.getPhone();
        String userId = loginInfo.getUserId();
        // The stored phone and user ID come from the token, not from this screen's inputs.
        SPUtils.put("user_phone", phone);
        SPUtils.put("user_id", userId);
        SPUtils.put("access_token", access_token);
        SPUtils.put("refresh_token", refresh_token);
        SPUtils.put("expires_in", expires_in);
        SPUtils.put("last_login_success", last_login_success);

        // Two events are posted, login_success and set_pwd_success, so each kind of subscriber can
        // react.
        EventBus.getDefault().post(new MessageEvent("login_success"));
        EventBus.getDefault().post(new MessageEvent("set_pwd_success"));

        KeyboardUtils.hideSoftInput(this);
        finish();
    }

    private void initInputEvent() {
        TextWatcher listener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // s is the field just edited, so its check repeats one of the other two; the net
                // rule is that both lengths must exceed 5. For example, lengths 6 and 6 enable the
                // button, while 6 and 5 disable it.
                if (s.length() > 5 && etPwd.getEditableText().length() > 5 && etPwdAgain.getEditableText().length() > 5) {
                    tvComplete.setBackgroundResource(R.drawable.shape_yellow_corner);
                    tvComplete.setClickable(true);
                } else {
                    tvComplete.setBackgroundResource(R.drawable.shape_grey_corner);
                    tvComplete.setClickable(false);
                }
            }
        };

        // The same watcher is on both fields, so editing either one re-evaluates the button.
        etPwd.addTextChangedListener(listener);
        etPwdAgain.addTextChangedListener(listener);
    }

}
