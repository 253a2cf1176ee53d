/*
 * Hosts a two-page pager with a home page and a key list, and ties login, key refresh and
 * emergency-password flows to RxBus events. Auto-login starts from the UserInfo stored in the
 * arguments. When the presenter calls autoLogin(true), the fragment sets the SDK account and calls
 * refreshData, which asks for location permission before a BLE scan and then asks the presenter to
 * refresh keys. onResume repeats that refresh once enough time has passed since
 * lastAutoLoginMillis was set. A failed UnlockEvent makes the presenter create an emergency
 * password, which comes back through showEmergencyPassword and is shown as six digits in a bottom
 * sheet.
 */
package com.landetia.home.ui.main;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.landetia.home.R;
import com.landetia.home.app.UidtApp;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.base.fragment.BaseFragment;
import com.landetia.home.core.bean.UserInfo;
import com.landetia.home.core.ble.BleScanHelper;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.event.ChangeCategoryEvent;
import com.landetia.home.core.event.KeyChangeEvent;
import com.landetia.home.core.event.LoginEvent;
import com.landetia.home.core.event.RefreshKeyEvent;
import com.landetia.home.core.event.UnlockEvent;
import com.landetia.home.ui.main.contract.MainContract;
import com.landetia.home.ui.main.fragment.HomeFragment;
import com.landetia.home.ui.main.fragment.KeyListFragment;
import com.landetia.home.ui.main.presenter.MainPresenter;
import com.landetia.home.view.MyViewPager;
import com.landetia.home.view.toast.YToast;
import com.landetia.qmkeysdk.QmkeySDK;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class UidtSDKFragment extends BaseFragment<MainPresenter> implements MainContract.View, ViewPager.OnPageChangeListener {

    /**
     * Swiping on this pager is switched on or off by the RefreshKeyEvent handler, based on the
     * user's key count.
     */
    MyViewPager viewPager;
    HomeFragment homeFragment;
    KeyListFragment keyListFragment;

    /**
     * Index of the visible page (0 home, 1 key list), kept in step by onPageSelected and the
     * ChangeCategoryEvent toggle.
     */
    int currentItem = 0;
    /**
     * Account used for key lookups; read from the presenter in registerEvent and read again
     * whenever autoLogin(true) arrives.
     */
    String userId;
    /**
     * Zero means no reference time yet: the next onResume only records the time and skips the
     * refresh.
     */
    long lastAutoLoginMillis;

    /**
     * The UserInfo travels in the arguments under "userInfo", the same key initEventAndData reads
     * back, so it stays with the fragment when the system recreates it.
     */
    public static UidtSDKFragment get(UserInfo userInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfo", userInfo);
        UidtSDKFragment fragment = new UidtSDKFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uidt_fragment_main;
    }

    @Override
    protected void initView(View contentView) {
        viewPager = contentView.findViewById(R.id.vp_main);
        homeFragment = new HomeFragment();
        keyListFragment = new KeyListFragment();
        // The child fragment manager makes both pages belong to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), homeFragment, keyListFragment));
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initEventAndData() {
        // Reset before login starts, so the onResume that follows records the time instead of
        // refreshing again.
        lastAutoLoginMillis = 0;
        registerEvent();
        Bundle bundle = getArguments();
        // Without arguments, the event subscriptions still exist, but no login starts until a
        // UserInfo arrives on the bus.
        if (bundle == null) {
            return;
        }
        UserInfo userInfo = (UserInfo) bundle.get("userInfo");
        mPresenter.autoLogin(userInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        long now = System.currentTimeMillis();
        if (lastAutoLoginMillis == 0) {
            lastAutoLoginMillis = now;
            return;
        }
        // Integer division means the quotient only exceeds 1 once at least ten minutes have
        // passed: 9 minutes gives 540000/300000 = 1, so no refresh; 10 minutes gives 2, so a
        // refresh runs.
        if ((now - lastAutoLoginMillis) / (60 * 1000 * 5) > 1) {
            lastAutoLoginMillis = now;
            refreshData();
        }
    }

    private void registerEvent() {
        userId = mPresenter.getLoginAccount();
        // 注册事件
        CompositeDisposable compositeDisposable = mPresenter.getCompositeDisposable();
        if (null != compositeDisposable) {
            compositeDisposable.clear();//保证退出登陆再回来不多次订阅
        }
        // A new UserInfo on the bus logs the app off, clears the timer and runs auto-login again
        // for that user.
        Disposable userDisposable = RxBus.getDefault().toFlowable(UserInfo.class).subscribe(userInfo -> {
            UidtApp.getInstance().loginOff();
            lastAutoLoginMillis = 0;
            mPresenter.autoLogin(userInfo);
        });
        mPresenter.addSubscribe(userDisposable);

        Disposable changeCategoryDisposable = RxBus.getDefault().toFlowable(ChangeCategoryEvent.class).subscribe(event -> {
            // Flips between the two pages, whichever one is showing now.
            currentItem = viewPager.getCurrentItem() == 0 ? 1 : 0;
            viewPager.setCurrentItem(currentItem);
        });
        mPresenter.addSubscribe(changeCategoryDisposable);

        Disposable refreshDisposable = RxBus.getDefault().toFlowable(RefreshKeyEvent.class).subscribe(refreshKeyEvent -> {
            if (refreshKeyEvent.isSuccess()) {
                int num = mPresenter.getUserKeyCount(userId);
                // Swiping is blocked while the user holds fewer than five keys: 4 keys blocks it,
                // 5 allows it.
                viewPager.setNoScroll(num < 5);
            }
        });
        mPresenter.addSubscribe(refreshDisposable);

        Disposable keyEvent = RxBus.getDefault().toFlowable(KeyChangeEvent.class).subscribe(event -> {
            // Only key changes flagged as given back trigger a key reload.
            if (event.isGiveBack) {
                mPresenter.refreshKeys();
            }
        });
        mPresenter.addSubscribe(keyEvent);

        Disposable loginDisposable = RxBus.getDefault().toFlowable(LoginEvent.class).subscribe(event -> {
            if (!event.isLogin()) {
                mPresenter.setLoginStatus(false);
                // Every logout event marks the presenter as logged out, but only code 998 also
                // logs the app off through goLogin.
                if (event.getCode() == 998) {
                    goLogin();
                }
            }
        });
        mPresenter.addSubscribe(loginDisposable);

        Disposable unlockDisposable = RxBus.getDefault().toFlowable(UnlockEvent.class).subscribe(event -> {
            if (!event.isSuccess()) {
                // A failed unlock asks for an emergency password for the lock named in the event.
                emergencyPassword(event.getLockId());
            }
        });
        mPresenter.addSubscribe(unlockDisposable);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void goLogin() {
        // Only logs off at app level; the view stays as it is.
        UidtApp.getInstance().loginOff();
    }

    @Override
    public void refreshKeys() {
    }

    @Override
    public void refreshData() {
        // The BLE scan is requested first, and the key refresh does not wait for the permission
        // result.
        startScanBle();
        mPresenter.refreshKeys();
    }

    @Override
    public void autoLogin(boolean bolPresenter) {
        // A false result does nothing; on true, userId is updated so later event handlers and
        // emergencyPassword use the new account.
        if (bolPresenter) {
            userId = mPresenter.getLoginAccount();
            // 环境已设置好，为艾锁设置好当前登录用户id
            QmkeySDK.setUserAccount(userId);
            refreshData();
        }
    }

    private void startScanBle() {
        // RxPermissions reports the two location permissions as one boolean, which is true only if
        // both are granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        Disposable rxPermissionDisposable = rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (!granted) {
                        YToast.normal(getContext(), "拒绝定位权限可能导致开不了锁！").show();
                    } else {
                        BleScanHelper.getInstance().scan(1000L);
                    }
                });
        mPresenter.addSubscribe(rxPermissionDisposable);
    }

    private void emergencyPassword(String lockId) {
        // Looks up the stored key for the current user and this lock; with no key, no password is
        // requested.
        AiKeyData aiKeyData = mPresenter.getAiKey(userId, lockId);
        if (aiKeyData == null) {
            return;
        }
        mPresenter.createEmergencyPassword(aiKeyData.getLockId(), aiKeyData.getKeyid(), aiKeyData.getKeyholder());
    }

    @Override
    public void showEmergencyPassword(String lockId, String password) {
        // The dialog is built on the app's current activity, not on this fragment's context, and
        // is skipped if there is none.
        Activity activity = UidtApp.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(R.layout.uidt_dialog_emergency_pwd);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvPwd0 = dialog.findViewById(R.id.tv_pwd_0);
        TextView tvPwd1 = dialog.findViewById(R.id.tv_pwd_1);
        TextView tvPwd2 = dialog.findViewById(R.id.tv_pwd_2);
        TextView tvPwd3 = dialog.findViewById(R.id.tv_pwd_3);
        TextView tvPwd4 = dialog.findViewById(R.id.tv_pwd_4);
        TextView tvPwd5 = dialog.findViewById(R.id.tv_pwd_5);
        TextView tvClose = dialog.findViewById(R.id.iv_close);
        // Only the first view is null-checked, and the password must have at least six characters,
        // one per digit view.
        if (tvPwd0 != null) {
            tvPwd0.setText(String.format("%s", password.charAt(0)));
            tvPwd1.setText(String.format("%s", password.charAt(1)));
            tvPwd2.setText(String.format("%s", password.charAt(2)));
            tvPwd3.setText(String.format("%s", password.charAt(3)));
            tvPwd4.setText(String.format("%s", password.charAt(4)));
            tvPwd5.setText(String.format("%s", password.charAt(5)));
            tvClose.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        }
    }

    /**
     * Serves a fixed array of page fragments; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
     * visible page reaches the resumed state.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        private Fragment[] fragments;

        /**
         * Create a PagerAdapter that will make use of Fragments contained within the pager.
         */
        public MyPagerAdapter(@NonNull FragmentManager fm, Fragment... fragments) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            // Null varargs become an empty array, so getCount returns 0 and getItem is never asked
            // for a page.
            if (null == fragments) {
                this.fragments = new Fragment[]{};
            } else {
                this.fragments = fragments;
            }
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }
}
