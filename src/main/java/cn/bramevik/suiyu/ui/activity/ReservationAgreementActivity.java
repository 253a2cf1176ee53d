/*
 * Shows a reservation's deposit agreement as a PDF and routes the confirm button to a signing
 * screen. onCreate reads reservationId from the intent and calls getReservationDetail. That call
 * stores agreementUrl and signFlag, asks for storage permission, and then has showPdf download the
 * file to external storage and load it into pdfView. onClick depends on signFlag from that load:
 * one value fetches a contract URL and opens AiQianActivity through skipAiQianPage, and any other
 * value, including null before the detail arrives, opens ElecSignActivity.
 */
package cn.bramevik.suiyu.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.bean.UserReservation;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.base.BaseActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.HashMap;

import org.xutils.http.RequestParams;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReservationAgreementActivity extends BaseActivity {

    /**
     * Taken from the launching intent and used as the detail request key. When signing, it is
     * passed on as contractId or as the reservationId extra.
     */
    private String reservationId;
    private String agreementUrl;
    /**
     * Filled by getReservationDetail and null until that response arrives, so an earlier confirm
     * tap goes down the ElecSignActivity branch.
     */
    private String signFlag;
    @BindView(R.id.pdfView)
    PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_agreement);
        ButterKnife.bind(this);
        setToolbar(R.string.deposit_agreement);
        reservationId = getIntent().getStringExtra("reservationId");
        getReservationDetail();
    }

    @OnClick(R.id.tv_confirm)
    public void onClick() {
        // TextUtils.equals accepts null, so a tap before the detail loads compares false instead
        // of throwing.
        if (TextUtils.equals("爱签", signFlag)) {
            showLoading();
            HashMap<String, Object> map = new HashMap<>();
            map.put("contractId", reservationId);
            // Both callbacks end in skipAiQianPage, so the loading indicator is hidden and the
            // next screen opens whether the request succeeds, returns an error result or fails;
            // only the URL differs.
            retrofit.create(ApiService.class).getAqContractUrl(getRequestBody(map)).enqueue(new Callback<Result<String>>() {
                @Override
                public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                    Result<String> result = response.body();
                    // Stays empty unless the body is present and isSuccess holds. For example, a
                    // null body or a failed result still opens AiQianActivity with "".
                    String contentUrl = "";
                    if (result != null && result.isSuccess()) {
                        contentUrl = result.getData();
                    }
                    skipAiQianPage(contentUrl);
                }

                @Override
                public void onFailure(Call<Result<String>> call, Throwable t) {
                    skipAiQianPage("");
                }
            });
        } else {
            Intent intent = new Intent(this, ElecSignActivity.class);
            intent.putExtra("reservationId", reservationId);
            intent.putExtra("from", "reservation");
            startActivity(intent);
        }
    }

    /**
     * Shared end of both confirm callbacks: it hides the indicator shown in onClick, then opens
     * AiQianActivity with the URL and a fixed title string.
     */
    private void skipAiQianPage(String contentUrl) {
        hideLoading();
        Intent intent = new Intent(this, AiQianActivity.class);
        intent.putExtra("contentUrl", contentUrl);
        intent.putExtra("title", "示例家园");
        startActivity(intent);
    }

    private void getReservationDetail() {
        // Both callbacks hide this indicator; showPdf shows its own while the file downloads.
        showLoading();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.getReservationDetail(reservationId).enqueue(new Callback<Result<UserReservation>>() {
            @Override
            public void onResponse(Call<Result<UserReservation>> call, Response<Result<UserReservation>> response) {
                hideLoading();
                Result<UserReservation> result = response.body();
                if (result != null) {
                    // Only code 200 counts as success here. Any other code toasts the server
                    // message, and a null body shows nothing.
                    if (result.getCode() == 200) {
                        UserReservation userReservation = result.getData();
                        if (userReservation != null) {
                            agreementUrl = userReservation.getAgreementAddress();
                            signFlag = userReservation.getSignFlag();
                            // The PDF is written to shared external storage, so the download waits
                            // for the write permission. If permission is refused, nothing is
                            // downloaded and no message appears.
                            new RxPermissions(ReservationAgreementActivity.this)
                                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(granted -> {
                                        if (granted) {
                                            showPdf(agreementUrl);
                                        }
                                    });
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

    private void showPdf(String url) {
        // Fixed name contract.pdf at the root of external storage, so every agreement download
        // targets the same path.
        String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "contract.pdf";
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(filePath);
        x.http().get(params, new org.xutils.common.Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // Shown when the transfer starts and hidden in onFinished, which xUtils calls
                // after success, error or cancellation alike.
                showLoading();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(File result) {
                // Renders the downloaded file with vertical paging from the first page, with no
                // password and no scroll handle.
                pdfView.fromFile(result)
                        .enableSwipe(true) // allows to block changing pages using swipe
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .defaultPage(0)
                        .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                        .password(null)
                        .scrollHandle(null)
                        .load();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showCenterToast("协议加载失败，请稍后重试");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }
}
