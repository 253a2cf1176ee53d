/*
 * Turns each key-screen action into one DataManager request, runs it through
 * RxUtils.rxSchedulerHelper and RxUtils.handleResult, and hands the unwrapped reply to a
 * BaseObserver registered with addSubscribe, which then calls back the view. giveKey, updateKey
 * and deleteKey show a loading text first and end with a success or error text; the other calls
 * show none. Apart from the error text, only giveKey and checkLockConfig also report a failure
 * through their own view callback; the rest reach the view on success alone.
 */
package com.landetia.home.ui.key.presenter;

import com.landetia.home.base.presenter.BasePresenter;
import com.landetia.home.core.DataManager;
import com.landetia.home.core.bean.aikey.AssistantUser;
import com.landetia.home.core.bean.aikey.LockUserBean;
import com.landetia.home.core.bean.contract.HouseRent;
import com.landetia.home.core.bean.main.ConfigBean;
import com.landetia.home.ui.key.contract.KeyContract;
import com.landetia.home.utils.RxUtils;
import com.landetia.home.widget.BaseObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Presenter of the key management screens: granting, extending and removing keys of a lock, its
 * holders and co-managers, the house rent and the lock config. Arguments are passed on in the
 * server's field order.
 */
public class KeyPresenter extends BasePresenter<KeyContract.View> implements KeyContract.Presenter {

    /**
     * The DataManager goes to BasePresenter, and every method here reaches the server through it
     * as mDataManager.
     */
    @Inject
    KeyPresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * Grants a key of keytype (0 normal, 1 temporary) to the phone, on behalf of authaccount.
     */
    @Override
    public void giveKey(String lockId, String phone, String startDate, String expiredDate, int holdKeyNum, int keyType, String authAccount) {
        mView.showLoading("授权中");
        // The last three arguments are fixed literals, so every grant made by this method sends
        // the same values for those fields.
        addSubscribe(mDataManager.giveKey(lockId, phone, startDate, expiredDate, holdKeyNum, keyType, authAccount, "1", "", "")
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<String>(mView) {
                    // The reply string is not read; reaching onNext after handleResult is what
                    // counts as success.
                    @Override
                    public void onNext(String s) {
                        mView.showNormal("授权成功");
                        mView.giveKey(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseObserver's own error handling runs first, then the failure text is
                        // shown and false is reported, so the view gets a giveKey result on both
                        // paths.
                        super.onError(e);
                        mView.showError("授权失败");
                        mView.giveKey(false);
                    }
                })
        );
    }

    /**
     * Changes the validity of a key; the view gets the new expiry back.
     */
    @Override
    public void updateKey(String keyId, String startDate, final String expiredDate, int holdKeyNum, String lockId) {
        mView.showLoading("修改中");
        addSubscribe(mDataManager.updateKey(keyId, startDate, expiredDate, holdKeyNum, lockId)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        mView.showNormal("修改成功");
                        // expiredDate is captured (hence final) and echoed back instead of
                        // anything from the reply, so the view shows the date it asked for.
                        mView.updateKey(true, expiredDate);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the error text appears; the view's updateKey callback is
                        // not reached.
                        super.onError(e);
                        mView.showError("修改失败");
                    }
                })
        );
    }

    /**
     * The co-managers the keyholder has appointed for the lock.
     */
    @Override
    public void getAssistantUser(String keyholder, String lockId) {
        // DataManager takes an empty first field, then lockId, then keyholder, so the parameters
        // are reordered here.
        addSubscribe(mDataManager.getAssistantUser("", lockId, keyholder)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<AssistantUser>>(mView, false) {
                    @Override
                    public void onNext(List<AssistantUser> assistantUsers) {
                        // The list is handed on as it came back from handleResult, without
                        // filtering or sorting.
                        mView.assistantUser(assistantUsers);
                    }
                })
        );
    }

    /**
     * All users of the lock, unfiltered.
     */
    @Override
    public void getLockUsers(String lockId, String userRole, String authAccount) {
        // The request fields travel as a map keyed by the server's lowercase names, together with
        // the fixed first argument of msgForApp.
        Map<String, String> map = new HashMap<>();
        map.put("lockid", lockId);
        map.put("userrole", userRole);
        map.put("authaccount", authAccount);
        addSubscribe(mDataManager.msgForApp("2", map)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<LockUserBean>>(mView) {
                    @Override
                    public void onNext(List<LockUserBean> lockUserBeans) {
                        mView.lockUsers(lockUserBeans);
                    }
                })
        );
    }

    /**
     * Removes a key (freezelabel 1: revoked by its granter). The view gets the key id back so it
     * can tell which row went.
     */
    @Override
    public void deleteKey(final String keyId, String authAccount, int holdKeyNum, int freezeLabel) {
        mView.showLoading("删除中");
        // holdKeyNum and freezeLabel are passed through unchanged.
        addSubscribe(mDataManager.deleteKey(keyId, authAccount, holdKeyNum, freezeLabel)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        mView.showNormal("删除成功");
                        // keyId is captured (hence final) and returned with true; a failed delete
                        // produces no giveBack call at all.
                        mView.giveBack(true, keyId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError("删除失败");
                    }
                })
        );
    }

    @Override
    public void insertHouseRent(String houseId, String rent, String tenant, String expiredDate) {
        // No loading or error text is shown; the view hears only of success, and the returned
        // HouseRent itself is not passed on.
        addSubscribe(mDataManager.insertHouseRent(houseId, rent, tenant, expiredDate)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<HouseRent>(mView) {
                    @Override
                    public void onNext(HouseRent houseRent) {
                        mView.insertHouseRent();
                    }
                })
        );
    }

    /**
     * The view gets the recorded rent, empty when none is recorded.
     */
    @Override
    public void getHouseRent(String houseId) {
        addSubscribe(mDataManager.getHouseRent(houseId)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<String>(mView, false) {
                    @Override
                    public void onNext(String rent) {
                        // The rent string goes to the view unchanged.
                        mView.getHouseRent(rent);
                    }
                })
        );
    }

    /**
     * The view gets null when the config cannot be read.
     */
    @Override
    public void checkLockConfig(String lockId, String account) {
        // Runs without a loading text, like the other reads.
        addSubscribe(mDataManager.checkLockConfig(lockId, account)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<ConfigBean>(mView, false) {
                    @Override
                    public void onNext(ConfigBean configBean) {
                        mView.configInfo(configBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseObserver's error handling runs before the view is given its null
                        // config.
                        super.onError(e);
                        mView.configInfo(null);
                    }
                })
        );
    }
}
