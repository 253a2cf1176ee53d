/*
 * Form that gives a common or temporary key on one lock to a phone number, from now until an
 * expiry chosen in a date-time picker. initEventAndData reads the type and lock from the intent,
 * loads the current account's key record and, for temporary keys, asks for the lock config, whose
 * reply through configInfo sets the day limit. The add button is re-checked by refreshButton
 * whenever the phone or expiry text changes. On tap, the form is checked against the current time
 * and the holder's own key expiry before giveKey is requested. A successful giveKey callback
 * updates the stored record, posts a KeyChangeEvent and closes the screen.
 */
package com.landetia.home.ui.key;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.core.bean.main.ConfigBean;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.event.KeyChangeEvent;
import com.landetia.home.ui.key.contract.KeyContract;
import com.landetia.home.ui.key.presenter.KeyPresenter;
import com.landetia.home.utils.CommonUtils;
import com.landetia.home.utils.DateUtils;
import com.landetia.home.utils.KeyBoardUtils;

import java.util.Calendar;
import java.util.Date;

//添加普通用户和临时用户
public class KeySendActivity extends BaseActivity<KeyPresenter> implements KeyContract.View, TextWatcher {
    /**
     * Type values carried in the intent and passed on to giveKey.
     */
    public static int KEY_COMMON = 0;
    public static int KEY_TEMPORARY = 1;
    /**
     * Maximum number of days a temporary key may run; it is 3 until configInfo replaces it.
     */
    int temporary = 3;
    EditText edt_phone;
    TextView tv_house_num, tv_add, tv_start_time, tv_end_time, navigation_bar_tv_title;
    AiKeyData aiKeyData;
    int type;
    String userId;
    TimePickerView pvTime;
    LinearLayout ll_rent;
    EditText edt_rent;
    /**
     * Expiry of the current account's own key; no granted expiry may be later.
     */
    Calendar keyHolderEndDate;

    public static void start(Activity context, String lockId, int type) {
        Intent starter = new Intent(context, KeySendActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("lockId", lockId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_key_send;
    }

    @Override
    protected void onViewCreate() {
        edt_phone = findViewById(R.id.edt_phone);
        tv_house_num = findViewById(R.id.tv_house_num);
        tv_add = findViewById(R.id.tv_add);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        navigation_bar_tv_title = findViewById(R.id.navigation_bar_tv_title);
        ll_rent = findViewById(R.id.ll_rent);
        edt_rent = findViewById(R.id.edt_rent);
        edt_phone.addTextChangedListener(this);
        tv_end_time.addTextChangedListener(this);

        findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
        findViewById(R.id.tv_add).setOnClickListener(this::onClick);
        findViewById(R.id.tv_end_time).setOnClickListener(this::onClick);
    }

    @Override
    protected void initEventAndData() {
        String lockId = getIntent().getStringExtra("lockId");
        userId = mPresenter.getLoginAccount();
        aiKeyData = mPresenter.getAiKey(userId, lockId);
        // Defaults to KEY_COMMON when the extra is missing.
        type = getIntent().getIntExtra("type", 0);
        String title = "";
        if (type == KEY_COMMON) {
            title = "添加普通用户";
        } else if (type == KEY_TEMPORARY) {
            title = "添加临时用户";
            //获取锁具配置信息，目前只利用临时用户最大天数
            mPresenter.checkLockConfig(lockId, userId);
        }

        navigation_bar_tv_title.setText(title);
        tv_house_num.setText(aiKeyData.getHouseNum());
        // The start time is fixed to now and formatted without seconds; it is shown, not chosen.
        tv_start_time.setText(DateUtils.DateToString(new Date(), DateUtils.DATE_TO_STRING_NO_SEC_PATTERN));

        keyHolderEndDate = Calendar.getInstance();
        keyHolderEndDate.setTime(aiKeyData.getExpireDate());
    }

    @Override
    public void getHouseRent(String houseRent) {
        if (TextUtils.isEmpty(houseRent)) {
            ll_rent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void insertHouseRent() {
    }

    /**
     * Opens the expiry picker, building it on first use with a range that depends on the key type;
     * later opens reuse it and only move it to the time already chosen.
     */
    private void selectExpireTime() {
        KeyBoardUtils.closeKeyboard(this);
        // The range is fixed when the picker is built, so it uses the temporary value held at the
        // first open.
        if (pvTime == null) {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.add(Calendar.MONTH, 1);
            // Temporary keys run from now to now plus temporary days, cut back to the holder's
            // expiry; with a limit of 3 days and a holder key ending tomorrow, the end is
            // tomorrow. Common keys run from three days ahead up to the holder's expiry.
            if (type == KEY_TEMPORARY) {
                endDate.add(Calendar.DAY_OF_MONTH, temporary);
                if (keyHolderEndDate.before(endDate)) {
                    endDate = keyHolderEndDate;
                }
            } else {
                startDate.add(Calendar.DAY_OF_MONTH, 3);
                endDate.setTime(aiKeyData.getExpireDate());
            }
            // Shows year, month, day, hour and minute but no seconds, matching the text format
            // written to tv_end_time.
            pvTime = new TimePickerBuilder(this, (date, v) -> tv_end_time.setText(DateUtils.DateToString(date, DateUtils.DATE_TO_STRING_NO_SEC_PATTERN)))
                    .setType(new boolean[]{true, true, true, true, true, false})
                    .setCancelText(getResources().getString(R.string.uidt_app_cancel))
                    .setSubmitText(getResources().getString(R.string.uidt_app_confirm))
                    .setTitleSize(17)
                    .setTitleText("过期时间")
                    .setOutSideCancelable(false)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(0xFF108EE9)
                    .setCancelColor(0xFF108EE9)
                    .setTitleBgColor(0xFFFFFFFF)
                    .setBgColor(0xFFFFFFFF)
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .isCenterLabel(false)
                    .build();
        } else {
            // The chosen text has no seconds, so ":00" is appended as the seconds field before
            // parsing it to reposition the picker.
            if (!TextUtils.isEmpty(tv_end_time.getText().toString())) {
                Date date = DateUtils.strToDateLong(tv_end_time.getText().toString() + ":00");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                pvTime.setDate(calendar);
            }
        }
        pvTime.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The phone field and the expiry label share this watcher, so either change re-checks the
        // add button.
        refreshButton();
    }

    private void refreshButton() {
        // Enabled only when the phone passes isChinaPhoneLegal and an expiry has been picked.
        tv_add.setEnabled(CommonUtils.isChinaPhoneLegal(edt_phone.getText().toString()) && !TextUtils.isEmpty(tv_end_time.getText()));
    }

    @Override
    public void giveKey(boolean result) {
        // On success the local key record counts one more granted key and is saved, listeners are
        // told the lock's keys changed, and the screen closes after one second; a failure changes
        // nothing.
        if (result) {
            aiKeyData.setHoldkeynum(aiKeyData.getHoldkeynum() + 1);//钥匙已授匙数加一
            mPresenter.getDataManager().updateAiKey(aiKeyData);
            RxBus.getDefault().post(new KeyChangeEvent(aiKeyData.getLockId(), false));
            tv_add.postDelayed(this::finish, 1000);
        }
    }

    @Override
    public void configInfo(ConfigBean configBean) {
        // A null config keeps the current limit.
        if (configBean != null) {
            temporary = configBean.getTempkeymaxtime();
        }
    }

    public void onClick(final View v) {
        int viewId = v.getId();
        if (viewId == R.id.navigation_bar_btn_back) {
            finish();
        } else if (viewId == R.id.tv_add) {
            KeyBoardUtils.closeKeyboard(KeySendActivity.this);
            Calendar st = Calendar.getInstance();
            Calendar ed = Calendar.getInstance();
            Date stdate = DateUtils.strToDateLong(tv_start_time.getText().toString() + ":00");
            Date eddate = DateUtils.strToDateLong(tv_end_time.getText().toString() + ":00");
            st.setTime(stdate);
            ed.setTime(eddate);
            // Checks run in order: an expiry already past is rejected first, then one later than
            // the holder's own key expiry.
            if (ed.before(Calendar.getInstance())) {
                showToast("到期时间早于当前时间");
                return;
            } else if (keyHolderEndDate.before(ed)) {
                showToast("到期时间不能超过钥匙有效期");
                return;
            }
            // The rent field is required only when getHouseRent has made its row visible; amounts
            // above 50000 are rejected, while 50000 itself passes.
            if (ll_rent.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edt_rent.getText().toString())) {
                showToast("请填写月租金");
                return;
            } else if (ll_rent.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(edt_rent.getText().toString())) {
                int rent = Integer.parseInt(edt_rent.getText().toString());
                if (rent > 50000) {
                    showToast("请输入小于50000元的月租金金额");
                    return;
                }
                // Rent is sent first, but giveKey below is requested at once without waiting for
                // it.
                mPresenter.insertHouseRent(aiKeyData.getHouseid(), edt_rent.getText().toString(), edt_phone.getText().toString(), tv_end_time.getText().toString() + ":00");
            }
            // Start and end are sent with ":00" appended as seconds, together with the key type
            // and the holder from the key record.
            mPresenter.giveKey(aiKeyData.getLockId(), edt_phone.getText().toString(), tv_start_time.getText().toString() + ":00", tv_end_time.getText().toString() + ":00", 1, type, aiKeyData.getKeyholder());
        } else if (viewId == R.id.tv_end_time) {
            selectExpireTime();
        }
    }
}
