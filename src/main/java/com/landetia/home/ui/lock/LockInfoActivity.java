/*
 * Shows details read from one lock for the logged-in account. initEventAndData looks up the stored
 * key record for the "lockId" extra and closes the screen if there is none; otherwise it opens
 * LockSetFragment with READ_INFO. Results come back through the OnLockSetListener methods this
 * class implements. A QmrzReadLockInfoResp delivered to onLockSetSuccess fills every text view in
 * refreshView, and a reported failure closes the screen.
 */
package com.landetia.home.ui.lock;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.landetia.fastble.utils.HexUtil;
import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.base.mvp_common.CommonContract;
import com.landetia.home.base.mvp_common.CommonPresenter;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.ui.lock.fragment.LockSetFragment;
import com.landetia.home.utils.CommonUtils;
import com.landetia.home.utils.DateUtils;
import com.landetia.net.blesdk.QmrzReadLockInfoResp;

import java.util.Date;

public class LockInfoActivity extends BaseActivity<CommonPresenter>
        implements CommonContract.View, LockSetFragment.OnLockSetListener {
    /**
     * Key record for the current account and this lock; it is only passed to LockSetFragment.
     */
    private AiKeyData aiKeyData;

    public static void start(Activity activity, String lockId) {
        Intent intent = new Intent(activity, LockInfoActivity.class);
        intent.putExtra("lockId", lockId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_lock_info;
    }

    @Override
    protected void onViewCreate() {
        findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
    }

    @Override
    protected void initEventAndData() {
        String lockId = getIntent().getStringExtra("lockId");
        // The record is looked up by login account plus lock id, so a lock the account holds no
        // key for yields null.
        aiKeyData = mPresenter.getAiKey(mPresenter.getLoginAccount(), lockId);
        // Without a record there is nothing to read, so the screen closes before the read is
        // started.
        if(aiKeyData == null) {
            finish();
            return;
        }

        // 读取锁信息
        LockSetFragment.show(getSupportFragmentManager(), aiKeyData, LockSetFragment.READ_INFO);
    }

    public void onClick(View v) {
        if(v.getId() == R.id.navigation_bar_btn_back) {
            finish();
        }
    }

    private void refreshView(QmrzReadLockInfoResp resp) {
        // 锁版本
        byte[] bytes = CommonUtils.intToByte4L(resp.softVer);
        String lockVersion = HexUtil.formatHexString(new byte[]{bytes[0]}) + "." +
                bytes[1] + "." + bytes[2] + "." + bytes[3];
        TextView tv_lock_no = findViewById(R.id.tv_lock_no);
        tv_lock_no.setText(lockVersion);

        // 锁电量
        TextView tv_lock_power = findViewById(R.id.tv_lock_power);
        // Numeric fields are turned into text by string concatenation, because setText with a bare
        // int would be taken as a resource id.
        tv_lock_power.setText("" + resp.power);

        // nb在线状态
        TextView tv_lock_nb_status = findViewById(R.id.tv_lock_nb_status);
        // Only the value 1 counts as online; any other value is shown as offline.
        tv_lock_nb_status.setText(resp.nbStat == 1 ? "在线" : "离线");

        // nb信号等级
        TextView tv_lock_nb_level = findViewById(R.id.tv_lock_nb_level);
        tv_lock_nb_level.setText("" + resp.nbSignal);

        // nbIMEI
        TextView tv_lock_nb_imei = findViewById(R.id.tv_lock_nb_imei);
        tv_lock_nb_imei.setText("" + resp.nbIMEI);

        // nbIMSI
        TextView tv_lock_nb_imsi = findViewById(R.id.tv_lock_nb_imsi);
        tv_lock_nb_imsi.setText("" + resp.nbIMSI);

        // 用户数量
        TextView tv_lock_user_count = findViewById(R.id.tv_lock_user_count);
        tv_lock_user_count.setText("" + resp.appUserCount);

        // 蓝牙钥匙数量
        TextView tv_lock_key_count = findViewById(R.id.tv_lock_key_count);
        tv_lock_key_count.setText("" + resp.bleKeyCount);

        // 用户剩余容量
        TextView tv_lock_user_remainder_count = findViewById(R.id.tv_lock_user_remainder_count);
        tv_lock_user_remainder_count.setText("" + resp.remainCount);

        // 未上传离线记录
        TextView tv_lock_offline_record = findViewById(R.id.tv_lock_offline_record);
        tv_lock_offline_record.setText("" + resp.notUploadCount);

        // 密码数量
        TextView tv_lock_pwd_count = findViewById(R.id.tv_lock_pwd_count);
        tv_lock_pwd_count.setText("" + resp.pwdCount);

        // 指纹数量
        TextView tv_lock_fingerprint_count = findViewById(R.id.tv_lock_fingerprint_count);
        tv_lock_fingerprint_count.setText("" + resp.fingerprintCount);

        // lockTime is in seconds and Date expects milliseconds. The 1000L literal keeps the
        // product in long arithmetic, so 60 becomes 60000 ms.
        Date date = new Date(resp.lockTime * 1000L);
        TextView tv_lock_time = findViewById(R.id.tv_lock_time);
        tv_lock_time.setText(DateUtils.dateToStrLong(date));
    }

    @Override
    public void onLockSetSuccess(String option, Object object) {
        // Only the lock-info payload updates the views; any other object is ignored.
        if(object instanceof QmrzReadLockInfoResp) {
            refreshView((QmrzReadLockInfoResp) object);
        }
    }

    @Override
    public void onLockSetFail(String option) {
        // Any failed operation closes the screen instead of leaving the fields empty.
        finish();
    }

    @Override
    public void onSetStart(String option) {}
}
