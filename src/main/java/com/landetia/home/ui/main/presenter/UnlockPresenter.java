/*
 * Builds an SDK AiKey from the stored key, tells the view the attempt has begun, and lets
 * QmkeySDK.openDoor report connection, success and failure through one callback. On success
 * saveUse updates the stored copy of the key first, then the event is posted and the view updated.
 * On failure the message is logged, a failed event is posted, and the message is shown as a toast.
 * The lockId field keeps the lock of the latest unlock for disConnect, which does nothing before
 * the first unlock.
 */
package com.landetia.home.ui.main.presenter;

import com.landetia.home.base.component.RxBus;
import com.landetia.home.base.presenter.BasePresenter;
import com.landetia.home.core.DataManager;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.event.UnlockEvent;
import com.landetia.home.ui.main.contract.UnlockContract;
import com.landetia.home.utils.DateUtils;
import com.landetia.home.utils.RxUtils;
import com.landetia.home.utils.logger.LogHelper;
import com.landetia.home.widget.BaseObserver;
import com.landetia.qmkeysdk.QmkeySDK;
import com.landetia.qmkeysdk.bean.AiKey;

import java.util.Date;

import javax.inject.Inject;

/**
 * Opens a lock with one key through the lock SDK and posts every outcome as UnlockEvent. A success
 * also stores the lock's battery level and the time of use on the key; a key waiting for
 * activation (enableflag 1) is activated by its first opening.
 */
public class UnlockPresenter extends BasePresenter<UnlockContract.View> implements UnlockContract.Presenter {

    private String lockId;

    @Inject
    UnlockPresenter(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void unlock(AiKeyData aiKeyData) {
        // Saved before the SDK call so disConnect can reach this lock while the attempt is still
        // running; the next unlock overwrites it.
        lockId = aiKeyData.getLockId();
        AiKey key = new AiKey(aiKeyData.getLockId(), aiKeyData.getKeyid(), aiKeyData.getUseraccount(),
                aiKeyData.getAuthaccount(), aiKeyData.getKeytype(), aiKeyData.getUserrole(),
                DateUtils.dateToStrLong(aiKeyData.getStartDate()), DateUtils.dateToStrLong(aiKeyData.getExpireDate()));
        mView.onUnlockStart();
        QmkeySDK.openDoor(key, new QmkeySDK.Callback<Integer>() {
            @Override
            public void onConnected() {
                if (mView != null) {
                    mView.onUnlockProgress();
                }
            }

            @Override
            public void onSuccess(Integer power) {
                saveUse(aiKeyData.getLockId(), power);
                // The success event carries the open mode and open time taken from key, plus the
                // power the lock reported.
                RxBus.getDefault().post(new UnlockEvent(aiKeyData.getLockId(), aiKeyData.getKeyid(), aiKeyData.getUseraccount(),
                        String.valueOf(key.getOpenmode()), key.getOpenTime(), power, true));
                if (mView != null) {
                    mView.onUnlockSuccess();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                LogHelper.e("unlock " + aiKeyData.getLockId() + " failed: " + msg);
                // The lock gave no answer, so the failed event uses the current time and the
                // battery level already stored on aiKeyData.
                RxBus.getDefault().post(new UnlockEvent(aiKeyData.getLockId(), aiKeyData.getKeyid(), aiKeyData.getUseraccount(),
                        String.valueOf(key.getOpenmode()), DateUtils.getStringDate(), aiKeyData.getPower(), false));
                if (mView != null) {
                    // The toast comes before onUnlockFail.
                    mView.showToast(msg);
                    mView.onUnlockFail();
                }
            }
        });
    }

    @Override
    public void disConnect() {
        if (lockId != null) {
            QmkeySDK.disConnect(lockId);
        }
    }

    private void saveUse(String lockId, int power) {
        // Reloads the key stored for the login account instead of writing to aiKeyData; if none is
        // stored, nothing is saved and no activation is sent.
        AiKeyData stored = getAiKey(getLoginAccount(), lockId);
        if (stored == null) {
            return;
        }
        stored.setPower(power);
        stored.setUseDate(new Date());
        // The flag moves to 2 locally before the server replies, and updateAiKey below stores it
        // whatever the request's outcome.
        if (stored.getEnableflag() == 1) {
            stored.setEnableflag(2);
            addSubscribe(mDataManager.keyStateReturn(stored.getKeyid(), 1)
                    .compose(RxUtils.rxSchedulerHelper())
                    .compose(RxUtils.handleResult())
                    .subscribeWith(new BaseObserver<String>(null) {
                        @Override
                        public void onNext(String s) {
                        }
                    }));
        }
        mDataManager.updateAiKey(stored);
    }
}
