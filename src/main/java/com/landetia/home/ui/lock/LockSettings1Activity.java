/*
 * Shows the settings screen for one lock key of the logged-in account, looked up through the
 * presenter from the lockId extra that start puts in the intent. onViewCreate binds the labels and
 * sends clicks to onClick, which opens sub-screens, returns the key through the presenter, or
 * starts a reset through LockSetFragment, depending on the key's role and holder. Remark edits
 * arrive on RxBus and update the label. A finished reset (onLockSetSuccess) or key return
 * (giveBack) posts a KeyChangeEvent and closes the screen a second later. aiKeyData is set once in
 * initEventAndData and is read by every later handler.
 */
package com.landetia.home.ui.lock;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.landetia.fastble.BleManager;
import com.landetia.home.R;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.event.KeyChangeEvent;
import com.landetia.home.core.event.RemarksSetEvent;
import com.landetia.home.ui.lock.contract.LockManagerContract;
import com.landetia.home.ui.lock.fragment.LockSetFragment;
import com.landetia.home.ui.lock.presenter.LockManagerPresenter;
import com.landetia.home.view.dialog.YAlertDialog;

public class LockSettings1Activity extends BaseActivity<LockManagerPresenter> implements LockManagerContract.View, LockSetFragment.OnLockSetListener {
    TextView tv_lockId;
    TextView tv_address;
    TextView tv_remarks;
    /**
     * Key record for this lock and account; when the lookup yields null the activity finishes, so
     * every later handler dereferences it directly.
     */
    private AiKeyData aiKeyData;
    /**
     * Logged-in account, compared with the key's holder to decide whether a reset is allowed.
     */
    private String userId;

    /**
     * The extra name "lockId" must match the one read back in initEventAndData.
     */
    public static void start(Activity context, String lockId) {
        Intent starter = new Intent(context, LockSettings1Activity.class);
        starter.putExtra("lockId", lockId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_lock_settings_1;
    }

    @Override
    protected void onViewCreate() {
        tv_lockId = findViewById(R.id.tv_lockId);
        tv_address = findViewById(R.id.tv_address);
        tv_remarks = findViewById(R.id.tv_remarks);
        findViewById(R.id.navigation_bar_btn_back).setOnClickListener(this::onClick);
        findViewById(R.id.tv_remarks).setOnClickListener(this::onClick);
        findViewById(R.id.tv_lock_read).setOnClickListener(this::onClick);
        findViewById(R.id.tv_lock_mute).setOnClickListener(this::onClick);
        findViewById(R.id.tv_lock_report).setOnClickListener(this::onClick);
        findViewById(R.id.tv_lock_call).setOnClickListener(this::onClick);
        findViewById(R.id.tv_lock_reset).setOnClickListener(this::onClick);
    }

    @Override
    protected void initEventAndData() {
        String lockId = getIntent().getStringExtra("lockId");
        userId = mPresenter.getLoginAccount();
        aiKeyData = mPresenter.getAiKey(userId, lockId);
        // Returning here keeps the labels and the RxBus subscription from being set up, since both
        // dereference aiKeyData.
        if (aiKeyData == null) {
            finish();
            return;
        }
        tv_lockId.setText(aiKeyData.getLockId());
        tv_address.setText(aiKeyData.getAddress());
        String remarks = aiKeyData.getRemarks();
        // A null or empty remark falls back to the lock name, the same rule the RxBus handler
        // applies.
        tv_remarks.setText(TextUtils.isEmpty(remarks) ? aiKeyData.getLockname() : remarks);
        registerEvent();
        // Only a warning: the positive action is empty, and the screen stays usable with Bluetooth
        // off.
        if (!BleManager.getInstance().isBlueEnable()) {
            new YAlertDialog.Builder(this).setTitle("蓝牙未开启").setMessage("请在设置中打开蓝牙").
                    setPositive("确定", view -> {

                    }).create().show();

        }

    }

    private void registerEvent() {
        // The subscription is handed to the presenter through addSubscribe; each RemarksSetEvent
        // overwrites the label, and an empty remark restores the lock name.
        mPresenter.addSubscribe(RxBus.getDefault().toFlowable(RemarksSetEvent.class).subscribe(remarksSetEvent -> {
            if (!TextUtils.isEmpty(remarksSetEvent.getRemarks()))
                tv_remarks.setText(remarksSetEvent.getRemarks());
            else
                tv_remarks.setText(aiKeyData.getLockname());
        }));
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.navigation_bar_btn_back) {
            finish();
        } else if (id == R.id.tv_remarks) {
            LockRemarksSetActivity.start(this, aiKeyData.getLockId(), tv_remarks.getText().toString());
        } else if (id == R.id.tv_lock_pwd) {
            LockPwdSetActivity.start(this, aiKeyData.getLockId());
        } else if (id == R.id.tv_lock_mute) {
            LockMuteSetActivity.start(this, aiKeyData.getLockId());
        } else if (id == R.id.tv_lock_read) {
            LockInfoActivity.start(this, aiKeyData.getLockId());
        } else if (id == R.id.tv_lock_reset) {
            // Any role other than 0xff gets a confirmation dialog whose positive button returns
            // this key through deleteKey.
            if (aiKeyData.getUserrole() != 0xff) {
                new YAlertDialog.Builder(this).setTitle("提示").setMessage("退还钥匙将无法开门！").
                        setPositive("确定", view1 -> {
                            // holdkeynum is passed only when enableflag is 0 or 1; any other flag
                            // sends 0 in its place.
                            if (aiKeyData.getEnableflag() == 0 || aiKeyData.getEnableflag() == 1) {
                                mPresenter.deleteKey(aiKeyData.getKeyid(), aiKeyData.getAuthaccount(), aiKeyData.getHoldkeynum(), 2);
                            } else {
                                mPresenter.deleteKey(aiKeyData.getKeyid(), aiKeyData.getAuthaccount(), 0, 2);
                            }

                        }).setNegative("取消", null).create().show();

            } else if (aiKeyData.getUserrole() == 0xff && userId.equals(aiKeyData.getKeyholder())) {
                // Role 0xff with this account as holder: confirming opens LockSetFragment with
                // RESET, whose result comes back through onLockSetSuccess. Role 0xff held by
                // another account falls to the no-permission toast.
                new YAlertDialog.Builder(this).setTitle("提示").setMessage("恢复出厂设置将回收该锁所有钥匙，要继续使用，请在恢复出厂设置后，重新领取！").
                        setPositive("确定", view1 -> LockSetFragment.show(getSupportFragmentManager(), aiKeyData, LockSetFragment.RESET)).setNegative("取消", null).create().show();
            } else {
                showToast("没有权限!");
            }
        } else if (id == R.id.tv_lock_report) {
            mPresenter.uploadLog();
        } else if (id == R.id.tv_lock_call) {
            callDialog();
        } else {
            // Any other clicked id shows the no-permission toast.
            showToast("没有权限!");
        }
    }

    @Override
    public void onSetStart(String tag) {

    }

    @Override
    public void onLockSetSuccess(String tag, Object result) {
        // Only the RESET tag is acted on; the empty onSetStart and onLockSetFail leave the screen
        // as it is.
        if (LockSetFragment.RESET.equals(tag)) {
            RxBus.getDefault().post(new KeyChangeEvent(true));
            // Posting the delayed finish on the reset row's view runs it on the UI thread one
            // second after the event is posted.
            findViewById(R.id.tv_lock_reset).postDelayed(() -> finish(), 1000);
        }
    }


    @Override
    public void onLockSetFail(String error) {

    }

    @Override
    public void giveBack(boolean success) {
        // On a failed return nothing happens. On success the key is removed from local data before
        // KeyChangeEvent is posted.
        if (success) {
            mPresenter.getDataManager().removeAiKey(aiKeyData);
            RxBus.getDefault().post(new KeyChangeEvent(true));
            findViewById(R.id.tv_lock_reset).postDelayed(() -> finish(), 1000);
        }
    }

    /**
     * Confirmation step before dialing; call runs only from the positive button.
     */
    private void callDialog() {
        new YAlertDialog.Builder(this).setTitle("提示").setMessage("呼叫4000000000").setPositive("确定", v -> call()).setNegative("取消", null).create().show();
    }

    private void call() {
        // ACTION_CALL dials directly and needs CALL_PHONE, so the intent is started only after the
        // runtime request is granted; a denial is silently ignored.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (granted) {//已授权
                        Intent localIntent = new Intent(Intent.ACTION_CALL);
                        localIntent.setData(Uri.parse("tel:4000000000"));
                        startActivity(localIntent);
                    }
                });
    }
}
