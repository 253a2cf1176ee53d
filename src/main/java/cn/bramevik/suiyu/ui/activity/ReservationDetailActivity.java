/*
 * Displays one reservation's deposit details and lets the user pay it through Alipay or WeChat.
 * Every onResume reloads the reservation by reservationId. refreshUi then fills the text views,
 * switches between the paid and unpaid layouts, and stores agreementUrl and orderId for later
 * taps. onClick dispatches by view id. The pay button reads payWay, kept in step by the radio
 * group and the two payment labels. It starts either payViaAlipay, whose SDK result returns
 * through handler on the main thread, or payViaWechat, which loads a server-supplied payment page
 * into the embedded WebView.
 */
package cn.bramevik.suiyu.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.bean.UserReservation;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.pay.PayResult;
import cn.bramevik.suiyu.ui.base.BaseActivity;

import com.alipay.sdk.app.PayTask;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReservationDetailActivity extends BaseActivity {

    private String reservationId;
    private String agreementUrl;
    private String orderId;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Starts at 0, so a pay tap before any choice goes to Alipay.
     */
    private int payWay = 0;    // 0:支付宝, 1:微信
    /**
     * Cached after the first successful wechatPay request, so later taps reload the same page
     * without asking the server. It stays null after a failure, so the next tap asks again.
     */
    private String wxPayUrl;

    @BindView(R.id.ll_pay_time)
    LinearLayout llPayTime;
    @BindView(R.id.ll_paid)
    LinearLayout llPaid;
    @BindView(R.id.fl_pay)
    FrameLayout flPay;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_top_amount)
    TextView tvTopAmount;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_name)
    TextView tvUsername;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_sale_name)
    TextView tvSaleName;
    @BindView(R.id.tv_sale_phone)
    TextView tvSalePhone;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.rg_pay)
    RadioGroup rgPay;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.rb_wechat_pay)
    RadioButton rbWechatPay;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_detail);
        ButterKnife.bind(this);
        setToolbar(R.string.reservation_detail);
        reservationId = getIntent().getStringExtra("reservationId");
        // rbAlipay/rbWechatPay.setChecked in onClick also fires this listener, so both paths leave
        // payWay matching the checked button.
        rgPay.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_alipay:
                    payWay = 0;
                    break;
                case R.id.rb_wechat_pay:
                    payWay = 1;
                    break;
                default:
                    break;
            }
        });
    }

    @OnClick({R.id.tv_pay, R.id.rl_agreement, R.id.tv_alipay, R.id.tv_wechat_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                if (payWay == 0) {
                    payViaAlipay();
                } else if (payWay == 1) {
                    // The WeChat page is loaded only when the app's package is found; otherwise
                    // only the no_wechat string is toasted.
                    boolean weixinAvalible = isWeChatAppInstalled(this);
                    if (weixinAvalible) {
                        payViaWechat();
                    } else {
                        showCenterToast(getString(R.string.no_wechat));
                    }
                }
                break;
            case R.id.rl_agreement:
                // agreementUrl is empty until refreshUi has run, so the agreement row does nothing
                // before the detail loads or when the reservation has no agreement address.
                if (!TextUtils.isEmpty(agreementUrl)) {
                    Intent intent1 = new Intent(this, PdfViewActivity.class);
                    intent1.putExtra("title", getString(R.string.deposit_agreement));
                    intent1.putExtra("pdfUrl", agreementUrl);
                    startActivity(intent1);
                }
                break;
            case R.id.tv_alipay:
                // Lets a tap on a payment label select its radio button and set payWay directly.
                rbAlipay.setChecked(true);
                rbWechatPay.setChecked(false);
                payWay = 0;
                break;
            case R.id.tv_wechat_pay:
                rbAlipay.setChecked(false);
                rbWechatPay.setChecked(true);
                payWay = 1;
                break;
            default:
                break;
        }
    }

    /**
     * Called from onResume, so coming back from the payment app or the agreement viewer shows the
     * latest status.
     */
    private void getReservationDetail(String reservationId) {
        showLoading();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.getReservationDetail(reservationId).enqueue(new Callback<Result<UserReservation>>() {
            @Override
            public void onResponse(Call<Result<UserReservation>> call, Response<Result<UserReservation>> response) {
                hideLoading();
                Result<UserReservation> result = response.body();
                if (result != null) {
                    // Only code 200 updates the screen. Other codes toast the server message, and
                    // a null body or a failed call leaves the screen as it was.
                    if (result.getCode() == 200) {
                        UserReservation userReservation = result.getData();
                        if (userReservation != null) {
                            refreshUi(userReservation);
                        }
                    } else {
                        showCenterToast(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<UserReservation>> call, Throwable t) {
                hideLoading();
            }
        });
    }

    private void refreshUi(UserReservation userReservation) {
        setLayout(userReservation.getReservationStatus());
        DecimalFormat df = new DecimalFormat("0.00");
        // Earnest is divided by 1000 and formatted with two decimals. For example, 123450 becomes
        // "123.45" and 5000 becomes "5.00".
        String amount = df.format(userReservation.getEarnest() / 1000.0f);
        tvTopAmount.setText(amount);
        tvRoom.setText(userReservation.getHouseSpaceName());
        tvUsername.setText(userReservation.getUserName());
        tvDate.setText(userReservation.getBillCycle(this));
        // The phone shown comes from the inherited userPhone field, not from the reservation.
        tvUserPhone.setText(userPhone);
        tvSaleName.setText(userReservation.getSaleName());
        tvSalePhone.setText(userReservation.getSalePhone());
        agreementUrl = userReservation.getAgreementAddress();
        // Both payment methods send this orderId, so they depend on a detail load having
        // completed.
        orderId = userReservation.getOrderId();
    }

    private void setLayout(String status) {
        // Status codes outside the two groups leave the visibility of every section unchanged.
        switch (status) {
            // All five codes in this group share the paid layout: the description is set, the paid
            // section is shown, and the pay time, payment options and pay button are hidden.
            case "ALPAY":   // 支付成功
            case "APRET":
            case "APDELAY":
            case "BUCON":
            case "HANDLER":
                tvDesc.setText(getString(R.string.pay_success));
                llPaid.setVisibility(View.VISIBLE);
                llPayTime.setVisibility(View.GONE);
                flPay.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                break;
            case "WAITPAY":  // 未支付
                llPaid.setVisibility(View.GONE);
                llPayTime.setVisibility(View.VISIBLE);
                flPay.setVisibility(View.VISIBLE);
                tvPay.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Check if WeChat installed
     */
    public boolean isWeChatAppInstalled(Context context) {
        // Scans every installed package for the WeChat package name, ignoring case, and returns
        // true on the first match. A null list counts as not installed.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void payViaAlipay() {
        showLoading();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.alipay(orderId).enqueue(new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                hideLoading();
                Result<String> result = response.body();
                // Only a 200 result with non-null order data starts the SDK; any other outcome
                // just hides the loading indicator.
                if (result != null && result.getCode() == 200) {
                    String orderInfo = result.getData();
                    if (orderInfo != null) {
                        // The payment call runs on a separate thread. Its result map is wrapped in
                        // a Message tagged SDK_PAY_FLAG and posted to handler, which processes it
                        // on the thread that created it.
                        Runnable payRunnable = () -> {
                            PayTask alipay = new PayTask(ReservationDetailActivity.this);
                            Map<String, String> resultMap = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = resultMap;
                            handler.sendMessage(msg);
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                hideLoading();
            }
        });
    }

    private void payViaWechat() {
        if (wxPayUrl == null) {
            getAndLoadWxPayUrl();
        } else {
            loadUrl(wxPayUrl);
        }
    }

    private void getAndLoadWxPayUrl() {
        showLoading();
        HashMap<String, Object> map = new HashMap<>();
        // Unlike the Alipay call, which passes orderId directly, this request wraps it in a map
        // for getRequestBody.
        map.put("orderId", orderId);
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.wechatPay(getRequestBody(map)).enqueue(new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                hideLoading();
                Result<String> result = response.body();
                if (result != null && result.getCode() == 200) {
                    // A 200 result both caches the URL and loads it; other results leave wxPayUrl
                    // as it was.
                    wxPayUrl = result.getData();
                    loadUrl(wxPayUrl);
                }
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                hideLoading();
            }
        });
    }

    private void loadUrl(String url) {
        // Settings and clients are reapplied before every load, so the WebView's behaviour does
        // not depend on an earlier call.
        initWebView();
        Map<String, String> extraHeaders = new HashMap<>();
        // The payment page is requested with a fixed Referer header, and shouldOverrideUrlLoading
        // adds the same header to each later navigation.
        extraHeaders.put("Referer", "http://pay.example");
        webView.loadUrl(url, extraHeaders);
    }

    private void initWebView() {
        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);
        //设置默认编码
        set.setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());

        final WebViewClient webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                //重定向方式跳转到微信客户端支付页面
                if (url.startsWith("weixin://wap/pay?")) {
                    // The WebView does not load this custom scheme itself. Instead, the URL is
                    // handed to the system with ACTION_VIEW, which opens the app registered for
                    // it.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    // Every other navigation is reloaded here with the Referer header instead of
                    // being followed directly. Returning true stops the WebView from also loading
                    // it itself.
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", "http://pay.example");
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler sslErrorHandler, SslError sslError) {
                // On any certificate error the load is cancelled, not continued.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the loading indicator and each page finish hides it, which
                // covers redirects within the payment flow.
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        };
        webView.setWebViewClient(webViewClient);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate reruns the request on every return to this screen,
        // so the paid or unpaid layout reflects the latest status.
        getReservationDetail(reservationId);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the result map posted by the payment thread, cast back and
                    // wrapped in PayResult, whose getResultStatus gives the status string compared
                    // below.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        Log.i("TAG", resultInfo);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
