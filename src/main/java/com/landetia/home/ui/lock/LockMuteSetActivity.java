/*
 * Reads and changes the lock's mute switch. start shows an alert and opens nothing while Bluetooth
 * is off. Otherwise initEventAndData finds the key record and has LockSetFragment read the current
 * mute state. User toggles send SET_MUTE_ON or SET_MUTE_OFF, and each successful set triggers a
 * fresh read, so the switch ends up reflecting what the lock reports. Any failure closes the
 * screen.
 */
package com.landetia.home.ui.lock;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.landetia.fastble.BleManager;
import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.base.mvp_common.CommonContract;
import com.landetia.home.base.mvp_common.CommonPresenter;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.ui.lock.fragment.LockSetFragment;
import com.landetia.home.view.dialog.YAlertDialog;
import com.landetia.net.blesdk.QmrzQuerySwitchStateResp;
import com.landetia.net.blesdk.QmrzSetMuteResp;

public class LockMuteSetActivity extends BaseActivity<CommonPresenter>
        implements CommonContract.View, LockSetFragment.OnLockSetListener {
    SwitchCompat sc_mute;
    private AiKeyData aiKeyData;

    public static void start(Activity activity, String lockId) {
        final BleManager bleManager = BleManager.getInstance();
        // Checked before the activity starts, so the screen never opens while Bluetooth is
        // disabled; the dialog's button only dismisses it.
        if(!bleManager.isBlueEnable()) {
            new YAlertDialog.Builder(activity)
                    .setTitle("蓝牙未开启")
                    .setMessage("请在设置中打开蓝牙")
                    .setPositive("确定", v -> {})
                    .create()
                    .show();

            return;
        }

        Intent intent = new Intent(activity, LockMuteSetActivity.class);
        intent.putExtra("lockId", lockId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_lock_mute_set;
    }

    @Override
    protected void onViewCreate() {
        sc_mute = findViewById(R.id.sc_mute);
        sc_mute.setOnCheckedChangeListener(this::onCheckedChanged);

        findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
    }

    @Override
    protected void initEventAndData() {
        String lockId = getIntent().getStringExtra("lockId");
        aiKeyData = mPresenter.getAiKey(mPresenter.getLoginAccount(), lockId);
        // Without a record there is no lock to talk to, so the screen closes before any read is
        // started.
        if(aiKeyData == null) {
            finish();
            return;
        }

        // 读取静音状态
        LockSetFragment.show(getSupportFragmentManager(), aiKeyData, LockSetFragment.READ_STATUS_MUTE);
    }

    public void onClick(View v) {
        if(v.getId() == R.id.navigation_bar_btn_back) {
            finish();
        }
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only presses count as user input. setChecked calls from onLockSetSuccess also fire this
        // listener, and without this check every read would send a new set command.
        if(buttonView.isPressed()) {
            // 设置静音状态
            LockSetFragment
                    .show(getSupportFragmentManager(), aiKeyData, isChecked ?
                            LockSetFragment.SET_MUTE_ON : LockSetFragment.SET_MUTE_OFF);
        }
    }

    @Override
    public void onLockSetSuccess(String option, Object object) {
        // The switch is on only when the lock reports status 1. Payloads that don't match their
        // option are ignored.
        if(LockSetFragment.READ_STATUS_MUTE.equals(option) && object instanceof QmrzQuerySwitchStateResp) {
            QmrzQuerySwitchStateResp resp = (QmrzQuerySwitchStateResp) object;
            sc_mute.setChecked(resp.switchStatus == 1);
        } else if((LockSetFragment.SET_MUTE_OFF.equals(option) || LockSetFragment.SET_MUTE_ON.equals(option))
                && object instanceof QmrzSetMuteResp) {
            // 刷新状态
            LockSetFragment.show(getSupportFragmentManager(), aiKeyData, LockSetFragment.READ_STATUS_MUTE);
        }
    }

    @Override
    public void onLockSetFail(String option) {
        // A failure of any option, including the first read, closes the screen.
        finish();
    }

    @Override
    public void onSetStart(String option) {}
}
