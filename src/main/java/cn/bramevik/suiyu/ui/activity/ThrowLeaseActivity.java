/*
 * Lets a tenant ask to end a lease. It reads the address, lease period, contract id and PDF link
 * from the intent, then fetches the house, lease and unit ids for that contract. The user picks a
 * leave date and a reason in two pickers. Submitting checks that both were picked and that the ids
 * have arrived, then posts the request. On code 200 it opens ThrowLeaseDetailActivity with the
 * same extras and closes this screen. onClick and the network and picker callbacks share the
 * picked values and fetched ids through fields.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.Lease;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.utils.DateUtils;
import cn.bramevik.suiyu.utils.StringFormatUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThrowLeaseActivity extends BaseActivity {

    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_leave_date)
    TextView tvLeaveDate;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.et_memo)
    EditText etMemo;

    /**
     * These come from intent extras. date is the lease period string: it is shown as-is and also
     * split to find the lease end.
     */
    private String addr, date, contractId;

    /**
     * getLeaseParams fills these asynchronously. leaseId stays null until a fetch succeeds, and
     * while it is null, submit refetches instead of sending.
     */
    private String houseSpaceId, leaseId, unitId;

    /**
     * The reason picker sets these. A null selectReasonEnum means no reason has been chosen yet.
     */
    private String selectReasonEnum, selectReasonName;
    /**
     * The picked leave date in epoch milliseconds. The value 0 means nothing has been picked.
     */
    private long selectTimeStamp;
    private String date_end;
    /**
     * Holds DateUtils.daysBetweenTwoDate for the lease end and now. When it is 2 or less, the
     * leave-date row stops opening the picker.
     */
    private int days;

    private TimePickerView pvCustomTime;
    private OptionsPickerView<String> pvCustomOptions;

    private String pdfUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_throw_lease);
        ButterKnife.bind(this);
        setToolbar(R.string.off_lease);

        Intent intent = getIntent();
        addr = intent.getStringExtra("addr");
        date = intent.getStringExtra("date");
        contractId = intent.getStringExtra("contractId");
        pdfUrl = intent.getStringExtra("pdfUrl");

        tvAddr.setText(addr);
        tvDate.setText(date);

        //计算可选日期
        String[] strings = date.split(getString(R.string.to));
        // The period is split on the localized R.string.to separator, and the second part is the
        // end date in yyyy-MM-dd. A period without that separator makes strings[1] throw.
        date_end = strings[1];
        long dateEnd = DateUtils.date2TimeStamp(date_end, "yyyy-MM-dd");
        long curTime = DateUtils.getCurTimeStamp();
        days = DateUtils.daysBetweenTwoDate(dateEnd, curTime);

        // The call is enqueued and returns at once, so the ids usually arrive before the user
        // submits.
        getLeaseParams();

        //时间选择器
        Calendar minCalendar = Calendar.getInstance();
        // The earliest selectable leave date is three days from now.
        minCalendar.add(Calendar.DAY_OF_MONTH, 3);
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.setTimeInMillis(DateUtils.date2TimeStamp(date_end, "yyyy-MM-dd"));
        // With more than 2 days left and now+3 still before the end, the range is [now+3, end],
        // e.g. 10 days left gives a 7-day-wide window. Otherwise both bounds are the end date, so
        // the only choice is the lease end.
        if (days > 2) {
            if (minCalendar.before(maxCalendar)) {
                initCustomTimePicker(minCalendar, maxCalendar);
            } else {
                initCustomTimePicker(maxCalendar, maxCalendar);
            }
        } else {
            initCustomTimePicker(maxCalendar, maxCalendar);
        }

        //选项选择器
        initCustomOptionPicker();
    }

    @OnClick({R.id.rl_leave_date, R.id.rl_reason, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_leave_date:
                // With days at 2 or less the picker never opens from this row, so selectTimeStamp
                // stays 0.
                if (days <= 2) return;
                if (pvCustomTime != null)
                    pvCustomTime.show();
                break;
            case R.id.rl_reason:
                if (pvCustomOptions != null)
                    pvCustomOptions.show();
                break;
            case R.id.tv_submit:
                // Checks run in order: both missing, date, reason, then ids. If the lease fetch
                // has not succeeded yet it is retried rather than submitted, and the user has to
                // tap again.
                if (selectTimeStamp == 0 && selectReasonEnum == null)
                    showCenterToast(getString(R.string.plz_select_time_and_reason));
                else if (selectTimeStamp == 0)
                    showCenterToast(getString(R.string.plz_select_time_to_leave));
                else if (selectReasonEnum == null)
                    showCenterToast(getString(R.string.plz_select_reason_to_leave));
                else if (leaseId == null)
                    getLeaseParams();
                else
                    applyForThrowLease();
                break;
        }
    }

    private void getLeaseParams() {
        // Both callbacks hide the loading indicator, so it always ends once the request completes.
        showLoading();
        ApiService service = retrofit.create(ApiService.class);
        Call<Result<Lease>> call = service.getLeaseByContractId(contractId);
        call.enqueue(new Callback<Result<Lease>>() {
            @Override
            public void onResponse(Call<Result<Lease>> call, Response<Result<Lease>> response) {
                hideLoading();
                Result<Lease> result = response.body();
                // Ids are copied only when the body is non-null, its code is 200 and its data is
                // non-null. Any other outcome leaves them as they were and shows nothing.
                if (result != null && result.getCode() == 200) {
                    Lease data = result.getData();
                    if (data != null) {
                        houseSpaceId = data.getHouseSpaceId();
                        leaseId = data.getLeaseId();
                        unitId = data.getUnitId();
                    }
                }
            }

            @Override
            public void onFailure(Call<Result<Lease>> call, Throwable t) {
                hideLoading();
            }
        });
    }


    private void applyForThrowLease() {
        showLoading();
        // The memo is trimmed. An empty memo is sent as an empty string.
        String trim = etMemo.getEditableText().toString().trim();

        Map<String, Object> reqObj_1 = new HashMap<>();
        reqObj_1.put("expiredOutTime", selectTimeStamp); //退租日期
        reqObj_1.put("houseSpaceId", houseSpaceId); //房间id
        reqObj_1.put("houseSpaceName", addr); //房屋名称
        reqObj_1.put("leaseId", leaseId); //租赁id
        reqObj_1.put("memo", trim);//备注
        reqObj_1.put("enumThrowReason", selectReasonEnum); //退租原因
        reqObj_1.put("throwReasonName", selectReasonName); //退租原因
        reqObj_1.put("unitId", unitId); //社区id
        reqObj_1.put("userId", userId);

        ApiService service = retrofit.create(ApiService.class);
        Call<Result> call = service.applyForThrowLease(getRequestBody(reqObj_1));
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                hideLoading();
                Result result = response.body();
                // A null body only hides the loading indicator. A non-200 code shows the server's
                // message and keeps the user on the form.
                if (result != null) {
                    if (result.getCode() == 200) {
                        gotoThrowLeaseDetail();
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

    private void gotoThrowLeaseDetail() {
        Intent intent = new Intent(this, ThrowLeaseDetailActivity.class);
        intent.putExtra("contractId", contractId);
        intent.putExtra("addr", addr);
        intent.putExtra("date", date);
        intent.putExtra("pdfUrl", pdfUrl);
        startActivity(intent);
        // Finishing removes this form, so Back from the detail screen does not return to it.
        finish();
    }

    private void initCustomTimePicker(Calendar minCalendar, Calendar maxCalendar) {
        // The lambda's date parameter is the picked Date and hides the date field. Picking darkens
        // the label and stores the start-of-day timestamp of that day.
        pvCustomTime = new TimePickerBuilder(this, (date, v) -> {
            tvLeaveDate.setTextColor(Color.parseColor("#333333"));
            tvLeaveDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date));
            selectTimeStamp = date.getTime();
        })
                .setDate(minCalendar)
                .setRangDate(minCalendar, maxCalendar)
                .setLayoutRes(R.layout.pickerview_custom_time, v -> {
                    final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                    final TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                    TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                    tv_title.setText(R.string.lksj);
                    // pvCustomTime is read only on a click, after build() has returned and
                    // assigned it. returnData fires the select callback above, then the dialog is
                    // dismissed.
                    tvSubmit.setOnClickListener(v1 -> {
                        pvCustomTime.returnData();
                        pvCustomTime.dismiss();
                    });
                    ivCancel.setOnClickListener(v12 -> pvCustomTime.dismiss());
                })
                .setContentTextSize(17)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setLineSpacingMultiplier(2.5f)
                .setDividerColor(0xffE0E0E0)
                .build();
    }

    /**
     * The order of this list matters. The picker reports the index options1, which is mapped back
     * to the display name and then to the reason enum through StringFormatUtils.
     */
    private void initCustomOptionPicker() {
        List<String> thReasonList = new ArrayList<>();
        thReasonList.add(getString(R.string.no_rental_needs));
        thReasonList.add(getString(R.string.more_favorable_apartments));
        thReasonList.add(getString(R.string.apartment_change_no_proper_apartment_in_suiyu));
        thReasonList.add(getString(R.string.limited_conditions_cannot_satisfy_the_rental_demands));
        thReasonList.add(getString(R.string.frequent_facilities_and_environmental_problems_affect_living));
        thReasonList.add(getString(R.string.housekeeper_services_problem));
        thReasonList.add(getString(R.string.after_sales_problem));
        thReasonList.add(getString(R.string.sales_misleading));
        thReasonList.add(getString(R.string.roommate_problem));
        thReasonList.add(getString(R.string.contract_expires_without_renewal_of_rent));
        thReasonList.add(getString(R.string.no_reason));
        thReasonList.add(getString(R.string.others));
        pvCustomOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            selectReasonName = thReasonList.get(options1);
            tvReason.setTextColor(Color.parseColor("#333333"));
            tvReason.setText(selectReasonName);
            selectReasonEnum = StringFormatUtils.getThrowLeaseReason(selectReasonName);
        })
                .setContentTextSize(17)
                .setLineSpacingMultiplier(2.5f)
                .setDividerColor(0xffE0E0E0)
                .setLayoutRes(R.layout.pickerview_custom_options, v -> {
                    final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                    final TextView ivCancel = (TextView) v.findViewById(R.id.tv_cancel);
                    TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                    tv_title.setText(R.string.reason_to_leave);
                    tvSubmit.setOnClickListener(v1 -> {
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    });
                    ivCancel.setOnClickListener(v12 -> pvCustomOptions.dismiss());
                })
                .build();
        // A single column holding the twelve reasons. It is set on the built picker, so the
        // listener's indices refer to this same list.
        pvCustomOptions.setPicker(thReasonList);
    }
}
