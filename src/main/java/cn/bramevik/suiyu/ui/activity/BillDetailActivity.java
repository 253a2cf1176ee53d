/*
 * Shows one bill fetched from the server and lets the user pay it either with the Alipay SDK or
 * through a WeChat pay page loaded in the embedded WebView. Every onResume re-requests the bill by
 * the id passed in the intent, and refreshUI switches between the unpaid layout (pay choices and
 * button) and the paid layout (amount, channel, pay time). payWay, set by the radio group or by
 * the label clicks, decides which path the pay button takes. The Alipay path runs the SDK's
 * blocking payV2 on a new thread and passes the result map back to the main thread through
 * handler. The WeChat path fetches a pay URL once, caches it in wxPayUrl and loads it in the
 * WebView with a Referer header that is re-added on every redirect.
 */
package cn.bramevik.suiyu.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import cn.bramevik.suiyu.bean.BillDetail;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.pay.PayResult;
import cn.bramevik.suiyu.ui.base.BaseActivity;

import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 账单详情页
 */
public class BillDetailActivity extends BaseActivity {
    /**
     * Message code for results posted to handler from the Alipay thread; handleMessage ignores
     * every other code.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.tv_top_amount)
    TextView tvTopAmount;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_room)
    TextView tvRoom;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.rg_pay)
    RadioGroup rgPay;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.rb_wechat_pay)
    RadioButton rbWechatPay;
    @BindView(R.id.fl_pay)
    FrameLayout flPay;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ll_amount_way)
    LinearLayout llAmountWay;
    @BindView(R.id.ll_pay_time)
    LinearLayout llPayTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_bill_type)
    TextView tvBillType;
    @BindView(R.id.web_view)
    WebView webView;
    /**
     * 0 selects Alipay (the default before any click) and 1 selects WeChat; any other value makes
     * the pay button do nothing.
     */
    private int payWay = 0;
    /**
     * Read once from the "billId" intent extra and may be null; it is sent as billId for the
     * detail request, as orderId for WeChat and as the Alipay call argument.
     */
    private String billId;
    /**
     * Null until the first wechatPay reply with code 200; after that, WeChat taps reload this URL
     * without a new request for as long as the activity lives.
     */
    private String wxPayUrl;
    /**
     * A Handler built without a Looper binds to the constructing thread's looper; field
     * initializers run on the main thread here, so pay results are handled on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // A status other than "9000" is only logged; neither branch changes the UI,
                    // which is redrawn on the next onResume.
                    if (!TextUtils.equals(resultStatus, "9000")) {
                        Log.i("TAG", resultStatus);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        ButterKnife.bind(this);
        setToolbar(R.string.bills_detail);
        billId = getIntent().getStringExtra("billId");
        // Keeps payWay in step when the radio buttons themselves are tapped, since onClick only
        // handles the label views and the pay button.
        rgPay.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_alipay:
                    payWay = 0;
                    break;
                case R.id.rb_wechat_pay:
                    payWay = 1;
                    break;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume redraws the bill after returning from the Alipay screen or
        // the WeChat app, so a bill paid in the meantime shows the paid layout.
        getBillDetail();
    }

    @OnClick({R.id.tv_alipay, R.id.tv_wechat_pay, R.id.tv_pay})
    public void onClick(View view) {
        // Label taps set both radio buttons by hand, so exactly one is checked, and set payWay
        // directly.
        switch (view.getId()) {
            case R.id.tv_alipay:
                rbAlipay.setChecked(true);
                rbWechatPay.setChecked(false);
                payWay = 0;
                break;
            case R.id.tv_wechat_pay:
                rbAlipay.setChecked(false);
                rbWechatPay.setChecked(true);
                payWay = 1;
                break;
            case R.id.tv_pay:  //跳转支付页面
                if (payWay == 0) {
                    payViaAlipay();
                } else if (payWay == 1) {
                    // Only the WeChat path checks for the app first and shows a toast instead when
                    // it is missing; the Alipay path has no such check.
                    if (isWeChatAppInstalled(this)) {
                        payViaWechat();
                    } else {
                        showCenterToast(getString(R.string.no_wechat));
                    }
                }
                break;
        }
    }

    private void payViaWechat() {
        // A failed request or a reply without code 200 leaves wxPayUrl null, so the next tap
        // retries the request.
        if (wxPayUrl == null) {
            getAndLoadWxPayUrl();
        } else {
            loadUrl(wxPayUrl);
        }
    }

    private void getAndLoadWxPayUrl() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", billId);

        retrofit.create(ApiService.class).wechatPay(getRequestBody(map))
                .enqueue(new Callback<Result<String>>() {
                    @Override
                    public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                        hideLoading();
                        Result<String> body = response.body();
                        if (body != null) {
                            // A null body or any other code just hides the loading view with no
                            // message to the user.
                            if (body.getCode() == 200) {
                                wxPayUrl = body.getData();
                                loadUrl(wxPayUrl);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<String>> call, Throwable t) {
                        hideLoading();
                    }
                });
    }

    private void payViaAlipay() {
        showLoading();
        // Unlike the other two requests, this call takes billId directly instead of a JSON body
        // built from a map.
        retrofit.create(ApiService.class).alipay(billId)
                .enqueue(new Callback<Result<String>>() {
                    @Override
                    public void onResponse(Call<Result<String>> call,
                                           Response<Result<String>> response) {
                        hideLoading();
                        final Result<String> resultResult = response.body();
                        if (resultResult != null) {
                            if (resultResult.getCode() == 200) {
                                // The data string is passed unchanged to payV2 as the order info;
                                // a null string starts no payment.
                                final String orderInfo = resultResult.getData();
                                if (orderInfo != null) {
                                    // payV2 blocks until the payment flow returns, so it runs on a
                                    // new thread and sends its result through handler instead of
                                    // touching views.
                                    Runnable payRunnable = () -> {
                                        PayTask alipay = new PayTask(BillDetailActivity.this);
                                        Map<String, String> result = alipay.payV2(orderInfo, true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        handler.sendMessage(msg);
                                    };
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<String>> call, Throwable t) {
                        hideLoading();
                    }
                });
    }

    private void loadUrl(String url) {
        // Settings and client are reapplied on every load, so they are in place before the first
        // page starts.
        initWebView();
        Map<String, String> extraHeaders = new HashMap<>();
        // shouldOverrideUrlLoading adds this same header to every later URL, so every page the
        // WebView loads carries the same Referer.
        extraHeaders.put("Referer", "http://pay.rental.example");
        webView.loadUrl(url, extraHeaders);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());

        WebViewClient client = new WebViewClient() {

            //重写shouldOverrideUrlLoading方法，当一个Url将要加载时，会调用此方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 步骤一：判断：拦截 weixin 协议请求
                if (url.startsWith("weixin://wap/pay?")) { // 微信协议
                    // 步骤二：用 Uri 解析
                    Uri uri = Uri.parse(url);

                    // 步骤三：意图 = 动作 ViewAction + 数据类型Url
                    // 仅仅只能启动外部支付协议的Activity
                    Intent intent = new Intent();
                    // An ACTION_VIEW intent with the weixin URI lets the system pick the activity
                    // that handles that scheme; startActivity throws ActivityNotFoundException if
                    // none can.
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);

                    // 步骤四：启动外部支付协议的Activity
                    startActivity(intent);
                    // Returning true stops the WebView from trying to load the weixin scheme
                    // itself.
                    return true;
                } else {//其他url在WebView内重新加载
                    // Other URLs are reloaded by hand only so the Referer header is attached;
                    // letting the WebView follow them itself would send no extra header.
                    Map<String, String> extraHeaders = new HashMap<>();

                    extraHeaders.put("Referer", "http://pay.rental.example");
                    //在加载的时候指定referer
                    view.loadUrl(url, extraHeaders);
                    return true;//返回true代表我们覆盖系统默认url处理逻辑
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so the page stops instead of going
                // ahead.
                handler.cancel();
            }

            //重写onPageStarted方法，在页面加载的时候会进入此回调
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start, including redirects, shows the loading view and onPageFinished
                // hides it again.
                showLoading();
            }

            //重写onPageFinished方法，当页面加载结束的时候会进入此回调
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        };
        webView.setWebViewClient(client);
    }

    private void getBillDetail() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("billId", billId);

        retrofit.create(ApiService.class).getBillDetail(getRequestBody(map))
                .enqueue(new Callback<Result<BillDetail>>() {
                    @Override
                    public void onResponse(Call<Result<BillDetail>> call,
                                           Response<Result<BillDetail>> response) {
                        hideLoading();
                        Result<BillDetail> result = response.body();
                        if (result != null) {
                            if (result.getCode() == 200) {
                                BillDetail data = result.getData();
                                if (data != null) {
                                    // A null body, a code other than 200 or null data leaves the
                                    // views as they were.
                                    refreshUI(data);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<BillDetail>> call, Throwable t) {
                        hideLoading();
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void refreshUI(BillDetail billDetail) {
        // This value alone picks the layout: only "NEW" counts as unpaid, and any other value,
        // null included, takes the paid branch below.
        String billFinance = billDetail.getBillOrder();
        tvBillType.setText(billDetail.getBillFinanceToString());
        tvTopAmount.setText(billDetail.getAmount());
        if (TextUtils.equals(billFinance, "NEW")) {  // 未支付
            // For an unpaid bill the description is the due time between two string resources,
            // wrapped in parentheses: "(" + prefix + time + suffix + ")".
            tvDesc.setText(String.format("(%s%s%s)", getString(R.string.should_pay_time_prev),
                    billDetail.getBillShouldPayTime(), getString(R.string.should_pay_time_next)));
        } else {
            tvDesc.setText(billDetail.getBillOrderToString());
        }
        tvRoom.setText(billDetail.getHouseInfo());
        tvName.setText(billDetail.getRenter());
        tvDate.setText(String.format("%s%s%s", billDetail.getBillStartTime(), getString(R.string.to),
                billDetail.getBillEndTime()));
        if (!TextUtils.equals(billFinance, "NEW")) {  // 已支付
            // Both branches set all four views, so a later refresh after payment flips the layout
            // fully either way.
            flPay.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            llAmountWay.setVisibility(View.VISIBLE);
            llPayTime.setVisibility(View.VISIBLE);
            tvAmount.setText(String.format("%s%s", billDetail.getAmount(),
                    getString(R.string.yuan)));
            tvPayWay.setText(billDetail.getPayChannelToString());
            tvPayTime.setText(billDetail.getBillPayTime());
        } else {
            flPay.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
            llAmountWay.setVisibility(View.GONE);
            llPayTime.setVisibility(View.GONE);
        }
    }

    public boolean isWeChatAppInstalled(Context context) {
        // Flag 0 asks for no extra package details; only the package names are read.
        List<PackageInfo> packageInfo = context.getPackageManager().getInstalledPackages(0);
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String packageName = packageInfo.get(i).packageName;
                // Each installed package name is compared case-insensitively with one fixed name;
                // the first match returns true, and a null list or no match returns false.
                if (packageName.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
