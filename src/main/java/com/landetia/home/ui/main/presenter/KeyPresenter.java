/*
 * Presenter for the key screen. Each public method starts a DataManager request, runs it through
 * RxUtils scheduling and result unwrapping, and registers it with addSubscribe. It then reports to
 * the view from the observer callbacks. Downloaded keys are filtered and written to local storage
 * before the view and RxBus listeners are told to refresh. Frozen keys are cached locally and lock
 * users are filtered before display. Emergency passwords are decrypted locally and prefixed with
 * two random digits chosen before the request.
 */
package com.landetia.home.ui.main.presenter;

import com.landetia.home.R;
import com.landetia.home.app.UidtApp;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.base.presenter.BasePresenter;
import com.landetia.home.core.DataManager;
import com.landetia.home.core.bean.aikey.AiKeyBean;
import com.landetia.home.core.bean.aikey.LockUserBean;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.dao.FrozenKeyData;
import com.landetia.home.core.event.RefreshKeyEvent;
import com.landetia.home.ui.main.contract.KeyContract;
import com.landetia.home.utils.RxUtils;
import com.landetia.home.widget.BaseObserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import lock.open.com.openlock.CryptTools;

public class KeyPresenter extends BasePresenter<KeyContract.View> implements KeyContract.Presenter {
    /**
     * Shared by all instances; supplies the two digits of the emergency password prefix.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    @Inject
    KeyPresenter(DataManager dataManager) {
        super(dataManager);
    }


    @Override
    public void refreshKeys() {
        // The account is read once and captured, so the callback stores keys for the account that
        // issued the request.
        final String userId = getLoginAccount();
        addSubscribe(mDataManager.downLoadKey(userId, 2, "", "", "0", "1")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<AiKeyBean>>(mView, UidtApp.getInstance().getApplication().getString(R.string.uidt_http_error)) {
                    @Override
                    public void onNext(List<AiKeyBean> aiKeyBeans) {
                        refreshKeys(userId, aiKeyBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view is asked to refresh on both outcomes; only the RefreshKeyEvent
                        // flag tells listeners whether the download worked.
                        RxBus.getDefault().post(new RefreshKeyEvent(false));
                        mView.refreshKeys();
                    }
                })
        );
    }

    /**
     * Keeps only keys whose keystate is not 1 and whose expiry lies after the moment of this call;
     * one Date serves as both the stored timestamp and the expiry cutoff. The index given to
     * AiKeyData is the position in the server list, so skipped entries leave gaps: with three keys
     * where the second has keystate 1, the stored ones get 0 and 2.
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
        // Keys are stored under userId, the account the request was made for, even if the login
        // account changed while the request was running.
        mDataManager.addAiKeys(userId, aiKeyDatas);

        // The view refreshes before the success event is posted, so it has redrawn by the time
        // listeners react.
        mView.refreshKeys();
        RxBus.getDefault().post(new RefreshKeyEvent(true));
    }

    @Override
    public void getLockUsers(final String lockId, String userRole, String authAccount) {
        Map<String, String> map = new HashMap<>();
        map.put("lockid", lockId);
        map.put("userrole", userRole);
        map.put("authaccount", authAccount);
        // Captured so the filter compares against the account that made the request.
        final String userId = getLoginAccount();
        addSubscribe(mDataManager.msgForApp("2", map)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<LockUserBean>>(mView) {
                    @Override
                    public void onNext(List<LockUserBean> lockUserBeans) {
                        List<LockUserBean> allowUsers = new ArrayList<>(lockUserBeans.size());
                        for (LockUserBean u : lockUserBeans) {
                            // Drops the caller's own entry, entries with keystate "1" and entries
                            // with userrole "255"; getKeyholder() and getUserrole() are
                            // dereferenced directly, so each entry needs both set.
                            if (!u.getKeyholder().equals(userId) && !"1".equals(u.getKeystate()) && !u.getUserrole().equals("255")) {
                                allowUsers.add(u);
                            }
                        }
                        mView.lockUsers(lockId, allowUsers);
                    }

                    // Calling super runs BaseObserver's own error handling; the view receives no
                    // list.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                })
        );

    }

    @Override
    public void getFrozenKeys(final String lockid, String userrole, final String authaccount) {
        // Local frozen keys for the account are removed before the request starts, so an empty
        // reply or an error leaves none stored for it.
        mDataManager.cleanFrozenKeys(authaccount);
        addSubscribe(mDataManager.queryFrozenKey(lockid, userrole, authaccount)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<AiKeyBean>>(mView) {
                    @Override
                    public void onNext(List<AiKeyBean> aiKeyBeans) {
                        // Nothing is written; the cache stays as cleared above.
                        if (aiKeyBeans.size() == 0) {
                            return;
                        }
                        List<FrozenKeyData> list = new ArrayList<>(aiKeyBeans.size());
                        for (AiKeyBean bean : aiKeyBeans) {
                            list.add(new FrozenKeyData(bean));
                        }
                        mDataManager.addFrozenKeys(list);
                    }

                    // Errors are swallowed without calling super, so BaseObserver's handling does
                    // not run and the view hears nothing.
                    @Override
                    public void onError(Throwable e) {
                    }
                })
        );
    }

    @Override
    public void deleteKey(String ownerAccount, String keyId, int keyServerId, int machineId) {
        // This loading message is replaced by showNormal on success or showError on failure.
        mView.showLoading("退还中");
        addSubscribe(mDataManager.deleteKey(ownerAccount, keyId, keyServerId, machineId)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<String>(mView, UidtApp.getInstance().getApplication().getString(R.string.uidt_http_error)) {
                    @Override
                    public void onNext(String timeSlice) {
                        mView.showNormal("退还完成");
                        // giveBack is only called on success; the failure path never reports it.
                        mView.giveBack(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Overrides without super, so only this message reaches the view.
                        mView.showError("退还失败");
                    }
                })
        );
    }


    @Override
    public void createEmergencyPassword(final String lockId, String phone, String lockNumber) {
        mView.showLoading("");
        // An int plus a String concatenates, so this is always two characters from "00" to "99".
        // For example, 3 and 7 give "37", not 10. The same string is sent to the server and later
        // becomes the password prefix.
        final String random = RANDOM.nextInt(10) + String.valueOf(RANDOM.nextInt(10));
        addSubscribe(mDataManager.createEmergencyPassword(random, lockId, phone, lockNumber, "")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<String>(mView, UidtApp.getInstance().getApplication().getString(R.string.uidt_http_error)) {
                    @Override
                    public void onNext(String s) {
                        // the password is the random prefix followed by the first four decrypted characters
                        byte[] encode = stringToBytes(s);
                        // The output buffer has the same length as the decoded input.
                        byte[] dstBytes = new byte[encode.length];
                        CryptTools.getInstance().DecryptData(encode, dstBytes);
                        // substring requires at least four characters after trimming, otherwise it
                        // throws; with prefix "37" and decrypted text "1234" the shown password is
                        // the six characters "371234".
                        String key = new String(dstBytes).trim().substring(0, 4);
                        key = random + key;
                        mView.stopLoading();
                        mView.showEmergencyPassword(lockId, key);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // stopLoading is only called on success; here super runs first, then the
                        // view gets its own failure message.
                        super.onError(e);
                        mView.showError("获取失败");
                    }
                })
        );
    }

    // decodes a hex string into bytes
    public byte[] stringToBytes(String s) {
        // Pairs of hex digits are parsed from the left, and an odd length leaves a final single
        // digit that becomes its own byte. For "0a1" the array has 2 bytes: "0a" gives 10 and "1"
        // gives 1. A non-hex character makes parseInt throw NumberFormatException.
        int length = s.length();
        byte[] ret = new byte[(length + 1) / 2];
        for (int i = 0; i < length; i += 2) {
            ret[i / 2] = (byte) Integer.parseInt(s.substring(i, i + Math.min(2, length - i)), 16);
        }
        return ret;
    }
}
