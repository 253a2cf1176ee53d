/*
 * Booking form for a house viewing: shows the house type passed in the intent, lets the user pick
 * a visit day and enter a name and remark, then posts the booking with addSubscribe. All extras
 * are read once in onCreate, and refreshUI fills the header only when a houseTypeDetail was
 * passed. visitTime holds either the "anytime" marker or a yyyy-MM-dd date and is updated by the
 * picker popup. submit requires a name, sends the map, and shows the server's message in a dialog
 * whose button finishes the activity.
 */
package cn.bramevik.suiyu.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bramevik.suiyu.R;
import cn.bramevik.suiyu.application.MyApplication;
import cn.bramevik.suiyu.bean.HouseTypeDetail;
import cn.bramevik.suiyu.bean.Result;
import cn.bramevik.suiyu.net.ApiService;
import cn.bramevik.suiyu.ui.base.BaseActivity;
import cn.bramevik.suiyu.ui.dialog.UniversalDialog;
import cn.bramevik.suiyu.ui.popupwindow.PickerPopupWindow;
import cn.bramevik.suiyu.utils.ImgUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 在线预约 Activity
 */
public class BookOnlineActivity extends BaseActivity {
    @BindView(R.id.iv_type_house)
    ImageView ivTypeHouse;
    @BindView(R.id.layout_type)
    RelativeLayout rlType;
    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_type_price)
    TextView tvTypePrice;
    @BindView(R.id.tv_type_addr)
    TextView tvTypeAddr;
    @BindView(R.id.tv_apartment_name)
    TextView tvApartmentName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_look_house_time)
    TextView tvLookHouseTime;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * May be null when the caller passes no house type; the header then stays empty while submit
     * still works.
     */
    private HouseTypeDetail houseTypeDetail;
    private PickerPopupWindow popupWindow;
    private String zoneId;
    private String apartmentName;
    private String address;
    /**
     * Sent unchanged if the user never opens the picker or picks the anytime option.
     */
    private String visitTime = "9999-99-99";  // 默认为随时
    private String propertyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_online);
        ButterKnife.bind(this);

        setToolbar(R.string.book_online);
        Intent intent = getIntent();
        houseTypeDetail = (HouseTypeDetail) intent.getSerializableExtra("houseTypeDetail");
        apartmentName = intent.getStringExtra("apartmentName");
        address = intent.getStringExtra("address");
        zoneId = intent.getStringExtra("zoneId");
        propertyType = intent.getStringExtra("propertyType");
        refreshUI();
        initEvent();
    }

    private void refreshUI() {
        if (houseTypeDetail != null) {
            tvApartmentName.setText(apartmentName);
            tvTypeName.setText(houseTypeDetail.getHouseTypeName());
            // The price text's length sets the span bounds below.
            String price = String.valueOf(houseTypeDetail.getMinRentalPrice());
            if (MyApplication.isEnglish()) {  // 是英文
                SpannableString str = new SpannableString("From ¥" + price + getString(R.string.start_at_yuan_per_month));
                // "From ¥" is six characters, so the spans run from index 5 (the ¥) to 6 + price
                // length; for price "2500" that is indices 5 to 10, covering "¥2500".
                str.setSpan(new RelativeSizeSpan(1.29f), 5, (6 + price.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#FBB13F")), 5,
                        (6 + price.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTypePrice.setText(str);
            } else {
                SpannableString str = new SpannableString(price + getString(R.string.start_at_yuan_per_month));
                // Without the prefix only the price digits are enlarged, while the colour span
                // covers the whole string including the suffix.
                str.setSpan(new RelativeSizeSpan(1.29f), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#FBB13F")), 0,
                        str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTypePrice.setText(str);
            }
            tvTypeAddr.setText(address);
            // The phone shown is the userPhone field, the same value submitted; the form offers no
            // way to edit it.
            tvPhone.setText(userPhone);
            // Only the first entry of the file URL list is loaded into the header image.
            ImgUtils.loadPic(houseTypeDetail.getFileUrl().get(0), 4, ivTypeHouse);
        }
    }

    private void initEvent() {
        tvLookHouseTime.setOnClickListener(v -> {
            // The popup is created once and reused; its values and listeners are replaced on each
            // open.
            if (popupWindow == null) {
                popupWindow = new PickerPopupWindow(this);
            }
            // Eight options: anytime, three relative day labels, then dates three to six days
            // ahead as yyyy-MM-dd strings.
            String[] strings = new String[8];
            strings[0] = getString(R.string.anytime);
            strings[1] = getString(R.string.today);
            strings[2] = getString(R.string.tomorrow);
            strings[3] = getString(R.string.the_day_after_tomorrow);
            strings[4] = getTimeString(3);
            strings[5] = getTimeString(4);
            strings[6] = getTimeString(5);
            strings[7] = getTimeString(6);
            popupWindow.setDisplayValues(strings);
            popupWindow.setOnSelectedListener(s -> {
                tvLookHouseTime.setText(s);
                // Labels are matched against the current string resources to turn them into day
                // offsets 0 to 2; the date entries are already in the wanted format and pass
                // through unchanged.
                if (TextUtils.equals(getString(R.string.anytime), s)) {
                    visitTime = "9999-99-99";
                } else if (TextUtils.equals(getString(R.string.today), s)) {
                    visitTime = getTimeString(0);
                } else if (TextUtils.equals(getString(R.string.tomorrow), s)) {
                    visitTime = getTimeString(1);
                } else if (TextUtils.equals(getString(R.string.the_day_after_tomorrow), s)) {
                    visitTime = getTimeString(2);
                } else {
                    visitTime = s;
                }
            });
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // The window is dimmed to half opacity while the popup shows; the dismiss listener
            // restores full opacity.
            layoutParams.alpha = 0.5f;
            getWindow().setAttributes(layoutParams);
            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams layoutParams1 = getWindow().getAttributes();
                layoutParams1.alpha = 1.0f;
                getWindow().setAttributes(layoutParams1);
            });
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        });
        tvSubmit.setOnClickListener(v -> submit());
    }

    /**
     * Adds dayInterval days to now with Calendar.DATE, which rolls over month and year ends, and
     * formats the result as yyyy-MM-dd; 0 gives today and 6 gives the date six days ahead.
     */
    private String getTimeString(int dayInterval) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, dayInterval);
        date = c.getTime();
        return simpleDateFormat.format(date);
    }

    private void submit() {
        // Trimming makes a whitespace-only name count as empty and be rejected below.
        String remark = etRemark.getEditableText().toString().trim();
        String name = etName.getEditableText().toString().trim();

        // Only the name is required; an empty remark is sent as an empty string.
        if (TextUtils.isEmpty(name)) {
            showCenterToast(getString(R.string.qsrxm));
            return;
        }
        // 开始预约
        showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("houseSpaceId", zoneId);
        map.put("memo", remark);
        map.put("phone", userPhone);
        map.put("userId", userId);
        map.put("userName", name);
        map.put("visitTime", visitTime);
        // a single house (from HouseDetailActivity) comes without a house type: zoneId names it
        map.put("houseType", houseTypeDetail == null ? null : houseTypeDetail.getHouseTypeName());
        map.put("propertyType", propertyType);

        retrofit.create(ApiService.class).addSubscribe(getRequestBody(map))
                .enqueue(new Callback<Result>() {
                    @Override
                    public void onResponse(Call<Result> call, Response<Result> response) {
                        hideLoading();
                        Result result = response.body();
                        if (result != null) {
                            // The server message is shown whatever its code, so the dialog opens
                            // on success and on a rejected booking alike; a null body shows
                            // nothing.
                            showUniversalDialog(result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<Result> call, Throwable t) {
                        hideLoading();
                        // On a network failure the throwable's message is shown and the form stays
                        // open for another try.
                        showCenterToast(t.getMessage());
                    }
                });
    }

    private void showUniversalDialog(String message) {
        UniversalDialog dialog = new UniversalDialog(this, R.style.BramevikDialog);
        dialog.setSingleButton(true);
        // Confirming the dialog is the only place this screen finishes itself.
        dialog.setOnSingleConfirmListener(this::finish);
        dialog.setMessage(message);
        dialog.show();
    }
}
