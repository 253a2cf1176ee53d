/*
 * Changes or takes back an issued fob. setBleKnotData must be called first with the fob's key
 * record. Both operations first look up the login account's own key for the fob's lock and stop
 * with an error if there is none. That key is then the admin key for the SDK's lock commands. The
 * server and the lock are updated one after the other, and a later step runs only if the earlier
 * one succeeded.
 */
package com.landetia.home.ui.bind.presenter;

import com.landetia.home.base.presenter.BasePresenter;
import com.landetia.home.core.DataManager;
import com.landetia.home.core.bean.bind.BleKnotApplyBean;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.ui.bind.contract.UpdateBleKeyContract;
import com.landetia.home.utils.DateUtils;
import com.landetia.home.utils.RxUtils;
import com.landetia.home.widget.BaseObserver;
import com.landetia.qmkeysdk.QmkeySDK;
import com.landetia.qmkeysdk.bean.AiKey;

import javax.inject.Inject;

/**
 * Changes an issued fob's expiry (server first, then the fob's user on the lock) or takes the fob
 * back (off the lock first, then on the server). The lock commands run in a session of the
 * logged-in user's own key for the lock.
 */
public class UpdateBleKeyPresenter extends BasePresenter<UpdateBleKeyContract.View> implements UpdateBleKeyContract.Presenter {

    /**
     * The fob's key record; the expiry is updated in place after the server accepts a change.
     */
    private BleKnotApplyBean bleKnot;

    @Inject
    UpdateBleKeyPresenter(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void setBleKnotData(BleKnotApplyBean bleKnotApplyBean) {
        this.bleKnot = bleKnotApplyBean;
    }

    @Override
    public void updateBleKey(String expire) {
        // getAiKey looks up the login account's own key for this lock; without it the lock cannot
        // be commanded, so nothing is sent.
        AiKeyData own = getAiKey(getLoginAccount(), bleKnot.getLockid());
        if (own == null) {
            mView.showError("没有权限!");
            return;
        }
        mView.showLoading("修改中");
        // The server is changed first and sent the admin key's id as well as the fob's key id and
        // card number.
        addSubscribe(mDataManager.updateKey_blue_billrecord(bleKnot.getKeyid(), bleKnot.getStartdate(), expire,
                bleKnot.getHoldkeynum(), bleKnot.getLockid(), own.getKeyid())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<BleKnotApplyBean>(mView) {
                    @Override
                    public void onNext(BleKnotApplyBean bean) {
                        // Set before bleKey() builds the lock's copy, so modUser writes the new
                        // expiry rather than the old one.
                        bleKnot.setExpireddate(expire);
                        QmkeySDK.modUser(adminKey(own), bleKey(), new LockCallback() {
                            @Override
                            public void onSuccess(Void result) {
                                if (mView != null) {
                                    mView.stopLoading();
                                    mView.writeAiLockSuccess();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.stopLoading();
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void deleteBleKey() {
        AiKeyData own = getAiKey(getLoginAccount(), bleKnot.getLockid());
        if (own == null) {
            mView.showError("没有权限!");
            return;
        }
        mView.showLoading("收回中");
        // Taken off the lock first; if the lock refuses, the server record stays and the fob is
        // still listed.
        QmkeySDK.delUser(adminKey(own), bleKey(), new LockCallback() {
            @Override
            public void onSuccess(Void result) {
                // A view that detached during the lock command skips the server delete.
                if (mView == null) {
                    return;
                }
                addSubscribe(mDataManager.deleteKey(bleKnot.getKeyid(), bleKnot.getAuthaccount(), bleKnot.getHoldkeynum(), 1)
                        .compose(RxUtils.rxSchedulerHelper())
                        .compose(RxUtils.handleResult())
                        .subscribeWith(new BaseObserver<String>(mView) {
                            @Override
                            public void onNext(String s) {
                                mView.stopLoading();
                                mView.deleteBleKeySuccess();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mView.stopLoading();
                                super.onError(e);
                            }
                        }));
            }
        });
    }

    /**
     * Static because it reads only its argument; it converts the key's Date fields to strings as
     * the SDK's AiKey takes them.
     */
    private static AiKey adminKey(AiKeyData d) {
        return new AiKey(d.getLockId(), d.getKeyid(), d.getUseraccount(), d.getAuthaccount(), d.getKeytype(),
                d.getUserrole(), DateUtils.dateToStrLong(d.getStartDate()), DateUtils.dateToStrLong(d.getExpireDate()));
    }

    /**
     * The fob record already holds its dates as strings, so they pass straight through.
     */
    private AiKey bleKey() {
        return new AiKey(bleKnot.getLockid(), bleKnot.getKeyid(), bleKnot.getUseraccount(), bleKnot.getAuthaccount(),
                bleKnot.getKeytype(), bleKnot.getUserrole(), bleKnot.getStartdate(), bleKnot.getExpireddate());
    }

    /**
     * Shows the lock's refusal.
     */
    private abstract class LockCallback implements QmkeySDK.Callback<Void> {
        /**
         * Subclasses supply only onSuccess, and every lock refusal is shown as the SDK's message.
         */
        @Override
        public void onFail(int code, String msg) {
            if (mView != null) {
                mView.showError(msg);
            }
        }
    }
}
