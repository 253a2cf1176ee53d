/*
 * Shows the state of one sublet request, loaded by contract id, and lets the tenant act on it.
 * onCreate reads the contract id, address, date and PDF link from the launching intent, then
 * getLeaseByContractId fetches the lease; on a 200 reply refreshUi picks one of three layouts by
 * the lease's child-status code and inflates it into a single ViewStub. The bill layout lets the
 * tenant accept or dispute the refund bill, the subletting layout shows progress and the
 * housekeeper's contact, and the survey layout posts a star rating. leaseId, ratingId and
 * ratingVal are set by refreshUi and its listeners and read later by the request methods.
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

/**
 * Every network call here follows one pattern: show loading, enqueue, hide loading in both
 * callbacks, and act only when the body is non-null with code 200; any other reply leaves the
 * screen as it is with no message.
 */
public class SubletDetailActivity extends BaseActivity {

    @BindView(R.id.rl_status)
    RelativeLayout rlStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    /**
     * Placeholder that refreshUi replaces with the chosen layout; a ViewStub can be inflated only
     * once, so the layout can be picked only once per activity instance.
     */
    @BindView(R.id.viewStub)
    ViewStub viewStub;

    /**
     * contractId, pdfUrl, addr and date come from the intent extras in onCreate and are passed on
     * unchanged when this screen restarts itself or opens the success screen.
     */
    private String contractId;
    private String pdfUrl;
    private String addr;
    private String date;
    /**
     * Set from the loaded lease in refreshUi; the confirm, dispute and survey requests all send
     * it, and they can only be triggered from views refreshUi has inflated, so it is set by then.
     */
    private String leaseId;
    /**
     * Survey answer code and raw star value; they stay null and 0 until the rating bar first
     * changes, and submitting is refused while ratingVal is 0.
     */
    private String ratingId;
    private float ratingVal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sublet_detail);
        ButterKnife.bind(this);
        setToolbar(R.string.sublet_detail);

        Intent intent = getIntent();
        contractId = intent.getStringExtra("contractId");
        addr = intent.getStringExtra("addr");
        date = intent.getStringExtra("date");
        pdfUrl = intent.getStringExtra("pdfUrl");

        // The body area stays empty until this reply arrives and passes the checks in its
        // callback.
        getLeaseByContractId();
    }

    private void getLeaseByContractId() {
        showLoading();

        retrofit.create(ApiService.class).getLeaseByContractId(contractId).enqueue(new Callback<Result<Lease>>() {
            @Override
            public void onResponse(Call<Result<Lease>> call, Response<Result<Lease>> response) {
                hideLoading();

                Result<Lease> result = response.body();
                // A null body (Retrofit gives null for a non-2xx HTTP status), a code other than
                // 200, or missing data all end here without calling refreshUi, so only the toolbar
                // remains.
                if (null != result) {
                    if (result.getCode() == 200) {
                        Lease lease = result.getData();
                        if (null != lease) {
                            refreshUi(lease);
                        }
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
     * Copies the lease fields into locals, then fills one of three layouts by status code. The
     * code must be non-null, since a switch on a null String throws NullPointerException; a code
     * matching no case inflates nothing and only the status text is set.
     */
    private void refreshUi(Lease lease) {
        leaseId = lease.getLeaseId();
        tvStatus.setText(lease.getLeaseChildStatus());
        String enumLeaseChildStatus = lease.getEnumLeaseChildStatus();
        long expiredOutTime = lease.getExpiredOutTime();
        long actualOutTime = lease.getActualOutTime();
        String leaseChangeLoginUserPhone = lease.getLeaseChangeLoginUserPhone();
        String leaseChangeLoginUserName = lease.getLeaseChangeLoginUserName();
        String payeeName = lease.getPayeeName();
        String bankType = lease.getBankType();
        String bankBranch = lease.getBankBranch();
        String bankAccount = lease.getBankAccount();
        List<Lease.CisStagingFeeResListBean> cisStagingFeeResList = lease.getCisStagingFeeResList();
        String totalThrowAmount = lease.getTotalThrowAmount();
        // Strips both the full-width and the regular yen sign so only the number is shown, e.g.
        // "￥1200.00" becomes "1200.00"; a null amount is passed through and the refund row shows
        // empty text.
        if (null != totalThrowAmount) {
            totalThrowAmount = totalThrowAmount.replace("￥", "").replace("¥", "");
        }
        String poundage = lease.getPoundage();

        switch (enumLeaseChildStatus) {
            case "NSTHROW":
            case "ASTHROW":
            case "WACOT":
            case "REALREVIEWT":
            case "ALREVIEWT":
            case "REWAREVIEWT":
            case "WAREVIEWT":
            case "AASTA":
            case "ALPAY":
            case "VOUCHER":
                // Bill group of ten codes: the status row is shown and the confirm-bill layout is
                // inflated.
                rlStatus.setVisibility(View.VISIBLE);
                // The layout resource has to be set before inflate, because inflate reads it to
                // decide what replaces the stub.
                viewStub.setLayoutResource(R.layout.layout_sublet_confirm_bill);
                View confirmBillView = viewStub.inflate();
                SubletConfirmBillView bill = new SubletConfirmBillView(confirmBillView);

                bill.tvAddr.setText(addr);
                bill.tvDate.setText(date);
                // The sublet-type row shows the lease's poundage value.
                bill.tvSubletType.setText(poundage);
                // This layout shows the actual move-out time, while the subletting layout below
                // shows the expected one; both are formatted as yyyy-MM-dd.
                bill.tvSubletTime.setText(DateUtils.timeStampToDate(actualOutTime, "yyyy-MM-dd"));
                bill.tvAccount.setText(payeeName);
                bill.tvBank.setText(bankType);
                bill.tvSubBank.setText(bankBranch);
                bill.tvBankNo.setText(bankAccount);
                // The contract row, with its link to the PDF viewer, appears only when a PDF link
                // came with the intent.
                if (TextUtils.isEmpty(pdfUrl)) {
                    bill.rlContract.setVisibility(View.GONE);
                } else {
                    bill.rlContract.setVisibility(View.VISIBLE);
                    bill.rlContract.setOnClickListener(v -> gotoPdfView());
                }
                bill.rvBill.setLayoutManager(new LinearLayoutManager(this));
                // Bill lines come from the lease's staging-fee list.
                ThrowLeaseBillAdapter adapter = new ThrowLeaseBillAdapter(this, cisStagingFeeResList);
                bill.rvBill.setAdapter(adapter);
                bill.tvRefund.setText(totalThrowAmount);
                // The bottom bar is made visible only for WACOT; for the other nine codes in this
                // group it is GONE.
                if (TextUtils.equals(enumLeaseChildStatus, "WACOT")) {
                    bill.llBottom.setVisibility(View.VISIBLE);
                } else {
                    bill.llBottom.setVisibility(View.GONE);
                }
                // Disputing first asks for confirmation and then sends approval N; confirming
                // sends approval Y with no dialog.
                bill.tvProblem.setOnClickListener(v -> showBillProblemDialog());
                bill.tvConfirmBill.setOnClickListener(v -> confirmBill());

                break;
            case "WASUBLET":
            case "WAREORDERT":
            case "WCSIGNT":
            case "WSETTLEN":
            case "ALCONSUB":
            case "WASF":
                // Subletting group of six codes: the status row is shown and the progress layout
                // is inflated.
                rlStatus.setVisibility(View.VISIBLE);
                viewStub.setLayoutResource(R.layout.layout_subleting);
                View view = viewStub.inflate();
                SublettingView subleting = new SublettingView(view);
                // Each of the six codes sets one of three messages: WASUBLET the first, WCSIGNT
                // and ALCONSUB the second, WSETTLEN, WASF and WAREORDERT the third, so subletDesc
                // is never null here.
                String subletDesc = null;
                if (TextUtils.equals(enumLeaseChildStatus, "WASUBLET")) {
                    subletDesc = getString(R.string.sublet_shenhezhong);
                } else if (TextUtils.equals(enumLeaseChildStatus, "WCSIGNT") || TextUtils.equals(enumLeaseChildStatus, "ALCONSUB")) {
                    subletDesc = getString(R.string.sublet_daixinzukeqianyue);
                } else if (TextUtils.equals(enumLeaseChildStatus, "WSETTLEN")
                        || TextUtils.equals(enumLeaseChildStatus, "WASF") || TextUtils.equals(enumLeaseChildStatus, "WAREORDERT")) {
                    subletDesc = getString(R.string.sublet_daituizujiesuan);
                }
                subleting.tvSubletDesc.setText(subletDesc);

                subleting.tvAddr.setText(addr);
                subleting.tvDate.setText(date);
                subleting.tvSubletType.setText(poundage);
                subleting.tvSubletTime.setText(DateUtils.timeStampToDate(expiredOutTime, "yyyy-MM-dd"));
                subleting.tvButlerName.setText(leaseChangeLoginUserName);
                subleting.tvButlerPhone.setText(leaseChangeLoginUserPhone);
                // Tapping the number asks for the call permission before offering to dial; the
                // lambda keeps this lease's phone number.
                subleting.tvButlerPhone.setOnClickListener(v -> showCallDialog(leaseChangeLoginUserPhone));
                if (TextUtils.isEmpty(pdfUrl)) {
                    subleting.rlContract.setVisibility(View.GONE);
                } else {
                    subleting.rlContract.setVisibility(View.VISIBLE);
                    subleting.rlContract.setOnClickListener(v -> gotoPdfView());
                }

                break;
            // Survey group: the toolbar title changes and no status row is made visible; the
            // layout collects a star rating and optional advice.
            case "ALCOT":
            case "WASTA":
                // 完成问卷调查
                setToolbar(R.string.experience_survey);
                viewStub.setLayoutResource(R.layout.layout_throw_lease_experience);
                View experienceView = viewStub.inflate();
                ExperienceView experience = new ExperienceView(experienceView);

                // Maps each whole-star rating to a label and an answer code, with higher stars
                // giving lower codes: 5 gives option_2_1 and 1 gives option_2_5. 0 clears both.
                // ratingVal takes every value, but a fractional one such as 2.5 matches no branch
                // and leaves the label and ratingId as they were.
                experience.ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                    ratingVal = rating;
                    if (rating == 0) {
                        experience.tvRating.setText("");
                        ratingId = "";
                    } else if (rating == 1) {
                        experience.tvRating.setText(R.string.ol_very_disappointed);
                        ratingId = "option_2_5";
                    } else if (rating == 2) {
                        experience.tvRating.setText(R.string.ol_disappointed);
                        ratingId = "option_2_4";
                    } else if (rating == 3) {
                        experience.tvRating.setText(R.string.ol_just_so_so);
                        ratingId = "option_2_3";
                    } else if (rating == 4) {
                        experience.tvRating.setText(R.string.ol_satisfied);
                        ratingId = "option_2_2";
                    } else if (rating == 5) {
                        experience.tvRating.setText(R.string.ol_very_satidfied);
                        ratingId = "option_2_1";
                    }
                });
                // With no stars chosen, a toast is shown and no request is sent.
                experience.tvSubmit.setOnClickListener((v) -> {
                    if (ratingVal == 0) {
                        showCenterToast(getString(R.string.plz_comment));
                    } else {
                        experienceSubmit(experience);
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Posts the survey with userId, leaseId and the rating code as question2, and adds the trimmed
     * advice as question4 only when it is not empty. On a 200 reply it opens the success screen
     * with this screen's extras plus from = "sublet", then closes itself.
     */
    private void experienceSubmit(ExperienceView experience) {
        showLoading();

        String advise = experience.etAdvise.getEditableText().toString().trim();

        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("leaseId", leaseId);
        map.put("question2", ratingId);
        if (!TextUtils.isEmpty(advise)) {
            map.put("question4", advise);
        }

        retrofit.create(ApiService.class).completeQuestion(getRequestBody(map)).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                hideLoading();

                Result result = response.body();
                if (null != result) {
                    if (result.getCode() == 200) {
                        Intent intent = new Intent(SubletDetailActivity.this, ThrowLeaseSubletSuccessActivity.class);
                        intent.putExtra("contractId", contractId);
                        intent.putExtra("addr", addr);
                        intent.putExtra("date", date);
                        intent.putExtra("pdfUrl", pdfUrl);
                        intent.putExtra("from", "sublet");
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Asks the tenant to confirm there is a problem with the bill; the dialog's confirm action
     * runs cancelApply.
     */
    private void showBillProblemDialog() {
        UniversalDialog dialog = new UniversalDialog(this, R.style.BramevikDialog);
        dialog.setTitle(getString(R.string.alert));
        dialog.setMessage(String.format("%s\n%s", getString(R.string.any_problems_of_bill),
                getString(R.string.housekeeper_will_process_for_you_again)));
        dialog.setOnConfirmListener(this::cancelApply);
        dialog.show();
    }

    /**
     * Accepts the bill with approval Y. On success it starts a new copy of this screen with the
     * same extras and finishes this one, so the lease is fetched again and the layout for its new
     * status is shown; a new instance is needed because this one's ViewStub is already inflated.
     */
    private void confirmBill() {
        showLoading();

        HashMap<String, Object> map = new HashMap<>();
        map.put("approval", "Y");
        map.put("leaseId", leaseId);
        map.put("userId", userId);

        retrofit.create(ApiService.class).confirmThrowAndOrder(getRequestBody(map)).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                hideLoading();

                Result result = response.body();
                if (null != result) {
                    if (result.getCode() == 200) {
                        Intent intent = new Intent(SubletDetailActivity.this, SubletDetailActivity.class);
                        intent.putExtra("addr", addr);
                        intent.putExtra("date", date);
                        intent.putExtra("contractId", contractId);
                        intent.putExtra("pdfUrl", pdfUrl);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Rejects the bill with approval N, using the same endpoint as confirmBill; on success the
     * screen only closes.
     */
    private void cancelApply() {
        showLoading();

        HashMap<String, Object> map = new HashMap<>();
        map.put("approval", "N");
        map.put("leaseId", leaseId);
        map.put("userId", userId);

        retrofit.create(ApiService.class).confirmThrowAndOrder(getRequestBody(map)).enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                hideLoading();

                Result result = response.body();
                if (null != result) {
                    if (result.getCode() == 200) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                hideLoading();
            }
        });
    }

    /**
     * Opens the contract PDF in PdfViewActivity; it can only be reached from the contract rows,
     * which are shown only when pdfUrl is not empty.
     */
    private void gotoPdfView() {
        Intent intent = new Intent();
        intent.setClass(this, PdfViewActivity.class);
        intent.putExtra("title", getString(R.string.htxq));
        intent.putExtra("pdfUrl", pdfUrl);
        startActivity(intent);
    }

    /**
     * Requests CALL_PHONE at runtime; if it is granted, shows a dialog with the number whose
     * confirm button dials it directly through ACTION_CALL with a tel: URI; if it is denied,
     * nothing is shown.
     */
    private void showCallDialog(final String phone) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(aBoolean -> {
            if (aBoolean) {
                final UniversalDialog dialog = new UniversalDialog(this, R.style.BramevikDialog);
                dialog.setTitle(getString(R.string.call));
                dialog.setMessage(phone);
                dialog.setConfirmText(getString(R.string.call));
                dialog.setOnConfirmListener(() -> {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                });
                dialog.show();
            }
        });
    }

    /**
     * Holds the widgets of the confirm-bill layout; the constructor binds them from the inflated
     * view, so every field can be used right after construction.
     */
    class SubletConfirmBillView {
        @BindView(R.id.tv_addr)
        TextView tvAddr;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_sublet_type)
        TextView tvSubletType;
        @BindView(R.id.tv_sublet_time)
        TextView tvSubletTime;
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

        SubletConfirmBillView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the survey widgets, bound from the inflated experience layout in the constructor.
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

    /**
     * Holds the subletting-progress widgets, bound from the inflated layout in the constructor.
     */
    class SublettingView {
        @BindView(R.id.tv_addr)
        TextView tvAddr;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_sublet_desc)
        TextView tvSubletDesc;
        @BindView(R.id.tv_sublet_type)
        TextView tvSubletType;
        @BindView(R.id.rl_contract)
        RelativeLayout rlContract;
        @BindView(R.id.tv_butler_name)
        TextView tvButlerName;
        @BindView(R.id.tv_butler_phone)
        TextView tvButlerPhone;
        @BindView(R.id.tv_sublet_time)
        TextView tvSubletTime;

        SublettingView(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
