/*
 * Shows the electricity bill for one of the user's houses, one month at a time. onCreate loads the
 * house list. The first house and the first day of the current month are then used to fetch a
 * bill, and the reply fills either the bill header and row list or a placeholder. The house picker
 * calls getEleBill with the stored selectMonth and rebuilds the month picker for the new house.
 * The month picker updates selectMonth and refetches for the house it was built with. hasEleTable
 * is set on each getEleBill call and picks the white or dark arrow beside the room name.
 */
package cn.bramevik.suiyu.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.bean.EleBill;
import cn.bramevik.suiyu.bean.EleHouseInfo;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.adapter.EleFeeAdapter;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.utils.DateUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EleFeeActivity extends BaseActivity {

    @BindView(R.id.ll_change_room) LinearLayout llChangeRoom;
    @BindView(R.id.tv_room) TextView tvRoom;
    @BindView(R.id.rl_fee_amount) RelativeLayout rlFeeAmount;
    @BindView(R.id.tv_change_date) TextView tvChangeDate;
    @BindView(R.id.tv_fee_price) TextView tvFeePrice;
    @BindView(R.id.tv_total_month_fee) TextView tvTotalMonthFee;
    @BindView(R.id.tv_total_month_amount) TextView tvTotalMonthAmount;
    @BindView(R.id.ll_fee_list) LinearLayout llFeeList;
    @BindView(R.id.rv_fee) RecyclerView rvFee;
    @BindView(R.id.ll_no_fee_list) LinearLayout llNoFeeList;

    private EleFeeAdapter adapter;
    private TimePickerView pvDate;
    private OptionsPickerView<EleHouseInfo> pvEleHouse;
    /**
     * True when the current house's smartEle is anything other than "0". It chooses white arrows
     * for the room label when true and dark ones when false.
     */
    private boolean hasEleTable;
    private Drawable triangleWhiteUp;
    private Drawable triangleWhiteDown;
    private Drawable triangleBlackUp;
    private Drawable triangleBlackDown;

    /**
     * Filled in place from the house response and passed to the house picker, so a picker index
     * maps straight to an entry here.
     */
    private List<EleHouseInfo> eleHouseInfoList = new ArrayList<>();
    /**
     * The same list object handed to the adapter in setRecyclerView, so it is cleared and refilled
     * rather than replaced.
     */
    private List<EleBill.EleInfoListBean> eleFeeList = new ArrayList<>();
    /**
     * Epoch millis of day 1 of the chosen month, keeping the time of day it was built at. Both
     * pickers share it, so switching houses keeps the month.
     */
    private long selectMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ele_fee);
        ButterKnife.bind(this);
        setToolbar(R.string.ele_fee_detail);
        // White arrows go on the room label when a meter exists. Dark ones go there when it does
        // not, and always on the month label. The up form shows while a picker is open.
        triangleWhiteUp = getResources().getDrawable(R.drawable.triangle_up_white);
        triangleWhiteDown = getResources().getDrawable(R.drawable.triangle_white);
        triangleBlackUp = getResources().getDrawable(R.drawable.triangle_up_grey);
        triangleBlackDown = getResources().getDrawable(R.drawable.triangle);
        // The adapter must exist before a bill reply reaches notifyDataSetChanged in refreshUi.
        setRecyclerView();
        getEleHouse();
    }

    private void setRecyclerView() {
        adapter = new EleFeeAdapter(this, eleFeeList);
        rvFee.setLayoutManager(new LinearLayoutManager(this));
        rvFee.setAdapter(adapter);
    }

    private void getEleHouse() {
        showLoading();
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("phone", userPhone);
        map.put("userId", userId);
        // Asynchronous. The loading indicator shown above is hidden here on failure, a missing
        // body or no houses; otherwise getEleBill or the bill callback hides it.
        retrofit.create(ApiService.class).getEleHouseInfo(getRequestBody(map))
                .enqueue(new Callback<Result<List<EleHouseInfo>>>() {
                    @Override
                    public void onResponse(Call<Result<List<EleHouseInfo>>> call, Response<Result<List<EleHouseInfo>>> response) {
                        Result<List<EleHouseInfo>> result = response.body();
                        if (result != null) {
                            if (result.getCode() == 200) {
                                List<EleHouseInfo> houseInfoList = result.getData();
                                // Only a non-empty list builds the pickers. An empty list, a
                                // missing list or any code other than 200 shows the no-contract
                                // placeholder and leaves both pickers null, so onClick ignores
                                // taps.
                                if (houseInfoList != null && houseInfoList.size() > 0) {
                                    hidePlaceHolder();
                                    eleHouseInfoList.clear();
                                    eleHouseInfoList.addAll(houseInfoList);
                                    // The house picker is built after the list is filled so
                                    // setPicker gets the entries. The month picker is built for
                                    // the first house, which is also the one fetched below.
                                    initHousePickerView();
                                    EleHouseInfo eleHouseInfo = eleHouseInfoList.get(0);
                                    initTimePickerView(eleHouseInfo);
                                    // first day of the current month
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.add(Calendar.MONTH, 0);
                                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                                    selectMonth = calendar.getTimeInMillis();
                                    getEleBill(eleHouseInfo, selectMonth);
                                } else {
                                    showPlaceHolder(R.string.no_effective_contract, R.drawable.no_ele_table);
                                    hideLoading();
                                }
                            } else {
                                showPlaceHolder(R.string.no_effective_contract, R.drawable.no_ele_table);
                                hideLoading();
                            }
                        } else {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<List<EleHouseInfo>>> call, Throwable t) {
                        hideLoading();
                    }
                });
    }

    private void getEleBill(EleHouseInfo eleHouseInfo, long selectMonth) {
        String smartElec = eleHouseInfo.getSmartEle();
        tvRoom.setText(eleHouseInfo.getKeywordAddress());
        llChangeRoom.setVisibility(View.VISIBLE);
        // Only the exact string "0" counts as no meter. Null or any other value goes on to fetch
        // the bill.
        if (TextUtils.equals(smartElec, "0")) {
            hasEleTable = false;
            hideLoading();
            llChangeRoom.setBackgroundResource(R.color.transparent);
            // INVISIBLE keeps the header and list space in the layout while the placeholder shows.
            rlFeeAmount.setVisibility(View.INVISIBLE);
            llFeeList.setVisibility(View.INVISIBLE);
            tvRoom.setTextColor(getResources().getColor(R.color.color_666));
            setCompoundDrawable(tvRoom, triangleBlackDown);
            showPlaceHolder(R.string.no_ele_table, R.drawable.no_ele_table);
        } else {
            hasEleTable = true;
            hidePlaceHolder();
            tvRoom.setTextColor(getResources().getColor(R.color.white));
            setCompoundDrawable(tvRoom, triangleWhiteDown);
            getEleBillDetail(eleHouseInfo, selectMonth);
        }
    }

    /**
     * The request sends the house's contract start, id and unit price along with the month. A 200
     * reply fills the header and list, and any other code shows zero totals. A missing body or a
     * failure only clears loading, leaving the earlier data on screen.
     */
    private void getEleBillDetail(EleHouseInfo eleHouseInfo, long selectMonth) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("beginTime", eleHouseInfo.getBeginTime());
        map.put("houseId", eleHouseInfo.getHouseId());
        map.put("monthTime", selectMonth);
        map.put("elePrice", eleHouseInfo.getElePrice());
        retrofit.create(ApiService.class).getEleBill(getRequestBody(map))
                .enqueue(new Callback<Result<EleBill>>() {
                    @Override
                    public void onResponse(Call<Result<EleBill>> call, Response<Result<EleBill>> response) {
                        hideLoading();
                        Result<EleBill> result = response.body();
                        if (result != null) {
                            if (result.getCode() == 200) {
                                refreshUi(eleHouseInfo, result.getData(), selectMonth);
                            } else {
                                showNoBill(eleHouseInfo, selectMonth);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Result<EleBill>> call, Throwable t) {
                        hideLoading();
                    }
                });
    }

    private void showNoBill(EleHouseInfo eleHouseInfo, long selectMonth) {
        llChangeRoom.setVisibility(View.VISIBLE);
        llChangeRoom.setBackgroundResource(R.drawable.ele_fee_bg);
        rlFeeAmount.setVisibility(View.VISIBLE);
        tvChangeDate.setText(DateUtils.timeStampToDate(selectMonth, "yyyy年MM月"));
        tvFeePrice.setText(String.format("%s元/度", eleHouseInfo.getElePrice()));
        tvTotalMonthFee.setText("0.00");
        tvTotalMonthAmount.setText("0.00");
        llFeeList.setVisibility(View.VISIBLE);
        rvFee.setVisibility(View.GONE);
        llNoFeeList.setVisibility(View.VISIBLE);
    }

    private void refreshUi(EleHouseInfo eleHouseInfo, EleBill eleBill, long selectMonth) {
        llChangeRoom.setVisibility(View.VISIBLE);
        llChangeRoom.setBackgroundResource(R.drawable.ele_fee_bg);
        rlFeeAmount.setVisibility(View.VISIBLE);
        tvChangeDate.setText(DateUtils.timeStampToDate(selectMonth, "yyyy年MM月"));
        tvFeePrice.setText(String.format("%s元/度", eleHouseInfo.getElePrice()));
        // Totals are rounded to two places, half up, so 7.5 shows as 7.50 and 0.126 as 0.13.
        tvTotalMonthFee.setText(String.valueOf(new BigDecimal(eleBill.getMonthBill()).setScale(2, BigDecimal.ROUND_HALF_UP)));
        tvTotalMonthAmount.setText(String.valueOf(new BigDecimal(eleBill.getMonthAmount()).setScale(2, BigDecimal.ROUND_HALF_UP)));
        llFeeList.setVisibility(View.VISIBLE);
        rvFee.setVisibility(View.VISIBLE);
        llNoFeeList.setVisibility(View.GONE);
        List<EleBill.EleInfoListBean> eleInfoList = eleBill.getEleInfoList();
        eleFeeList.clear();
        // A null or empty row list still clears the old rows, so the list ends up empty rather
        // than keeping the previous month's entries.
        if (eleInfoList != null && eleInfoList.size() > 0) {
            eleFeeList.addAll(eleInfoList);
        }
        adapter.notifyDataSetChanged();
    }

    private void initHousePickerView() {
        pvEleHouse = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            // options1 indexes eleHouseInfoList because that list was passed to setPicker.
            EleHouseInfo eleHouseInfo = eleHouseInfoList.get(options1);
            tvRoom.setText(eleHouseInfo.getKeywordAddress());
            getEleBill(eleHouseInfo, selectMonth);
            // The month picker is rebuilt because its range starts at this house's contract start.
            // The fetch above still uses the month picked before the switch.
            initTimePickerView(eleHouseInfo);
        }).setContentTextSize(17).setLineSpacingMultiplier(2.5f).setDividerColor(0xffe0e0e0)
                .setLayoutRes(R.layout.pickerview_custom_options, view -> {
                    TextView tvFinish = view.findViewById(R.id.tv_finish);
                    TextView tvCancel = view.findViewById(R.id.tv_cancel);
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    tvTitle.setText(getString(R.string.change_room));
                    tvFinish.setOnClickListener(v -> {
                        // returnData fires the select listener above. Cancel only dismisses, so
                        // the room stays as it was.
                        pvEleHouse.returnData();
                        pvEleHouse.dismiss();
                    });
                    tvCancel.setOnClickListener(v -> {
                        pvEleHouse.dismiss();
                    });
                }).build();
        // Whichever button closes the picker, the arrow turns back down in the colour that
        // hasEleTable selects.
        pvEleHouse.setOnDismissListener(o -> setCompoundDrawable(tvRoom, hasEleTable ? triangleWhiteDown : triangleBlackDown));
        pvEleHouse.setPicker(eleHouseInfoList);
    }

    /**
     * Month picker ranging from the contract start to now. When either time is missing it is not
     * built, and any earlier picker is dropped.
     */
    private void initTimePickerView(EleHouseInfo eleHouseInfo) {
        String beginTime = eleHouseInfo.getBeginTime();
        String endTime = eleHouseInfo.getEndTime();
        if (beginTime == null || endTime == null) {
            pvDate = null;
            return;
        }
        Calendar startDate = Calendar.getInstance();
        // beginTime must be a decimal epoch-millisecond string; anything else makes Long.parseLong
        // throw NumberFormatException.
        startDate.setTimeInMillis(Long.parseLong(beginTime));
        // The range ends at the current moment, so later months cannot be picked. The wheel opens
        // at the contract start month.
        Calendar endDate = Calendar.getInstance();
        pvDate = new TimePickerBuilder(EleFeeActivity.this, (date, v) -> {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
            tvChangeDate.setText(sdf.format(date));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Any picked day is moved to day 1 of its month, the same form getEleHouse builds,
            // before the bill is refetched.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            selectMonth = calendar.getTimeInMillis();
            getEleBill(eleHouseInfo, selectMonth);
        }).setDate(startDate).setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, view -> {
                    TextView tvFinish = view.findViewById(R.id.tv_finish);
                    TextView tvCancel = view.findViewById(R.id.tv_cancel);
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    tvTitle.setText("选择月份");
                    tvFinish.setOnClickListener(v -> {
                        pvDate.returnData();
                        pvDate.dismiss();
                    });
                    tvCancel.setOnClickListener(v -> pvDate.dismiss());
                })
                .setContentTextSize(17)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setLineSpacingMultiplier(2.5f)
                .setDividerColor(0xffe0e0e0)
                .build();
        pvDate.setOnDismissListener(o -> setCompoundDrawable(tvChangeDate, triangleBlackDown));
    }

    /**
     * Either picker may be null: before houses load, when the list was empty, or when the house
     * lacks a start or end time. A tap is then ignored.
     */
    @OnClick({R.id.ll_change_room, R.id.tv_change_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_change_room:
                if (pvEleHouse != null) {
                    setCompoundDrawable(tvRoom, hasEleTable ? triangleWhiteUp : triangleBlackUp);
                    pvEleHouse.show();
                }
                break;
            case R.id.tv_change_date:
                if (pvDate != null) {
                    setCompoundDrawable(tvChangeDate, triangleBlackUp);
                    pvDate.show();
                }
                break;
        }
    }

    /**
     * Puts the arrow on the right of the text at its own size, with 8 dp of space. Any other
     * compound drawables on that view are removed.
     */
    private void setCompoundDrawable(TextView textView, Drawable drawable) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        textView.setCompoundDrawablePadding(dp2px(8.0f));
    }
}
