/*
 * Shows one key holder's details from a LockUserBean passed as a serializable extra, and offers
 * edit and remove actions depending on key type and the current user's rights. Editing opens a
 * time picker whose choice goes to the presenter's updateKey. Removing either deletes the key
 * through the presenter or, for key type "2", opens UpdateBleKeyActivity. Changes are broadcast as
 * KeyChangeEvent on RxBus so other screens reload. This screen also listens for those events,
 * closing on a give-back event or updating its end time for its own lock.
 */
package com.landetia.home.ui.key;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.core.bean.aikey.LockUserBean;
import com.landetia.home.core.bean.bind.BleKnotApplyBean;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.event.KeyChangeEvent;
import com.landetia.home.ui.bind.UpdateBleKeyActivity;
import com.landetia.home.ui.key.contract.KeyContract;
import com.landetia.home.ui.key.presenter.KeyPresenter;
import com.landetia.home.utils.DateUtils;
import com.landetia.home.utils.ImageLoader;
import com.landetia.home.utils.KeyBoardUtils;

import java.util.Calendar;
import java.util.Date;

public class KeyDetailActivity extends BaseActivity<KeyPresenter> implements KeyContract.View{

    TextView tv_name;
    TextView tv_phone;
    TextView tv_address;
    TextView tv_house_num;
    TextView tv_start_time;
    TextView tv_end_time;
    TextView tv_edit,tv_remove;
    ImageView iv_head;

    LockUserBean lockUserBean;
    String userId;

    TimePickerView pvTime;

    /**
     * The bean goes into the intent as a Serializable and is read back with getSerializableExtra
     * under the same key.
     */
    public static void start(Activity context, LockUserBean item) {
        Intent intent = new Intent(context, KeyDetailActivity.class);
        intent.putExtra("lockUserBean", item);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_key_detail;
    }

    @Override
    protected void onViewCreate() {
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_house_num = findViewById(R.id.tv_house_num);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_edit = findViewById(R.id.tv_edit);
        tv_remove = findViewById(R.id.tv_remove);
        iv_head = findViewById(R.id.iv_head);

        findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
        findViewById(R.id.tv_remove).setOnClickListener(this::onClick);
        findViewById(R.id.tv_edit).setOnClickListener(this::onClick);
    }

    @Override
    protected void initEventAndData() {
        lockUserBean = (LockUserBean) getIntent().getSerializableExtra("lockUserBean");
        userId = mPresenter.getLoginAccount();

        // The first character of the name is replaced with an asterisk, so "ABC" is shown as
        // "*BC"; an empty name leaves the layout's text in place.
        if (!TextUtils.isEmpty(lockUserBean.getUsername())) {
            tv_name.setText(String.format("*%s", lockUserBean.getUsername().substring(1)));
        }
        tv_phone.setText(lockUserBean.getUseraccount());
        tv_address.setText(lockUserBean.getDetailaddr());
        tv_house_num.setText(lockUserBean.getLockname());

        // Keeping the first 16 characters trims a "yyyy-MM-dd HH:mm:ss" timestamp to the minute; a
        // shorter string would throw StringIndexOutOfBoundsException.
        tv_start_time.setText(lockUserBean.getStartdate().substring(0,16));
        tv_end_time.setText(lockUserBean.getExpireddate().substring(0,16));

        ImageLoader.load(this, lockUserBean.getHeadphoto(), iv_head);

        // Only key type "0" can have its expiry edited; for type "2" the remove button is
        // relabelled 修改 because onClick sends it to UpdateBleKeyActivity instead of deleting.
        tv_edit.setVisibility(lockUserBean.getKeytype().equals("0")?View.VISIBLE:View.GONE);
        if(lockUserBean.getKeytype().equals("2")){
            tv_remove.setText("修改");
        }

        AiKeyData aiKeyData = mPresenter.getAiKey(userId,lockUserBean.getLockid());
        //当前账户不是授权人且不是管理员时隐藏修改删除按钮
        if (!userId.equals((lockUserBean.getAuthaccount()))) {
            // Both buttons are hidden for a user who is neither the granting account nor role 255
            // on this lock; if no local key record exists, the visibility set above is kept.
            if (aiKeyData != null && aiKeyData.getUserrole() != 255) {
                tv_edit.setVisibility(View.GONE);
                tv_remove.setVisibility(View.GONE);
            }
        }

        // The subscription is handed to the presenter with addSubscribe, so its lifetime follows
        // the presenter. Events for other locks and events with an empty expiredDate leave this
        // screen unchanged.
        mPresenter.addSubscribe(RxBus.getDefault().toFlowable(KeyChangeEvent.class).subscribe(keyChangeEvent -> {
            if(keyChangeEvent.isGiveBack){
                finish();
            }else if(lockUserBean.getLockid().equals(keyChangeEvent.lockId)){
                if(!TextUtils.isEmpty(keyChangeEvent.expiredDate)){
                    lockUserBean.setExpireddate(keyChangeEvent.expiredDate);
                    tv_end_time.setText(lockUserBean.getExpireddate().substring(0,16));
                }
            }
        }));
    }

    private void selectExpireTime() {
        KeyBoardUtils.closeKeyboard(this);
        // The picker is built once, on the first edit tap. It starts on the bean's current expiry,
        // and its range runs from now up to the expiry of the current user's own key on this lock,
        // so past times and times beyond that key cannot be picked.
        if (pvTime == null) {
            AiKeyData aiKeyData = mPresenter.getAiKey(userId, lockUserBean.getLockid());
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            Date date1 = DateUtils.strToDateLong(lockUserBean.getExpireddate());
            selectedDate.setTime(date1);
            endDate.setTime(aiKeyData.getExpireDate());
            // Picking a time changes no view here: the keyid, the unchanged start date and the new
            // expiry go to the presenter, and the display is refreshed in updateKey.
            pvTime = new TimePickerBuilder(this, (date, v) -> {
                mPresenter.updateKey(lockUserBean.getKeyid(), lockUserBean.getStartdate(), DateUtils.dateToStrLong(date), 1, lockUserBean.getLockid());
            })
                    .setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分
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
                    .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .build();
        } else {
            // Later taps re-seed the picker from the displayed end time. The display holds only
            // minutes, so ":00" restores the seconds that strToDateLong's long format expects.
            if (!TextUtils.isEmpty(tv_end_time.getText().toString())) {
                String dateString = tv_end_time.getText().toString() + ":00";
                Date date = DateUtils.strToDateLong(dateString);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                pvTime.setDate(calendar);
            }
        }
        pvTime.show();
    }

    @Override
    public void updateKey(boolean isOk, String expiredDate) {
        // Shows the expiry that comes back and posts a KeyChangeEvent for this lock, so list
        // screens reload; isOk is not consulted.
        tv_end_time.setText(expiredDate.substring(0, 16));
        RxBus.getDefault().post(new KeyChangeEvent(lockUserBean.getLockid(), false));
    }

    @Override
    public void giveBack(boolean isOk, String isRepeat) {
        // Other screens are told to reload before this one closes, because the key it showed is
        // gone.
        RxBus.getDefault().post(new KeyChangeEvent(lockUserBean.getLockid(), false));
        finish();
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.navigation_bar_btn_back) {//返回
            finish();
        } else if (id == R.id.tv_remove) {
            if (lockUserBean.getKeytype().equals("2")) {
                // Request code 1 pairs with onActivityResult, which closes this screen when that
                // activity reports RESULT_DELETE.
                UpdateBleKeyActivity.start(this, getBleKey(), 1);
            } else {
                mPresenter.deleteKey(lockUserBean.getKeyid(), lockUserBean.getAuthaccount(), 1, 1);
            }
        } else if (id == R.id.tv_edit) {
            selectExpireTime();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == UpdateBleKeyActivity.RESULT_DELETE) {
            finish();
        }
    }

    /**
     * Copies the bean into the form UpdateBleKeyActivity takes. The four numeric fields go through
     * Integer.parseInt, which throws NumberFormatException if holdkeynum, keystate, keytype or
     * userrole is null or not a number.
     */
    private BleKnotApplyBean getBleKey() {
        BleKnotApplyBean bleKnot = new BleKnotApplyBean();
        bleKnot.setLockid(lockUserBean.getLockid());
        bleKnot.setApplytime(lockUserBean.getApplytime());
        bleKnot.setAuthaccount(lockUserBean.getAuthaccount());
        bleKnot.setAuthtime(lockUserBean.getAuthtime());
        bleKnot.setKeyid(lockUserBean.getKeyid());
        bleKnot.setExpireddate(lockUserBean.getExpireddate());
        bleKnot.setStartdate(lockUserBean.getStartdate());
        bleKnot.setHoldkeynum(Integer.parseInt(lockUserBean.getHoldkeynum()));
        bleKnot.setKeystate(Integer.parseInt(lockUserBean.getKeystate()));
        bleKnot.setKeytype(Integer.parseInt(lockUserBean.getKeytype()));
        bleKnot.setUseraccount(lockUserBean.getUseraccount());
        bleKnot.setUserrole(Integer.parseInt(lockUserBean.getUserrole()));
        bleKnot.setKeySign(lockUserBean.getKeysign());
        return bleKnot;
    }
}
