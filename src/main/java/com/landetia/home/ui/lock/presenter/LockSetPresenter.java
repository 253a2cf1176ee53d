/*
 * Wraps each lock command as one QmkeySDK call: aiKey turns the stored AiKeyData into an SDK
 * AiKey, and callback(tips) builds the listener. Because callback is evaluated as an argument of
 * the SDK call, the view gets onSetStart and the loading text before the command is sent. The
 * lock's answer returns through that same listener, which passes a result to onSetSuccess, or
 * calls onSetFail and shows the lock's message.
 */
package com.landetia.home.ui.lock.presenter;

import com.landetia.home.base.presenter.BasePresenter;
import com.landetia.home.core.DataManager;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.ui.lock.contract.LockSetContract;
import com.landetia.home.utils.DateUtils;
import com.landetia.qmkeysdk.QmkeySDK;
import com.landetia.qmkeysdk.bean.AiKey;

import javax.inject.Inject;

/**
 * Sends one command to a lock through the lock SDK and hands the lock's answer to the view. A
 * refusal is shown with the lock's reason.
 */
public class LockSetPresenter extends BasePresenter<LockSetContract.View> implements LockSetContract.Presenter {

    @Inject
    public LockSetPresenter(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void reset(AiKeyData aiKeyData) {
        QmkeySDK.resetLock(aiKey(aiKeyData), callback("恢复出厂设置中"));
    }

    @Override
    public void readInfo(AiKeyData aiKeyData) {
        QmkeySDK.readLockInfo(aiKey(aiKeyData), callback("读取中"));
    }

    @Override
    public void readPwd(AiKeyData aiKeyData) {
        QmkeySDK.queryPwd(aiKey(aiKeyData), callback("读取中"));
    }

    @Override
    public void setPwd(AiKeyData aiKeyData, int no, String pwd, int limit) {
        QmkeySDK.setPwd(aiKey(aiKeyData), no, pwd, limit, callback("设置中"));
    }

    @Override
    public void deletePwd(AiKeyData aiKeyData, int no) {
        QmkeySDK.deletePwd(aiKey(aiKeyData), no, callback("删除中"));
    }

    @Override
    public void readMute(AiKeyData aiKeyData) {
        QmkeySDK.queryMute(aiKey(aiKeyData), callback("读取中"));
    }

    @Override
    public void setMute(AiKeyData aiKeyData, boolean mute) {
        QmkeySDK.setMute(aiKey(aiKeyData), mute, callback("设置中"));
    }

    private static AiKey aiKey(AiKeyData d) {
        // Start and expiry go to the SDK as yyyy-MM-dd HH:mm:ss text; the argument order has to
        // match AiKey's constructor, and UnlockPresenter builds its key the same way.
        return new AiKey(d.getLockId(), d.getKeyid(), d.getUseraccount(), d.getAuthaccount(), d.getKeytype(),
                d.getUserrole(), DateUtils.dateToStrLong(d.getStartDate()), DateUtils.dateToStrLong(d.getExpireDate()));
    }

    /**
     * Starts the view's progress and forwards the lock's answer to it.
     */
    private <T> QmkeySDK.Callback<T> callback(String tips) {
        // These view calls happen when the listener is built, not when the lock answers, and mView
        // is used here without a null check.
        mView.onSetStart();
        mView.showLoading(tips);
        return new QmkeySDK.Callback<T>() {
            @Override
            public void onSuccess(T result) {
                // Both outcomes recheck mView; when it is null the answer is simply dropped.
                if (mView != null) {
                    mView.onSetSuccess(result);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // The numeric code is ignored; only msg reaches the user, after onSetFail.
                if (mView != null) {
                    mView.onSetFail();
                    mView.showError(msg);
                }
            }
        };
    }
}
