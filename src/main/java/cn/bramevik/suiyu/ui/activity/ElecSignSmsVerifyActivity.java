/*
 * Collects an SMS code from the user and submits it, together with a base64 signature passed in by
 * the caller, to sign either a contract or a reservation. The starting intent supplies the ids,
 * the signature and a "from" value. "contract" or "reservation" selects which send-code endpoint
 * and which signing endpoint are used; any other value means the sign button does nothing and the
 * send button only shows and hides the loading indicator. A successful send starts a countdown
 * driven by the handler field, which reposts itself once a second and re-enables the send button
 * at zero. A successful signing opens the matching detail screen.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElecSignSmsVerifyActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.tv_get_sms_code)
    TextView tvGetSmsCode;

    private String contractId;
    private String reservationId;
    /**
     * Read once in onCreate and compared with TextUtils.equals, so a missing extra (null) matches
     * neither "contract" nor "reservation".
     */
    private String from;
    /**
     * Sent unchanged as sealData with either signing request.
     */
    private String signBase64;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_sms_verify);
        ButterKnife.bind(this);
        setToolbar(R.string.sms_verification);
        Intent intent = getIntent();
        contractId = intent.getStringExtra("contractId");
        reservationId = intent.getStringExtra("reservationId");
        from = intent.getStringExtra("from");
        signBase64 = intent.getStringExtra("signBase64");
        // userPhone is inherited from BaseActivity; it is both displayed here and used as the
        // number the code is sent to.
        tvPhone.setText(userPhone);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending countdown messages so the handler stops updating views once the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.tv_get_sms_code, R.id.tv_sign})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_get_sms_code) {
            getSmsCode(from);
        } else if (id == R.id.tv_sign) {
            if (TextUtils.equals(from, "contract")) {
                signContract();
            } else if (TextUtils.equals(from, "reservation")) {
                signReservation();
            }
        }
    }

    /**
     * Shows the loading indicator first. Each path has a matching hideLoading: in the response, in
     * the failure callback, or in the final else for an unknown source.
     */
    private void getSmsCode(String from) {
        showLoading();
        if (TextUtils.equals(from, "contract")) {
            retrofit.create(ApiService.class).sendSignMessage(userPhone).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    handleSmsResponse(response);
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    // A network failure only clears the loading indicator. No message is shown and
                    // the send button stays clickable.
                    hideLoading();
                }
            });
        } else if (TextUtils.equals(from, "reservation")) {
            retrofit.create(ApiService.class).sendReservationSignMessage(userPhone).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    handleSmsResponse(response);
                }

                @Override
                public void onFailure(Call<Result> call, Throwable t) {
                    hideLoading();
                }
            });
        } else {
            hideLoading();
        }
    }

    /**
     * Shared by both send paths. A null body, as Retrofit gives for a non-2xx HTTP status, shows
     * nothing. Only code 200 counts as sent: the button is then made unclickable and the countdown
     * is posted with no delay, so the label reads 60s at once.
     */
    private void handleSmsResponse(Response<Result> response) {
        hideLoading();
        Result result = response.body();
        if (result != null) {
            if (result.getCode() == 200) {
                showCenterToast(getString(R.string.send_success));
                tvGetSmsCode.setClickable(false);
                handler.sendMessageDelayed(handler.obtainMessage(0, 60), 0);
            } else {
                showCenterToast(result.getMessage());
            }
        }
    }

    // Resend countdown: shows the remaining seconds and re-enables the button at zero
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj holds the seconds left as a boxed Integer. Each message schedules the next
            // with one less after 1000 ms, so a start of 60 gives 61 updates (60s down to 00s)
            // spread over 60 seconds.
            int remain = (int) msg.obj;
            tvGetSmsCode.setText(String.format(Locale.getDefault(), "%02ds", remain));
            if (remain > 0) {
                handler.sendMessageDelayed(handler.obtainMessage(0, remain - 1), 1000);
            } else {
                // At zero the button is clickable again and its label is restored, so the user can
                // request a new code.
                tvGetSmsCode.setFocusable(false);
                tvGetSmsCode.setClickable(true);
                tvGetSmsCode.setText(R.string.get_sms_code);
            }
        };
    };

    /**
     * Needs at least six characters before any request is made; empty or shorter input only shows
     * the wrong-code toast. The map holds the contract id, the signature, the entered code under
     * "texting" and userId, and getRequestBody turns it into the request body.
     */
    private void signContract() {
        String contractCode = etSmsCode.getEditableText().toString();
        if (!TextUtils.isEmpty(contractCode) && contractCode.length() >= 6) {
            showLoading();
            HashMap<String, Object> params = new HashMap<>();
            params.put("contractId", contractId);
            params.put("sealData", signBase64);
            params.put("texting", contractCode);
            params.put("userId", userId);

            retrofit.create(ApiService.class).contractSigning(getRequestBody(params)).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    hideLoading();
                    Result result = response.body();
                    if (result != null) {
                        if (result.getCode() == 200) {
                            // The detail screen is started with "from" set to "contractSmsVerify"
                            // and no contract id. This activity is not finished, so it stays on
                            // the back stack.
                            gotoContractDetail();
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
        } else {
            showCenterToast(getString(R.string.wrong_verification_code));
        }

    }

    private void gotoContractDetail() {
        Intent intent = new Intent(this, ContractDetailActivity.class);
        intent.putExtra("from", "contractSmsVerify");
        startActivity(intent);
    }

    /**
     * Follows the same steps as signContract, with the same six-character minimum, but sends
     * reservationId and calls reservationSign.
     */
    private void signReservation() {
        String contractCode = etSmsCode.getEditableText().toString();
        if (!TextUtils.isEmpty(contractCode) && contractCode.length() >= 6) {
            showLoading();
            HashMap<String, Object> params = new HashMap<>();
            params.put("reservationId", reservationId);
            params.put("sealData", signBase64);
            params.put("texting", contractCode);
            params.put("userId", userId);

            retrofit.create(ApiService.class).reservationSign(getRequestBody(params)).enqueue(new Callback<Result>() {
                @Override
                public void onResponse(Call<Result> call, Response<Result> response) {
                    hideLoading();
                    Result result = response.body();
                    if (result != null) {
                        if (result.getCode() == 200) {
                            // Only code 200 proceeds, and the reservation id is passed on to the
                            // detail screen.
                            gotoReservationDetail(reservationId);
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
        } else {
            showCenterToast(getString(R.string.wrong_verification_code));
        }
    }

    private void gotoReservationDetail(String reservationId) {
        Intent intent = new Intent(ElecSignSmsVerifyActivity.this, ReservationDetailActivity.class);
        intent.putExtra("reservationId", reservationId);
        startActivity(intent);
    }

}
