/*
 * Lets the user change the expiry time of a Bluetooth key, or recover the key, for the
 * BleKnotApplyBean passed in by the caller. initEventAndData hands the bean to the presenter and
 * looks up the matching AiKeyData for the logged-in account and lock. The expiry text field is the
 * only store for the chosen time: the picker writes it, and both updateBleKey and the success
 * event read it. Each success path posts a KeyChangeEvent on RxBus and closes the screen. Recovery
 * also sets RESULT_DELETE for the caller that used startActivityForResult.
 */
package com.landetia.home.ui.bind;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.core.bean.bind.BleKnotApplyBean;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.event.KeyChangeEvent;
import com.landetia.home.ui.bind.contract.UpdateBleKeyContract;
import com.landetia.home.ui.bind.presenter.UpdateBleKeyPresenter;
import com.landetia.home.utils.DateUtils;
import com.landetia.home.view.dialog.YAlertDialog;

import java.util.Calendar;
import java.util.Date;

public class UpdateBleKeyActivity extends BaseActivity<UpdateBleKeyPresenter> implements UpdateBleKeyContract.View {

    TextView tv_ble_num, tv_expire_time;
    TimePickerView pvTime;
    AiKeyData aiKeyData;

    /**
     * Result code the caller can compare in onActivityResult; 100 differs from RESULT_OK (-1) and
     * RESULT_CANCELED (0).
     */
    public static int RESULT_DELETE = 100;

    String userId;
    /**
     * Lower bound for the picker range, taken from the bean's start date.
     */
    private String startTime;

    public static void start(Activity activity, BleKnotApplyBean ble, int requestCode) {
        Intent intent = new Intent(activity, UpdateBleKeyActivity.class);
        intent.putExtra("BleKnotApplyBean", ble);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_update_ble_key;
    }

    @Override
    protected void onViewCreate() {
        tv_ble_num = findViewById(R.id.tv_ble_num);
        tv_expire_time = findViewById(R.id.tv_expire_time);
        findViewById(R.id.navigation_bar_btn_back)
                .setOnClickListener(this::onClick);
        findViewById(R.id.tv_expire_time)
                .setOnClickListener(this::onClick);
        findViewById(R.id.btn_recovery)
                .setOnClickListener(this::onClick);
        findViewById(R.id.btn_save)
                .setOnClickListener(this::onClick);
    }

    @Override
    protected void initEventAndData() {
        // The bean must be present under this key; start() puts it there.
        BleKnotApplyBean bleKey = (BleKnotApplyBean) getIntent().getSerializableExtra("BleKnotApplyBean");
        startTime = bleKey.getStartdate();
        mPresenter.setBleKnotData(bleKey);
        userId = mPresenter.getLoginAccount();
        tv_ble_num.setText(bleKey.getUseraccount());
        tv_expire_time.setText(bleKey.getExpireddate());
        // aiKeyData supplies the picker's upper bound and the lock ID for both events, so it must
        // be set before the expiry field or either success callback is used.
        aiKeyData = mPresenter.getAiKey(userId, bleKey.getLockid());
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.navigation_bar_btn_back) {
            finish();
        } else if (id == R.id.tv_expire_time) {
            selectExpireTime();
        } else if (id == R.id.btn_recovery) {
            // Each action runs only after the user confirms; cancel dismisses the dialog with no
            // presenter call.
            new YAlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("你确定要收回此钥匙吗？")
                    .setPositive("确定", view -> mPresenter.deleteBleKey())
                    .setNegative("取消", null)
                    .create()
                    .show();
        } else if (id == R.id.btn_save) {
            new YAlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("你确定要修改此钥匙吗？")
                    .setPositive("确定", view -> mPresenter.updateBleKey(tv_expire_time.getText().toString()))
                    .setNegative("取消", null)
                    .create()
                    .show();
        }
    }


    private void selectExpireTime() {
        // The picker is built once and reused, so its range is fixed at the first opening, from
        // startTime to the stored key's expiry date.
        if (pvTime == null) {
            Calendar startDate = Calendar.getInstance();
            startDate.setTime(DateUtils.strToDateLong(startTime));
            Calendar selectedDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            endDate.setTime(aiKeyData.getExpireDate());
            // The initial selection is parsed from the field, which therefore must hold text in
            // the form DateUtils.strToDateLong reads, the same form dateToStrLong writes back on
            // submit.
            selectedDate.setTime(DateUtils.strToDateLong(tv_expire_time.getText().toString()));
            pvTime = new TimePickerBuilder(this, (date, v) -> {
                tv_expire_time.setText(DateUtils.dateToStrLong(date));
            })
                    .setType(new boolean[]{true, true, true, true, true, false}) //显示年月日时分，不显示秒
                    .setCancelText(getResources().getString(R.string.uidt_app_cancel))//取消按钮文字
                    .setSubmitText(getResources().getString(R.string.uidt_app_confirm))//确认按钮文字
                    .setTitleSize(17)//标题文字大小
                    .setTitleText("过期时间")//标题文字
                    .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                    .setTitleColor(Color.BLACK)//标题文字颜色
                    .setSubmitColor(0xFF108EE9)//确定按钮文字颜色
                    .setCancelColor(0xFF108EE9)//取消按钮文字颜色
                    .setTitleBgColor(Color.WHITE)//标题背景颜色
                    .setBgColor(Color.WHITE)//滚轮背景颜色
                    .setDate(selectedDate)//当前选中时间
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setLabel("年", "月", "日", "时", "分", "秒")//各列单位
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .build();
        } else {
            // On later openings the selection is re-synced from the field; an empty field is
            // skipped so the picker keeps its last date.
            if (!TextUtils.isEmpty(tv_expire_time.getText().toString())) {
                Date date = DateUtils.strToDateLong(tv_expire_time.getText().toString());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                pvTime.setDate(calendar);
            }
        }
        pvTime.show();
    }

    @Override
    public void writeAiLockSuccess() {
        KeyChangeEvent event = new KeyChangeEvent(aiKeyData.getLockId(), false);
        // Carries the new expiry text, read from the same field whose value was sent to
        // updateBleKey.
        event.expiredDate = tv_expire_time.getText().toString();
        RxBus.getDefault().post(event);
        finish();
    }

    @Override
    public void deleteBleKeySuccess() {
        // Sets the result before finish() so the caller receives RESULT_DELETE; the posted event
        // carries no expiredDate, unlike the one sent after an edit.
        setResult(RESULT_DELETE);
        RxBus.getDefault().post(new KeyChangeEvent(aiKeyData.getLockId(), false));
        finish();
    }
}
