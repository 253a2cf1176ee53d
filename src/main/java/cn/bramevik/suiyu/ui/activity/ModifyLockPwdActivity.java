/*
 * Verifies the user by SMS before a lock password change. A code is requested for userPhone, the
 * user types it, and checkValidCode asks the server to confirm it. On success, the house data from
 * the launching intent and the code are passed to ModifyLockPwdConfirmActivity. After a code is
 * sent, the handler runs a 60-second countdown on the resend button, and onDestroy clears its
 * queued messages. The next button stays disabled until the typed code has at least six
 * characters.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class ModifyLockPwdActivity extends BaseActivity {

    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.tv_get_sms_code)
    TextView tvGetSmsCode;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private String houseId;
    private ArrayList<String> houseIdList;
    private String houseName;
    // Counts down the resend timer once per second
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int second = (Integer) msg.obj;
            tvGetSmsCode.setText(String.format(Locale.getDefault(), "%02ds", second));
            second--;
            if (second >= 0) {
                handler.sendMessageDelayed(handler.obtainMessage(0, second), 1000L);
            } else {
                tvGetSmsCode.setFocusable(false);
                tvGetSmsCode.setClickable(true);
                tvGetSmsCode.setText(getString(R.string.get_sms_code));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_lock_pwd);
        ButterKnife.bind(this);
        setToolbar(R.string.password_resetting);
        Intent intent = getIntent();
        // houseId and houseIdList are not used here; they are only passed on to the confirm
        // screen.
        houseId = intent.getStringExtra("houseId");
        houseName = intent.getStringExtra("houseName");
        houseIdList = intent.getStringArrayListExtra("houseIdList");
        // An empty or missing house name falls back to the exterior_lock string.
        if (TextUtils.isEmpty(houseName)) {
            houseName = getString(R.string.exterior_lock);
        }
        tvRoom.setText(houseName);
        tvPhone.setText(userPhone);
        // ButterKnife.bind above attached a click listener, which makes the view clickable. This
        // call must come after bind for the next button to start disabled.
        tvNext.setClickable(false);
        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled from six characters on: at five characters the button keeps the grey
                // background and ignores clicks, and the sixth character enables it.
                if (s.length() > 5) {
                    tvNext.setBackgroundResource(R.drawable.shape_yellow_corner);
                    tvNext.setClickable(true);
                } else {
                    tvNext.setBackgroundResource(R.drawable.shape_grey_corner);
                    tvNext.setClickable(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so none of them touches the views after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.tv_get_sms_code, R.id.tv_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_sms_code:
                getSmsCode();
                break;
            case R.id.tv_next:
                String smsCode = etSmsCode.getEditableText().toString();
                checkValidCode(smsCode);
                break;
            default:
                break;
        }
    }

    /**
     * On code 200 the confirm screen opens with the passed-on house data and the verified code.
     * Any other code shows the server's message, while a null body or a failed call only hides the
     * loading view.
     */
    private void checkValidCode(final String smsCode) {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", userPhone);
        map.put("validCode", smsCode);
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.checkValidCode(getRequestBody(map)).enqueue(new retrofit2.Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                hideLoading();
                Result result = response.body();
                if (result != null) {
                    if (result.getCode() == 200) {
                        Intent intent = new Intent(ModifyLockPwdActivity.this, ModifyLockPwdConfirmActivity.class);
                        intent.putExtra("houseId", houseId);
                        intent.putStringArrayListExtra("houseIdList", houseIdList);
                        intent.putExtra("houseName", houseName);
                        intent.putExtra("smsCode", smsCode);
                        startActivity(intent);
                    } else {
                        showCenterToast(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                hideLoading();
            }
        });
    }

    private void getSmsCode() {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", userPhone);
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.msgValid(getRequestBody(map)).enqueue(new retrofit2.Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                hideLoading();
                Result result = response.body();
                if (result != null) {
                    if (result.getCode() == 200) {
                        showCenterToast(getString(R.string.send_success));
                        // Disabled so no new code can be requested while the countdown runs; the
                        // handler makes it clickable again at the end.
                        tvGetSmsCode.setClickable(false);
                        // Sent with zero delay so that 60s appears at once.
                        handler.sendMessageDelayed(handler.obtainMessage(0, 60), 0L);
                    } else {
                        showCenterToast(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                hideLoading();
            }
        });
    }
}
