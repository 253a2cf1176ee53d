/*
 * Presenter for the main screen, covering login, key download and emergency passwords. autoLogin
 * skips the network when the stored account matches and is marked logged in. Otherwise it logs in
 * through applogin, stores the returned account, password and token, then calls loginUidt, which
 * signs a second login with that token and marks the session logged in. Key refresh filters and
 * stores downloaded keys the same way the key screen does. Emergency passwords are tracked per
 * lock id in three maps, so a fetch started on one failed unlock is shown on the next.
 */
package com.landetia.home.ui.main.presenter;

import android.text.TextUtils;

import com.landetia.home.R;
import com.landetia.home.app.Constants;
import com.landetia.home.app.UidtApp;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.base.presenter.BasePresenter;
import com.landetia.home.core.DataManager;
import com.landetia.home.core.bean.UserInfo;
import com.landetia.home.core.bean.aikey.AiKeyBean;
import com.landetia.home.core.bean.czt.TokenBean;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.dao.CztUserData;
import com.landetia.home.core.event.LoginEvent;
import com.landetia.home.core.event.RefreshKeyEvent;
import com.landetia.home.ui.main.contract.MainContract;
import com.landetia.home.utils.MD5;
import com.landetia.home.utils.RxUtils;
import com.landetia.home.widget.BaseObserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import lock.open.com.openlock.CryptTools;

import org.json.JSONObject;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * Failed unlock count per lock id, reset to 0 when a password is shown.
     */
    HashMap<String, Integer> unlockFailCountMap = new HashMap<>();
    /**
     * Prepared password per lock id; a missing entry or empty string means none is ready.
     */
    HashMap<String, String> emergencyPasswordMap = new HashMap<>();
    /**
     * Two-digit prefix of the latest request per lock, cleared together with the other two maps
     * when a password is shown.
     */
    HashMap<String, String> emergencyPasswordRandomMap = new HashMap<>();

    @Inject
    MainPresenter(DataManager dataManager) {
        super(dataManager);
    }


    @Override
    public void autoLogin(UserInfo d) {
        // Written to the global constant before any branch, so it changes even when no login
        // request runs.
        Constants.APP_ID = d.getAppid();
        String phone = getLoginAccount();
        boolean loginStatus = getLoginStatus();
        // Menus are saved for the user's phone on both paths.
        saveMenus(d.getPhone(), d.getMenus());
        // The requests are skipped only when the stored account matches and the status is true; a
        // different phone or a false status always logs in again.
        if (d.getPhone().equals(phone) && loginStatus) {
            mView.autoLogin(true);
        } else {
            mView.showLoading("");
            addSubscribe(mDataManager.applogin(d)
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(RxUtils.handleCztResult())
                    .subscribeWith(new BaseObserver<TokenBean>(mView) {

                        @Override
                        public void onNext(TokenBean tokenBean) {
                            // Account, password and token are stored before loginUidt runs, since
                            // it signs with the token.
                            setLoginAccount(tokenBean.getUser().getUserphone());
                            setLoginPassword(tokenBean.getUser().getPassword());
                            mDataManager.setCztToken(tokenBean.getToken());
                            mDataManager.addCztUserData(new CztUserData(tokenBean.getUser()));
                            loginUidt(tokenBean.getUser().getUserphone(), tokenBean.getToken());
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mView.showError("加载失败");
                            // A failure in either login step ends with autoLogin(false).
                            mView.autoLogin(false);
                        }
                    })
            );
        }
    }

    /**
     * A null map stores an empty string, so earlier menus for that phone are overwritten in both
     * cases.
     */
    private void saveMenus(String phone, HashMap<String, String> menus) {
        if (menus != null) {
            JSONObject menuObj = new JSONObject(menus);
            getDataManager().setMenus(phone, menuObj.toString());
        } else {
            getDataManager().setMenus(phone, "");
        }
    }

    private void loginUidt(final String userId, String cztToken) {
        String timeStamp = System.currentTimeMillis() + "";
        // The sign is the MD5 of the same five values passed to loginAppByToken, joined in this
        // order: user id, source constant, timestamp, token, second constant. The timestamp is
        // milliseconds as decimal text, so the signed text and the request must use the identical
        // string.
        String sign = MD5.getStringMD5(userId + "CHANGZUTONG" + timeStamp + cztToken + "daojiala");
        addSubscribe(mDataManager.loginAppByToken(userId, "CHANGZUTONG", timeStamp, cztToken, sign, "daojiala", mDataManager.getDeviceId())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleLoginResult())
                .subscribeWith(new BaseObserver<String>(mView, false) {
                    @Override
                    public void onNext(String s) {
                        // Setting the status lets a later autoLogin for the same phone take the
                        // shortcut path; LoginEvent is posted before the view is told.
                        setLoginStatus(true);
                        mDataManager.addLoginData(userId, s);
                        RxBus.getDefault().post(new LoginEvent(true));
                        mView.stopLoading();
                        mView.autoLogin(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError("加载失败");
                        mView.autoLogin(false);
                    }
                })
        );
    }

    @Override
    public void refreshKeys() {
        final String userId = getLoginAccount();
        // Loading is stopped in both callbacks.
        mView.showLoading("");
        addSubscribe(mDataManager.downLoadKey(userId, 2, "", "", "0", "1")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<AiKeyBean>>(mView, UidtApp.getInstance().getApplication().getString(R.string.uidt_http_error)) {
                    @Override
                    public void onNext(List<AiKeyBean> aiKeyBeans) {
                        // The private overload already refreshes the view and posts
                        // RefreshKeyEvent(true) before loading stops.
                        refreshKeys(userId, aiKeyBeans);
                        mView.stopLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.stopLoading();
                        RxBus.getDefault().post(new RefreshKeyEvent(false));
                        mView.refreshKeys();
                    }
                })
        );
    }

    /**
     * Keeps keys whose keystate is not 1 and whose expiry is after now; AiKeyData gets the
     * server-list index, so skipped entries leave gaps in the stored indices.
     */
    private void refreshKeys(final String userId, List<AiKeyBean> list) {
        final Date current = new Date();
        List<AiKeyData> aiKeyDatas = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            AiKeyBean aiKeyBean = list.get(i);
            if (aiKeyBean.getKeystate() != 1) {
                AiKeyData d = new AiKeyData(userId, i, current, aiKeyBean);
                if (d.getExpireDate().after(current)) {
                    aiKeyDatas.add(d);
                }
            }
        }
        mDataManager.addAiKeys(userId, aiKeyDatas);

        mView.refreshKeys();
        RxBus.getDefault().post(new RefreshKeyEvent(true));
    }

    // The first failed unlock fetches a password in the background; a later failure shows the prepared one.
    @Override
    public void createEmergencyPassword(final String lockId, String phone, String lockNumber) {
        Integer unlockFailCount = unlockFailCountMap.get(lockId);
        String password = emergencyPasswordMap.get(lockId);
        unlockFailCount = unlockFailCount == null ? 0 : unlockFailCount;
        unlockFailCount++;
        unlockFailCountMap.put(lockId, unlockFailCount);
        // Trace for one lock: the first call raises the count to 1 and starts a fetch, and on
        // success the password is stored. The second call sees count 2 and a password, shows it,
        // and resets count, password and prefix, so the cycle starts over. If the fetch failed or
        // is still running, the second call finds no password and starts another fetch with a new
        // prefix.
        if (unlockFailCount.compareTo(1) > 0 && !TextUtils.isEmpty(password)) {
            unlockFailCountMap.put(lockId, 0);
            emergencyPasswordMap.put(lockId, "");
            emergencyPasswordRandomMap.put(lockId, "");
            mView.showEmergencyPassword(lockId, password);
            return;
        }
        // A password is already prepared while the count is at most 1, so nothing is fetched and
        // it waits for the next failure.
        if (!TextUtils.isEmpty(password)) {
            return;
        }
        // String concatenation gives two characters from "00" to "99"; the same value is sent and
        // used as the prefix.
        final String random = RANDOM.nextInt(10) + String.valueOf(RANDOM.nextInt(10));
        emergencyPasswordRandomMap.put(lockId, random);
        addSubscribe(mDataManager.createEmergencyPassword(random, lockId, phone, lockNumber, "")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<String>(mView, UidtApp.getInstance().getApplication().getString(R.string.uidt_http_error)) {
                    @Override
                    public void onNext(String s) {
                        // The prefix is the random captured for this request.
                        String r = random;
                        byte[] encode = stringToBytes(s);
                        byte[] dstBytes = new byte[encode.length];
                        CryptTools.getInstance().DecryptData(encode, dstBytes);
                        // substring needs at least four characters after trimming; with prefix
                        // "05" and decrypted "8821" the stored password is "058821".
                        String key = new String(dstBytes).trim().substring(0, 4);
                        key = r + key;
                        emergencyPasswordMap.put(lockId, key);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Storing "" makes the next call fetch again instead of showing anything.
                        emergencyPasswordMap.put(lockId, "");
                    }
                })
        );
    }

    // decodes a hex string into bytes
    public byte[] stringToBytes(String s) {
        // Pairs of hex digits are parsed from the left, and an odd length makes the last single
        // digit its own byte: "0a1" yields 10 and 1. Non-hex input makes parseInt throw.
        int length = s.length();
        byte[] ret = new byte[(length + 1) / 2];
        for (int i = 0; i < length; i += 2) {
            ret[i / 2] = (byte) Integer.parseInt(s.substring(i, i + Math.min(2, length - i)), 16);
        }
        return ret;
    }
}
