/*
 * Binds a Bluetooth key to a lock for the person given by ID card name, number and face key. The
 * user picks a key, whose name arrives as a ChooseBleKeyEvent, and an expiry time, and the add
 * button enables only when both are filled. The step field records how far the flow has got (read
 * key ID, apply, write key, write lock), and presenter callbacks move it, so pressing add again
 * resumes at the stage that failed. After the lock write succeeds, a picture upload and a final
 * bind request follow, then a KeyChangeEvent is posted and the screen returns RESULT_OK.
 */
package com.landetia.home.ui.bind;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.landetia.fastble.BleManager;
import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.core.bean.bind.BleKnotApplyBean;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.event.ChooseBleKeyEvent;
import com.landetia.home.core.event.KeyChangeEvent;
import com.landetia.home.ui.bind.contract.BindBleKeyContract;
import com.landetia.home.ui.bind.presenter.BindBleKeyPresenter;
import com.landetia.home.utils.DateUtils;
import com.landetia.home.view.dialog.YAlertDialog;

import java.util.Calendar;
import java.util.Date;

public class BindBleKeyActivity extends BaseActivity<BindBleKeyPresenter>
        implements BindBleKeyContract.View, TextWatcher {

    TextView tv_ble_num, tv_expire_time;
    Button btn_add;
    TimePickerView pvTime;//时间选择器
    /**
     * The key record for this user and lock, loaded in initEventAndData, and its lock ID and
     * expire date drive the key search, the picker range and the final bind.
     */
    AiKeyData aiKeyData;
    String userId, idCardNo, idCardName, faceKey;
    int step = 0;//0-读取钥匙ID 1-下载钥匙 2-写入钥匙 3-写入门锁

    /**
     * The extra keys must match those read in initEventAndData, and the caller's onActivityResult
     * gets RESULT_OK with the given request code once binding succeeds.
     */
    public static void start(Activity context, String AiLockId, String name, String idCard, String faceKey, int request) {
        Intent intent = new Intent(context, BindBleKeyActivity.class);
        intent.putExtra("lockId", AiLockId);
        intent.putExtra("idCardName", name);
        intent.putExtra("idCardNo", idCard);
        intent.putExtra("faceKey", faceKey);
        context.startActivityForResult(intent, request);
    }

    @Override
    protected void onViewCreate() {
        tv_ble_num = findViewById(R.id.tv_ble_num);
        // Both text views share this watcher, so a change to either one re-evaluates the add
        // button.
        tv_ble_num.addTextChangedListener(this);
        tv_expire_time = findViewById(R.id.tv_expire_time);
        tv_expire_time.addTextChangedListener(this);
        btn_add = findViewById(R.id.btn_add);
        findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
        findViewById(R.id.tv_expire_time).setOnClickListener(this::onClick);
        findViewById(R.id.tv_ble_search).setOnClickListener(this::onClick);
        findViewById(R.id.btn_add).setOnClickListener(this::onClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_bind_ble_key;
    }

    @Override
    protected void initEventAndData() {
        String AiLockId = getIntent().getStringExtra("lockId");
        idCardName = getIntent().getStringExtra("idCardName");
        idCardNo = getIntent().getStringExtra("idCardNo");
        faceKey = getIntent().getStringExtra("faceKey");
        // userId must be set before getAiKey, which looks the record up by user and lock.
        userId = mPresenter.getLoginAccount();

        aiKeyData = mPresenter.getAiKey(userId, AiLockId);
        // The presenter keeps the record because writeBleKey and writeAiLock take no lock
        // argument.
        mPresenter.setAiKeyData(aiKeyData);
        registerEvent();

        // If Bluetooth is off, confirming the dialog closes the screen.
        if (!BleManager.getInstance().isBlueEnable()) {
            new YAlertDialog.Builder(this)
                    .setTitle("蓝牙未开启")
                    .setMessage("请在设置中打开蓝牙")
                    .setPositive("确定", view -> {
                        finish();
                    })
                    .create().show();
        }
    }

    private void registerEvent() {
        mPresenter.addSubscribe(RxBus.getDefault().toFlowable(ChooseBleKeyEvent.class)
                .subscribe(event -> {
                    // Setting the text fires afterTextChanged, which can enable the add button.
                    tv_ble_num.setText(event.bleKeyName);
                }));
    }

    @Override
    public void afterTextChanged(Editable s) {
        refreshButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    private void refreshButton() {
        // TextUtils.isEmpty counts null as empty, so a missing key name or expiry keeps the button
        // disabled.
        btn_add.setEnabled(!TextUtils.isEmpty(tv_ble_num.getText()) && !TextUtils.isEmpty(tv_expire_time.getText()));
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.navigation_bar_btn_back) {
            finish();
        } else if (id == R.id.tv_expire_time) {//选择到期时间
            selectExpireTime();
        } else if (id == R.id.tv_ble_search) {
            // A new search restarts at step 0 so that the next add reads the new key's ID.
            step = 0;
            BindBleKeyTipsActivity.start(this, aiKeyData.getLockId());
        } else if (id == R.id.btn_add) {
            // The picker writes with dateToStrLong, so parsing the text back with strToDateLong
            // gives the chosen time.
            Calendar expire = Calendar.getInstance();
            expire.setTime(DateUtils.strToDateLong(tv_expire_time.getText().toString()));
            // The check runs before every stage, so an expiry that passes mid-flow blocks further
            // steps: with 10:30 chosen at 10:20, pressing add at 10:31 shows the toast and calls
            // no presenter method.
            if (expire.before(Calendar.getInstance())) {
                showToast("到期时间早于当前时间");
                return;
            }

            if (step == 0) {
                mPresenter.readBleKeyId(tv_ble_num.getText().toString());
            } else if (step == 1) {
                mPresenter.applyBleKey(DateUtils.getStringDate(), tv_expire_time.getText().toString(), idCardNo, idCardName, faceKey);
            } else if (step == 2) {
                mPresenter.writeBleKey();
            } else if (step == 3) {
                mPresenter.writeAiLock();
            }
        }
    }

    private void selectExpireTime() {
        // The picker is built once and limited to the range from now to the key record's own
        // expire date, with seconds hidden by the last false in setType.
        if (pvTime == null) {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            endDate.setTime(aiKeyData.getExpireDate());
            //时间选择器
            pvTime = new TimePickerBuilder(this, (date, v) -> {
                tv_expire_time.setText(DateUtils.dateToStrLong(date));
            }).setType(new boolean[]{true, true, true, true, true, false})
                    .setCancelText(getResources().getString(R.string.uidt_app_cancel))
                    .setSubmitText(getResources().getString(R.string.uidt_app_confirm))
                    .setTitleSize(17)
                    .setTitleText("过期时间")
                    .setOutSideCancelable(false)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(0xFF108EE9)
                    .setCancelColor(0xFF108EE9)
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.WHITE)
                    .setRangDate(startDate, endDate)
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .isCenterLabel(false)
                    .build();
        } else if (!TextUtils.isEmpty(tv_expire_time.getText().toString())) {
            // Later openings preset the picker to the time already shown, but the opening that
            // builds it does not.
            Date date = DateUtils.strToDateLong(tv_expire_time.getText().toString());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            pvTime.setDate(calendar);
        }
        pvTime.show();
    }

    @Override
    public void applyBleKey(boolean result, BleKnotApplyBean bleKnotApplyBean) {
        if (result) {
            // On success only the step moves, and writing the key waits for another press of add,
            // while a failure leaves step at 1 so the apply is retried.
            step = 2;
        }
    }

    @Override
    public void readBleKeyId(String result) {
        // An empty ID sends the flow back to reading, and a non-empty one chains straight into the
        // apply within the same button press.
        if (TextUtils.isEmpty(result)) {
            step = 0;
        } else {
            step = 1;
            mPresenter.applyBleKey(DateUtils.getStringDate(), tv_expire_time.getText().toString(), idCardNo, idCardName, faceKey);
        }
    }

    @Override
    public void writeBleKeyResult(boolean result) {
        if (result) {
            // Step is set to 3 before the prompt, so pressing add also starts the lock write if
            // the prompt's confirm is not used.
            step = 3;
            new YAlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("钥匙使用人信息传输完成， 请【靠近门锁】完成钥匙配对操作")
                    .setPositive("确定", view -> mPresenter.writeAiLock())
                    .create().show();
        } else {
            step = 2;
        }
    }

    @Override
    public void writeAiLockResult(boolean result) {
        if (result) {
            // On success step stays 3 while the face picture uploads, and uploaded() continues the
            // chain.
            mPresenter.applyKeyUpPic(faceKey, idCardName);
        } else {
            step = 3;
        }
    }

    @Override
    public void uploaded() {
        // The final bind sends the key name as shown on screen with the user and lock IDs.
        mPresenter.applyCztKeyBle(tv_ble_num.getText().toString(), userId, aiKeyData.getLockId(), idCardName, idCardNo);
    }

    @Override
    public void applyCztKeyBle() {
        // The event is posted before the dialog, so listeners learn of the new key even if the
        // user never confirms.
        RxBus.getDefault().post(new KeyChangeEvent(aiKeyData.getLockId(), false));
        new YAlertDialog.Builder(this)
                .setTitle("蓝扣绑定成功")
                .setMessage("")
                .setPositive("确定", view -> {
                    // RESULT_OK is set only after the user confirms, and finish() returns it to
                    // the caller of start.
                    setResult(Activity.RESULT_OK);
                    finish();
                })
                .create().show();
    }
}
