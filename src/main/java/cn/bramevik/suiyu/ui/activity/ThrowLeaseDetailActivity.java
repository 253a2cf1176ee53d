/*
 * Shows the detail of a lease being given up and lets the tenant act on it according to its
 * current status. onCreate reads the contract id, address, date and PDF link from the launching
 * intent. getLeaseByContractId then fetches the Lease and hands it to refreshUI, which picks one
 * layout per status, inflates it into the single ViewStub and wires that layout's holder. Button
 * handlers post to the server with the leaseId and houseSpaceId that refreshUI stored, so they can
 * only run after that response arrives. A successful action either finishes the screen or opens a
 * fresh copy of it to show the next status.
 */
package cn.bramevik.suiyu.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Lease;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.adapter.ThrowLeaseBillAdapter;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.dialog.UniversalDialog;
import cn.bramevik.suiyu.ui.view.NoScrollRecyclerView;
import cn.bramevik.suiyu.utils.DateUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThrowLeaseDetailActivity extends BaseActivity {

    /**
     * contractId, addr, date and pdfUrl come from the launching intent and are passed on unchanged
     * to every screen started from here.
     */
    private String contractId;
    private String addr;
    private String date;
    private String pdfUrl;
    /**
     * houseSpaceId and leaseId are set by refreshUI from the fetched Lease. They stay null until a
     * successful fetch, and every request method reads them.
     */
    private String houseSpaceId;
    private String leaseId;
    /**
     * Last value reported by the rating bar. Submission is refused while it is 0.
     */
    private float ratingVal;
    /**
     * Answer code sent as question2, set together with ratingVal by the rating listener; for
     * example, 4 stars gives option_2_2.
     */
    private String ratingId;

    /**
     * Status strip above the stub, made visible by every status branch except the experience
     * survey.
     */
    @BindView(R.id.rl_status)
    RelativeLayout rlStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    /**
     * Placeholder that receives exactly one status layout. A ViewStub can be inflated only once,
     * because inflating removes it from its parent.
     */
    @BindView(R.id.viewStub)
    ViewStub viewStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_throw_lease_detail);
        ButterKnife.bind(this);
        setToolbar(R.string.off_lease_detail);

        // Any extra may be absent, leaving its field null. A null or empty pdfUrl hides the
        // contract row in every status layout and so blocks gotoPdfView.
        Intent intent = getIntent();
        contractId = intent.getStringExtra("contractId");
        addr = intent.getStringExtra("addr");
        date = intent.getStringExtra("date");
        pdfUrl = intent.getStringExtra("pdfUrl");

        // Called once per activity instance, which keeps the stub from being inflated twice.
        getLeaseByContractId();
    }

    /**
     * Fetches the lease for contractId asynchronously while a loading indicator shows. Only a body
     * with code 200 and non-null data reaches refreshUI. Any other response, or a network failure,
     * just hides the indicator and leaves the stub uninflated. Retrofit on Android delivers these
     * callbacks on the main thread, so refreshUI can touch views directly.
     */
    private void getLeaseByContractId() {
        showLoading();
        Call<Result<Lease>> call = retrofit.create(ApiService.class).getLeaseByContractId(contractId);
        call.enqueue(new Callback<Result<Lease>>() {
            @Override
            public void onResponse(Call<Result<Lease>> call, Response<Result<Lease>> response) {
                hideLoading();
                Result<Lease> body = response.body();
                if (body != null && body.getCode() == 200) {
                    Lease data = body.getData();
                    if (data != null) {
                        refreshUI(data);
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<Lease>> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Stores the ids that later requests need, sets the status text, then builds the one layout
     * that matches enumLeaseChildStatus. All other Lease values are read up front so each branch
     * can use them.
     */
    private void refreshUI(Lease lease) {
        houseSpaceId = lease.getHouseSpaceId();
        leaseId = lease.getLeaseId();
        tvStatus.setText(lease.getLeaseChildStatus());
        String enumLeaseChildStatus = lease.getEnumLeaseChildStatus();
        long expiredOutTime = lease.getExpiredOutTime();
        long actualOutTime = lease.getActualOutTime();
        String throwReason = lease.getThrowReason();
        String throwMemo = lease.getThrowMemo();
        String leaseChangeLoginUserPhone = lease.getLeaseChangeLoginUserPhone();
        String leaseChangeLoginUserName = lease.getLeaseChangeLoginUserName();
        String payeeName = lease.getPayeeName();
        String bankType = lease.getBankType();
        String bankBranch = lease.getBankBranch();
        String bankAccount = lease.getBankAccount();
        List<Lease.CisStagingFeeResListBean> cisStagingFeeResList = lease.getCisStagingFeeResList();
        String totalThrowAmount = lease.getTotalThrowAmount();
        // Removes a full-width or a regular yen sign so the refund view shows a bare amount; for
        // example, "￥1200.00" becomes "1200.00". A null amount is passed through unchanged.
        if (totalThrowAmount != null) {
            totalThrowAmount = totalThrowAmount.replace("￥", "").replace("¥", "");
        }
        // Each lease status inflates its own layout into the view stub
        switch (enumLeaseChildStatus) {
            // Survey branch: the toolbar title changes, rlStatus keeps its layout default, and no
            // address or date is shown.
            case "WASTA":
                setToolbar(R.string.experience_survey);
                viewStub.setLayoutResource(R.layout.layout_throw_lease_experience);
                View experienceView = viewStub.inflate();
                ExperienceView experienceViewHolder = new ExperienceView(experienceView);
                // RatingBar reports a float, and only whole values 0 to 5 match a branch. n stars
                // map to option_2_(6−n), so 1 star gives option_2_5 and 5 stars give option_2_1. A
                // value that matches no branch still updates ratingVal but keeps the previous
                // label and ratingId.
                experienceViewHolder.ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                    ratingVal = rating;
                    if (rating == 0) {
                        experienceViewHolder.tvRating.setText("");
                        // Clearing the stars also clears the answer code, and the submit check
                        // below then blocks the request.
                        ratingId = "";
                    } else if (rating == 1) {
                        experienceViewHolder.tvRating.setText(R.string.ol_very_disappointed);
                        ratingId = "option_2_5";
                    } else if (rating == 2) {
                        experienceViewHolder.tvRating.setText(R.string.ol_disappointed);
                        ratingId = "option_2_4";
                    } else if (rating == 3) {
                        experienceViewHolder.tvRating.setText(R.string.ol_just_so_so);
                        ratingId = "option_2_3";
                    } else if (rating == 4) {
                        experienceViewHolder.tvRating.setText(R.string.ol_satisfied);
                        ratingId = "option_2_2";
                    } else if (rating == 5) {
                        experienceViewHolder.tvRating.setText(R.string.ol_very_satidfied);
                        ratingId = "option_2_1";
                    }
                });
                experienceViewHolder.tvSubmit.setOnClickListener(v -> {
                    // ratingVal of 0 means no star is chosen yet, so the user is prompted instead
                    // of a request being sent.
                    if (ratingVal == 0) {
                        showCenterToast(getString(R.string.plz_comment));
                        return;
                    }
                    experienceSubmit(experienceViewHolder);
                });
                break;
            // Ten statuses share the bill layout. The specific one only decides whether llBottom
            // is shown further down.
            case "NSTHROW":
            case "REWAREVIEWT":
            case "ALREVIEWT":
            case "ASTHROW":
            case "ALCOT":
            case "ALPAY":
            case "WACOT":
            case "WAREVIEWT":
            case "VOUCHER":
            case "REALREVIEWT":
                rlStatus.setVisibility(View.VISIBLE);
                viewStub.setLayoutResource(R.layout.layout_throw_lease_wait_confirm_bill);
                View waitConfirmBillView = viewStub.inflate();
                WaitConfirmBillView waitConfirmBillViewHolder = new WaitConfirmBillView(waitConfirmBillView);
                waitConfirmBillViewHolder.tvAddr.setText(addr);
                waitConfirmBillViewHolder.tvDate.setText(date);
                // The bill and WACT layouts show actualOutTime as the leave date; the other status
                // layouts use expiredOutTime, both formatted as yyyy-MM-dd.
                waitConfirmBillViewHolder.tvLeaveDate.setText(DateUtils.timeStampToDate(actualOutTime, "yyyy-MM-dd"));
                if (TextUtils.isEmpty(pdfUrl)) {
                    waitConfirmBillViewHolder.rlContract.setVisibility(View.GONE);
                } else {
                    waitConfirmBillViewHolder.rlContract.setVisibility(View.VISIBLE);
                    waitConfirmBillViewHolder.rlContract.setOnClickListener(v -> gotoPdfView());
                }
                waitConfirmBillViewHolder.tvAccount.setText(payeeName);
                waitConfirmBillViewHolder.tvBank.setText(bankType);
                waitConfirmBillViewHolder.tvSubBank.setText(bankBranch);
                waitConfirmBillViewHolder.tvBankNo.setText(bankAccount);
                waitConfirmBillViewHolder.tvRefund.setText(totalThrowAmount);
                // The layout manager is set before the adapter so the fee rows can be measured and
                // laid out.
                waitConfirmBillViewHolder.rvBill.setLayoutManager(new LinearLayoutManager(ThrowLeaseDetailActivity.this));
                ThrowLeaseBillAdapter throwLeaseBillAdapter = new ThrowLeaseBillAdapter(ThrowLeaseDetailActivity.this, cisStagingFeeResList);
                waitConfirmBillViewHolder.rvBill.setAdapter(throwLeaseBillAdapter);
                // Reporting a problem and confirming the bill both go to confirmThrowAndOrder: the
                // problem dialog sends approval N through cancelApply, and the confirm button
                // sends Y through confirmBill.
                waitConfirmBillViewHolder.tvProblem.setOnClickListener(v -> showBillProblemDialog());
                waitConfirmBillViewHolder.tvConfirmBill.setOnClickListener(v -> confirmBill());
                // Only WACOT shows the bottom bar; the other nine statuses display the bill
                // without it.
                if (TextUtils.equals(enumLeaseChildStatus, "WACOT")) {
                    waitConfirmBillViewHolder.llBottom.setVisibility(View.VISIBLE);
                } else {
                    waitConfirmBillViewHolder.llBottom.setVisibility(View.GONE);
                }
                break;
            case "WAORDERT":
                rlStatus.setVisibility(View.VISIBLE);
                viewStub.setLayoutResource(R.layout.layout_throw_lease_wait_accept);
                View waitAcceptView = viewStub.inflate();
                WaitAcceptView waitAcceptViewHolder = new WaitAcceptView(waitAcceptView);
                waitAcceptViewHolder.tvAddr.setText(addr);
                waitAcceptViewHolder.tvDate.setText(date);
                waitAcceptViewHolder.tvLeaveDate.setText(DateUtils.timeStampToDate(expiredOutTime, "yyyy-MM-dd"));
                waitAcceptViewHolder.tvReason.setText(throwReason);
                // The memo row is hidden when throwMemo is null or empty, so no blank label is
                // left in place.
                if (TextUtils.isEmpty(throwMemo)) {
                    waitAcceptViewHolder.rlMemo.setVisibility(View.GONE);
                } else {
                    waitAcceptViewHolder.rlMemo.setVisibility(View.VISIBLE);
                    waitAcceptViewHolder.tvMemo.setText(throwMemo);
                }
                if (TextUtils.isEmpty(pdfUrl)) {
                    waitAcceptViewHolder.rlContract.setVisibility(View.GONE);
                } else {
                    waitAcceptViewHolder.rlContract.setVisibility(View.VISIBLE);
                    waitAcceptViewHolder.rlContract.setOnClickListener(v -> gotoPdfView());
                }
                // At this stage, cancelling goes through cancelThrow rather than cancelApply, and
                // only after the user confirms the dialog.
                waitAcceptViewHolder.tvCancel.setOnClickListener(v -> {
                    UniversalDialog dialog = new UniversalDialog(ThrowLeaseDetailActivity.this, R.style.BramevikDialog);
                    dialog.setTitle("");
                    dialog.setMessage(getString(R.string.query_cancel_off_lease_application));
                    dialog.setConfirmText(getString(R.string.confirm));
                    dialog.setOnConfirmListener(this::cancelThrow);
                    dialog.show();
                });
                break;
            case "WATHROW":
                rlStatus.setVisibility(View.VISIBLE);
                viewStub.setLayoutResource(R.layout.layout_throw_lease_checking);
                View checkingView = viewStub.inflate();
                CheckingView checkingViewHolder = new CheckingView(checkingView);
                checkingViewHolder.tvAddr.setText(addr);
                checkingViewHolder.tvDate.setText(date);
                checkingViewHolder.tvLeaveDate.setText(DateUtils.timeStampToDate(expiredOutTime, "yyyy-MM-dd"));
                if (TextUtils.isEmpty(pdfUrl)) {
                    checkingViewHolder.rlContract.setVisibility(View.GONE);
                } else {
                    checkingViewHolder.rlContract.setVisibility(View.VISIBLE);
                    checkingViewHolder.rlContract.setOnClickListener(v -> gotoPdfView());
                }
                // WATHROW, WADOORT and WAREORDERT each show the leaseChangeLoginUser name and
                // phone, and tapping the phone starts the call flow.
                checkingViewHolder.tvButlerName.setText(leaseChangeLoginUserName);
                checkingViewHolder.tvButlerPhone.setText(leaseChangeLoginUserPhone);
                // The lambda captures the phone string read from this response, so the call uses
                // that value.
                checkingViewHolder.tvButlerPhone.setOnClickListener(v -> showCallDialog(leaseChangeLoginUserPhone));
                break;
            case "WACT":
                rlStatus.setVisibility(View.VISIBLE);
                viewStub.setLayoutResource(R.layout.layout_throw_lease_wait_confirm);
                View waitConfirmView = viewStub.inflate();
                WaitConfirmView waitConfirmViewHolder = new WaitConfirmView(waitConfirmView);
                waitConfirmViewHolder.tvAddr.setText(addr);
                waitConfirmViewHolder.tvDate.setText(date);
                waitConfirmViewHolder.tvLeaveDate.setText(DateUtils.timeStampToDate(actualOutTime, "yyyy-MM-dd"));
                if (TextUtils.isEmpty(pdfUrl)) {
                    waitConfirmViewHolder.rlContract.setVisibility(View.GONE);
                } else {
                    waitConfirmViewHolder.rlContract.setVisibility(View.VISIBLE);
                    waitConfirmViewHolder.rlContract.setOnClickListener(v -> gotoPdfView());
                }
                // Cancel asks for confirmation and then sends approval N. Next, wired below, sends
                // approval Y at once, without a dialog.
                waitConfirmViewHolder.tvCancel.setOnClickListener(v -> {
                    UniversalDialog dialog = new UniversalDialog(ThrowLeaseDetailActivity.this, R.style.BramevikDialog);
                    dialog.setTitle("");
                    dialog.setMessage(getString(R.string.query_cancel_off_lease));
                    dialog.setConfirmText(getString(R.string.confirm));
                    dialog.setOnConfirmListener(this::cancelApply);
                    dialog.show();
                });
                waitConfirmViewHolder.tvNext.setOnClickListener(v -> confirmApply());
                break;
            case "WADOORT":
                rlStatus.setVisibility(View.VISIBLE);
                viewStub.setLayoutResource(R.layout.layout_throw_lease_wait_handle);
                View waitHandleView = viewStub.inflate();
                WaitHandleView waitHandleViewHolder = new WaitHandleView(waitHandleView);
                waitHandleViewHolder.tvAddr.setText(addr);
                waitHandleViewHolder.tvDate.setText(date);
                waitHandleViewHolder.tvLeaveDate.setText(DateUtils.timeStampToDate(expiredOutTime, "yyyy-MM-dd"));
                // WADOORT repeats the WAORDERT reason and memo handling but has no cancel action.
                waitHandleViewHolder.tvReason.setText(throwReason);
                if (TextUtils.isEmpty(throwMemo)) {
                    waitHandleViewHolder.rlMemo.setVisibility(View.GONE);
                } else {
                    waitHandleViewHolder.rlMemo.setVisibility(View.VISIBLE);
                    waitHandleViewHolder.tvMemo.setText(throwMemo);
                }
                if (TextUtils.isEmpty(pdfUrl)) {
                    waitHandleViewHolder.rlContract.setVisibility(View.GONE);
                } else {
                    waitHandleViewHolder.rlContract.setVisibility(View.VISIBLE);
                    waitHandleViewHolder.rlContract.setOnClickListener(v -> gotoPdfView());
                }
                waitHandleViewHolder.tvButlerName.setText(leaseChangeLoginUserName);
                waitHandleViewHolder.tvButlerPhone.setText(leaseChangeLoginUserPhone);
                waitHandleViewHolder.tvButlerPhone.setOnClickListener(v -> showCallDialog(leaseChangeLoginUserPhone));
                break;
            case "WAREORDERT":
                rlStatus.setVisibility(View.VISIBLE);
                viewStub.setLayoutResource(R.layout.layout_throw_lease_wait_re_handle);
                View waitReHandleView = viewStub.inflate();
                WaitReHandleView waitReHandleViewHolder = new WaitReHandleView(waitReHandleView);
                waitReHandleViewHolder.tvAddr.setText(addr);
                waitReHandleViewHolder.tvDate.setText(date);
                waitReHandleViewHolder.tvLeaveDate.setText(DateUtils.timeStampToDate(expiredOutTime, "yyyy-MM-dd"));
                if (TextUtils.isEmpty(pdfUrl)) {
                    waitReHandleViewHolder.rlContract.setVisibility(View.GONE);
                } else {
                    waitReHandleViewHolder.rlContract.setVisibility(View.VISIBLE);
                    waitReHandleViewHolder.rlContract.setOnClickListener(v -> gotoPdfView());
                }
                waitReHandleViewHolder.tvButlerName.setText(leaseChangeLoginUserName);
                waitReHandleViewHolder.tvButlerPhone.setText(leaseChangeLoginUserPhone);
                waitReHandleViewHolder.tvButlerPhone.setOnClickListener(v -> showCallDialog(leaseChangeLoginUserPhone));
                break;
            // Unrecognised statuses inflate nothing, so only the status text set above changes.
            default:
                break;
        }
    }

    /**
     * Sends the survey. question2 carries ratingId, and question4 carries the trimmed suggestion,
     * which is left out when it is empty after trimming. On code 200 it opens the success screen
     * with the same four extras plus from=throwLease and closes this one. Any other outcome only
     * hides the loading indicator, so the user can submit again.
     */
    private void experienceSubmit(ExperienceView experienceViewHolder) {
        showLoading();
        String suggest = experienceViewHolder.etAdvise.getEditableText().toString().trim();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("leaseId", leaseId);
        map.put("question2", ratingId);
        if (!TextUtils.isEmpty(suggest)) {
            map.put("question4", suggest);
        }
        Call<Result> experienceCall = retrofit.create(ApiService.class).completeQuestion(getRequestBody(map));
        experienceCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                hideLoading();
                Result experienceResult = response.body();
                if (experienceResult != null && experienceResult.getCode() == 200) {
                    Intent intent = new Intent(ThrowLeaseDetailActivity.this, ThrowLeaseSubletSuccessActivity.class);
                    intent.putExtra("contractId", contractId);
                    intent.putExtra("addr", addr);
                    intent.putExtra("date", date);
                    intent.putExtra("pdfUrl", pdfUrl);
                    intent.putExtra("from", "throwLease");
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Withdraws the request from the WAORDERT screen, sending addr as houseSpaceName together with
     * the stored ids. On code 200 the screen closes; otherwise it stays open with the indicator
     * hidden.
     */
    private void cancelThrow() {
        showLoading();
        HashMap<String, Object> cancelThrowParams = new HashMap<>();
        cancelThrowParams.put("userId", userId);
        cancelThrowParams.put("leaseId", leaseId);
        cancelThrowParams.put("houseSpaceName", addr);
        cancelThrowParams.put("houseSpaceId", houseSpaceId);
        Call<Result> cancelThrowCall = retrofit.create(ApiService.class).cancelThrow(getRequestBody(cancelThrowParams));
        cancelThrowCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                hideLoading();
                Result body = response.body();
                if (body != null && body.getCode() == 200) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Approves the bill with approval Y. On success it starts a new instance of this activity with
     * the same extras and finishes this one, because the stub already holds a layout and cannot be
     * inflated again for the next status.
     */
    private void confirmBill() {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("approval", "Y");
        params.put("leaseId", leaseId);
        params.put("userId", userId);
        Call<Result> call = retrofit.create(ApiService.class).confirmThrowAndOrder(getRequestBody(params));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                hideLoading();
                Result body = response.body();
                if (body != null && body.getCode() == 200) {
                    Intent intent = new Intent(ThrowLeaseDetailActivity.this, ThrowLeaseDetailActivity.class);
                    intent.putExtra("addr", addr);
                    intent.putExtra("date", date);
                    intent.putExtra("contractId", contractId);
                    intent.putExtra("pdfUrl", pdfUrl);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Confirming this dialog calls cancelApply, so reporting a bill problem sends approval N to
     * the same endpoint the confirm button uses with Y.
     */
    private void showBillProblemDialog() {
        UniversalDialog dialog = new UniversalDialog(ThrowLeaseDetailActivity.this, R.style.BramevikDialog);
        dialog.setTitle(getString(R.string.alert));
        dialog.setMessage(String.format("%s\n%s", getString(R.string.any_problems_of_bill), getString(R.string.housekeeper_will_process_for_you_again)));
        dialog.setOnConfirmListener(this::cancelApply);
        dialog.show();
    }

    /**
     * Same request and restart as confirmBill, but wired to the Next button of the WACT layout.
     */
    private void confirmApply() {
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("approval", "Y");
        params.put("leaseId", leaseId);
        params.put("userId", userId);
        Call<Result> call = retrofit.create(ApiService.class).confirmThrowAndOrder(getRequestBody(params));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                hideLoading();
                Result body = response.body();
                if (body != null && body.getCode() == 200) {
                    Intent intent = new Intent(ThrowLeaseDetailActivity.this, ThrowLeaseDetailActivity.class);
                    intent.putExtra("contractId", contractId);
                    intent.putExtra("addr", addr);
                    intent.putExtra("date", date);
                    intent.putExtra("pdfUrl", pdfUrl);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Opens the contract PDF with a fixed title. This is reachable only from rlContract, which is
     * shown only when pdfUrl is non-empty.
     */
    private void gotoPdfView() {
        Intent intent = new Intent();
        intent.setClass(ThrowLeaseDetailActivity.this, PdfViewActivity.class);
        intent.putExtra("title", getString(R.string.htxq));
        intent.putExtra("pdfUrl", pdfUrl);
        startActivity(intent);
    }

    /**
     * Asks for CALL_PHONE before offering the call, because callPhone uses ACTION_CALL, which
     * dials directly and needs that permission. If the user denies it, no dialog appears.
     */
    private void showCallDialog(String phone) {
        RxPermissions rxPermission = new RxPermissions(ThrowLeaseDetailActivity.this);
        rxPermission.request(Manifest.permission.CALL_PHONE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        UniversalDialog dialog = new UniversalDialog(this, R.style.BramevikDialog);
                        dialog.setTitle(getString(R.string.call));
                        dialog.setMessage(phone);
                        dialog.setConfirmText(getString(R.string.call));
                        dialog.setOnConfirmListener(() -> callPhone(phone));
                        dialog.show();
                    }
                });
    }

    /**
     * The number is appended to the tel: scheme as given, with no formatting or validation.
     */
    private void callPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Sends approval N for the lease and closes the screen on code 200. Both the WACT cancel
     * dialog and the bill problem dialog use it.
     */
    private void cancelApply() {
        showLoading();
        HashMap<String, Object> cancelParams = new HashMap<>();
        cancelParams.put("approval", "N");
        cancelParams.put("leaseId", leaseId);
        cancelParams.put("userId", userId);
        Call<Result> cancelCall = retrofit.create(ApiService.class).confirmThrowAndOrder(getRequestBody(cancelParams));
        cancelCall.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                hideLoading();
                Result body = response.body();
                if (body != null && body.getCode() == 200) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Holder for the WAORDERT layout. The constructor's ButterKnife.bind call fills the annotated
     * fields from the inflated stub view.
     */
    class WaitAcceptView {
        @BindView(R.id.tv_addr)
        TextView tvAddr;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_leave_date)
        TextView tvLeaveDate;
        @BindView(R.id.tv_reason)
        TextView tvReason;
        @BindView(R.id.tv_memo)
        TextView tvMemo;
        @BindView(R.id.rl_memo)
        RelativeLayout rlMemo;
        @BindView(R.id.rl_contract)
        RelativeLayout rlContract;
        /**
         * Bound to tv_cancel_apply, while WaitConfirmView's tvCancel uses tv_cancel.
         */
        @BindView(R.id.tv_cancel_apply)
        TextView tvCancel;

        WaitAcceptView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the WADOORT layout; same fields as WaitAcceptView except the cancel button, plus
     * the contact name and phone.
     */
    class WaitHandleView {
        @BindView(R.id.tv_addr)
        TextView tvAddr;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_leave_date)
        TextView tvLeaveDate;
        @BindView(R.id.tv_reason)
        TextView tvReason;
        @BindView(R.id.tv_memo)
        TextView tvMemo;
        @BindView(R.id.rl_memo)
        RelativeLayout rlMemo;
        @BindView(R.id.rl_contract)
        RelativeLayout rlContract;
        @BindView(R.id.tv_butler_name)
        TextView tvButlerName;
        @BindView(R.id.tv_butler_phone)
        TextView tvButlerPhone;

        WaitHandleView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the WAREORDERT layout, with the same fields as CheckingView.
     */
    class WaitReHandleView {
        @BindView(R.id.tv_addr)
        TextView tvAddr;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_leave_date)
        TextView tvLeaveDate;
        @BindView(R.id.rl_contract)
        RelativeLayout rlContract;
        @BindView(R.id.tv_butler_name)
        TextView tvButlerName;
        @BindView(R.id.tv_butler_phone)
        TextView tvButlerPhone;

        WaitReHandleView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the WATHROW layout: address, dates, contract row and contact details, with no
     * action buttons.
     */
    class CheckingView {
        @BindView(R.id.tv_addr)
        TextView tvAddr;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_leave_date)
        TextView tvLeaveDate;
        @BindView(R.id.rl_contract)
        RelativeLayout rlContract;
        @BindView(R.id.tv_butler_name)
        TextView tvButlerName;
        @BindView(R.id.tv_butler_phone)
        TextView tvButlerPhone;

        CheckingView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the WACT layout, whose cancel and next buttons lead to cancelApply and
     * confirmApply.
     */
    class WaitConfirmView {
        @BindView(R.id.tv_addr)
        TextView tvAddr;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_leave_date)
        TextView tvLeaveDate;
        @BindView(R.id.rl_contract)
        RelativeLayout rlContract;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_next)
        TextView tvNext;

        WaitConfirmView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the bill layout shared by the ten bill statuses; rvBill must be a
     * NoScrollRecyclerView in the layout.
     */
    class WaitConfirmBillView {
        @BindView(R.id.tv_addr)
        TextView tvAddr;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_leave_date)
        TextView tvLeaveDate;
        @BindView(R.id.tv_account)
        TextView tvAccount;
        @BindView(R.id.tv_bank)
        TextView tvBank;
        @BindView(R.id.tv_sub_bank)
        TextView tvSubBank;
        @BindView(R.id.tv_bank_no)
        TextView tvBankNo;
        @BindView(R.id.tv_refund)
        TextView tvRefund;
        @BindView(R.id.rv_throw_lease_bill)
        NoScrollRecyclerView rvBill;
        @BindView(R.id.tv_problem)
        TextView tvProblem;
        @BindView(R.id.tv_confirm_bill)
        TextView tvConfirmBill;
        @BindView(R.id.rl_contract)
        RelativeLayout rlContract;
        @BindView(R.id.ll_bottom)
        LinearLayout llBottom;

        WaitConfirmBillView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the survey layout. etAdvise is read only when submitting, and ratingBar drives
     * ratingVal and ratingId.
     */
    class ExperienceView {
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;
        @BindView(R.id.tv_rating)
        TextView tvRating;
        @BindView(R.id.et_advise)
        EditText etAdvise;
        @BindView(R.id.tv_submit)
        TextView tvSubmit;

        ExperienceView(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
