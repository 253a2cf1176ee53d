/*
 * Hosts the main screen after sign-in and keeps its key data current. start passes a UserInfo
 * extra. On creation the activity loads MainFragment into fl_main, subscribes to bus events and
 * hands the UserInfo to the presenter's autoLogin. That callback stores the account, gives it to
 * QmkeySDK and runs a refresh: a location-permission request followed by a short BLE scan, plus a
 * key reload. Resuming after ten minutes or more repeats the refresh, and a failed unlock leads
 * the presenter to create an emergency password, which comes back through showEmergencyPassword.
 */
package com.landetia.home.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.landetia.home.R;
import com.landetia.home.app.UidtApp;
import com.landetia.home.base.activity.BaseActivity;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.core.bean.UserInfo;
import com.landetia.home.core.ble.BleScanHelper;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.event.KeyChangeEvent;
import com.landetia.home.core.event.LoginEvent;
import com.landetia.home.core.event.UnlockEvent;
import com.landetia.home.ui.main.contract.MainContract;
import com.landetia.home.ui.main.fragment.MainFragment;
import com.landetia.home.ui.main.presenter.MainPresenter;
import com.landetia.home.utils.CommonUtils;
import com.landetia.home.utils.StatusBarUtil;
import com.landetia.home.utils.logger.LogHelper;
import com.landetia.home.view.toast.YToast;
import com.landetia.qmkeysdk.QmkeySDK;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class UidtSDKActivity extends BaseActivity<MainPresenter> implements MainContract.View {

    public static void start(Activity from, UserInfo info) {
        Intent intent = new Intent(from, UidtSDKActivity.class);
        // Read back in initEventAndData with getSerializableExtra under the same key.
        intent.putExtra("UserInfo", info);
        from.startActivity(intent);
    }

    FragmentManager fm;
    MainFragment mainFragment;
    Fragment currentFragment;
    /**
     * Set only when autoLogin reports success. emergencyPassword uses it to look up the key.
     */
    String userId;
    /**
     * Zero means no resume has been stamped yet. initEventAndData resets it, so the first onResume
     * only records the time.
     */
    long lastAutoLoginMillis;

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_activity_main;
    }

    @Override
    protected void onViewCreate() {
    }

    @Override
    protected void initEventAndData() {
        lastAutoLoginMillis = 0;
        fm = getSupportFragmentManager();
        mainFragment = findOrCreateFragment(fm, MainFragment.class);
        List<Fragment> fList = new ArrayList<>(1);
        fList.add(mainFragment);
        currentFragment = mainFragment;
        loadFragmentsTransaction(R.id.fl_main, 0, fm, fList);
        registerEvent();
        UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra("UserInfo");
        // The presenter reports the outcome through autoLogin(boolean).
        mPresenter.autoLogin(userInfo);
    }

    @Override
    protected void initStatusBar() {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        StatusBarUtil.setStatusBarColor(this, R.color.uidt_transparent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showNetworkAvailable();
        final long currentTime = System.currentTimeMillis();
        if (this.lastAutoLoginMillis == 0) {
            this.lastAutoLoginMillis = currentTime;
        } else if ((currentTime - this.lastAutoLoginMillis) / 300000L > 1) {
            // refresh once more than two five-minute intervals have passed
            this.lastAutoLoginMillis = currentTime;
            refreshData();
        }
    }

    private void showNetworkAvailable() {
        if (!CommonUtils.isNetworkConnected()) {
            YToast.normal(getApplicationContext(), "当前网络不可用!").show();
        }
    }

    private void registerEvent() {
        LogHelper.e(this.toString());
        // Clears the presenter's subscriptions before adding these three, so none are left from an
        // earlier registration. This also disposes anything else the presenter had added to the
        // same container.
        CompositeDisposable compositeDisposable = mPresenter.getCompositeDisposable();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        mPresenter.addSubscribe(RxBus.getDefault().toFlowable(KeyChangeEvent.class).subscribe(keyChangeEvent -> {
            // Only key changes flagged isGiveBack reload the keys.
            if (keyChangeEvent.isGiveBack) {
                mPresenter.refreshKeys();
            }
        }));
        mPresenter.addSubscribe(RxBus.getDefault().toFlowable(LoginEvent.class).subscribe(aBoolean -> {
            if (!aBoolean.isLogin()) {
                mPresenter.setLoginStatus(false);
                // Any logged-out event marks the presenter as logged out, but only code 998 also
                // signs out through goLogin.
                if (aBoolean.getCode() == 998) {
                    goLogin();
                }
            }
        }));
        mPresenter.addSubscribe(RxBus.getDefault().toFlowable(UnlockEvent.class).subscribe(aBoolean -> {
            // Only failed unlocks lead to an emergency password for that lock.
            if (!aBoolean.isSuccess()) {
                UidtSDKActivity.this.emergencyPassword(aBoolean.getLockId());
            }
        }));
    }

    private void startScanBle() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits true only when both location permissions are granted, and only then
        // is a 1000 ms scan started.
        mPresenter.addSubscribe(rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(aBoolean -> {
            if (!aBoolean) {
                YToast.normal(getApplicationContext(), "拒绝定位权限可能导致开不了锁！").show();
            } else {
                BleScanHelper.getInstance().scan(1000L);
            }
        }));
    }

    private void emergencyPassword(@NonNull String lockID) {
        AiKeyData key = mPresenter.getAiKey(userId, lockID);
        // No key for this user and lock means no password is requested.
        if (key == null) {
            return;
        }
        mPresenter.createEmergencyPassword(key.getLockId(), key.getKeyid(), key.getKeyholder());
    }

    @Override
    public void goLogin() {
        UidtApp.getInstance().loginOff();
    }

    @Override
    public void refreshData() {
        startScanBle();
        // The key reload is issued right after the permission request and does not wait for the
        // scan to finish.
        mPresenter.refreshKeys();
    }

    @Override
    public void autoLogin(boolean autoLogin) {
        if (autoLogin) {
            // The account is stored and handed to the SDK before refreshData, so the refresh runs
            // only once login has succeeded.
            userId = mPresenter.getLoginAccount();
            QmkeySDK.setUserAccount(userId);
            refreshData();
        }
    }

    @Override
    public void refreshKeys() {

    }

    /**
     * 显示应急密码
     */
    @Override
    public void showEmergencyPassword(@NonNull String keyID, @NonNull String emergencyPassword) {
        // The dialog is attached to the activity UidtApp reports as current rather than to this
        // one. When there is none, nothing is shown.
        Activity currentActivity = UidtApp.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(currentActivity);
        dialog.setContentView(R.layout.uidt_dialog_emergency_pwd);
        // Outside taps do not dismiss the sheet; only the close view does.
        dialog.setCanceledOnTouchOutside(false);
        TextView tv1 = dialog.findViewById(R.id.tv_pwd_0);
        TextView tv2 = dialog.findViewById(R.id.tv_pwd_1);
        TextView tv3 = dialog.findViewById(R.id.tv_pwd_2);
        TextView tv4 = dialog.findViewById(R.id.tv_pwd_3);
        TextView tv5 = dialog.findViewById(R.id.tv_pwd_4);
        TextView tv6 = dialog.findViewById(R.id.tv_pwd_5);
        TextView ivClose = dialog.findViewById(R.id.iv_close);
        // Only the first digit view is checked. If it is missing, the dialog is never shown.
        if (tv1 == null) {
            return;
        }
        // The password must have at least six characters, one for each box in order; a shorter
        // string throws StringIndexOutOfBoundsException.
        tv1.setText(String.format("%s", emergencyPassword.charAt(0)));
        tv2.setText(String.format("%s", emergencyPassword.charAt(1)));
        tv3.setText(String.format("%s", emergencyPassword.charAt(2)));
        tv4.setText(String.format("%s", emergencyPassword.charAt(3)));
        tv5.setText(String.format("%s", emergencyPassword.charAt(4)));
        tv6.setText(String.format("%s", emergencyPassword.charAt(5)));
        ivClose.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
