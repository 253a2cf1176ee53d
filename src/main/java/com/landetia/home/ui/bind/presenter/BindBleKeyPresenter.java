/*
 * Issues a BLE fob in a set order of calls: setAiKeyData, then readBleKeyId, applyBleKey,
 * writeBleKey, writeAiLock and applyKeyUpPic. Each step stores what the next one needs in the
 * fields below. The granter's own AiKeyData supplies the lock id and the admin key for the lock
 * session. The fob's id read in the first step names the fob's user, and the key id returned by
 * the server is what the fob and the lock are given. Each lock or fob step answers through a
 * QmkeySDK callback, and each server step through an Rx subscription.
 */
package com.landetia.home.ui.bind.presenter;

import com.landetia.home.base.presenter.BasePresenter;
import com.landetia.home.core.DataManager;
import com.landetia.home.core.bean.bind.BleKnotApplyBean;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.ui.bind.contract.BindBleKeyContract;
import com.landetia.home.utils.DateUtils;
import com.landetia.home.utils.RxUtils;
import com.landetia.home.widget.BaseObserver;
import com.landetia.qmkeysdk.QmkeySDK;
import com.landetia.qmkeysdk.bean.AiBleKey;
import com.landetia.qmkeysdk.bean.AiKey;

import javax.inject.Inject;

/**
 * Issues a BLE fob for the lock of the granting user's key. The fob's user on the server and on
 * the lock is "BLEKEY_" + the fob's id; its key is a keytype 2 key granted by the logged-in
 * account.
 */
public class BindBleKeyPresenter extends BasePresenter<BindBleKeyContract.View> implements BindBleKeyContract.Presenter {

    /**
     * Key type sent to the server and written to the lock for a fob's key.
     */
    private static final int KEY_TYPE_BLE = 2;

    /**
     * Must be set before any other call, because every step reads the lock id from it.
     */
    private AiKeyData aiKeyData;
    private String bleName;
    /**
     * Filled by readBleKeyId; bleUser() and writeBleKey depend on it.
     */
    private String bleKeyId;
    /**
     * Filled only by a successful applyBleKey; writeBleKey, writeAiLock and applyKeyUpPic send it.
     */
    private String keyId;
    /**
     * Kept from the successful applyBleKey, so the fob and the lock get the same dates the server
     * accepted.
     */
    private String startDate;
    private String expireDate;

    @Inject
    BindBleKeyPresenter(DataManager dataManager) {
        super(dataManager);
    }

    @Override
    public void setAiKeyData(AiKeyData aiKeyData) {
        this.aiKeyData = aiKeyData;
    }

    /**
     * For example, a fob id of A1B2 gives the user "BLEKEY_A1B2". This name is used on the server,
     * on the lock and in the picture upload.
     */
    private String bleUser() {
        return "BLEKEY_" + bleKeyId;
    }

    @Override
    public void readBleKeyId(String bleName) {
        // Kept for writeBleKey, which must talk to the same fob.
        this.bleName = bleName;
        mView.showLoading("读取蓝扣中");
        // Only the lock id and the login account are known yet, so the key id, fob id and dates
        // are left empty.
        AiBleKey key = new AiBleKey(aiKeyData.getLockId(), "", getLoginAccount(), "", "", "");
        QmkeySDK.readBleKeyId(bleName, key, new QmkeySDK.Callback<String>() {
            @Override
            public void onSuccess(String id) {
                // Stored even when the view has gone, so a later step still has the id.
                bleKeyId = id;
                // The SDK can answer after the view has detached, so each callback checks mView
                // first.
                if (mView != null) {
                    mView.stopLoading();
                    mView.readBleKeyId(id);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (mView != null) {
                    mView.showError(msg);
                    // An empty string is the contract's signal that the read failed.
                    mView.readBleKeyId("");
                }
            }
        });
    }

    @Override
    public void applyBleKey(String startDate, String expireDate, String idNo, String name, String faceKey) {
        mView.showLoading("申请钥匙中");
        // The fob's user is requested as a key granted by the login account, with the granting
        // key's keyholder attached.
        addSubscribe(mDataManager.applyKeyBleKnot(aiKeyData.getLockId(), bleUser(), getLoginAccount(), startDate, expireDate,
                1, 0, KEY_TYPE_BLE, 1, idNo, faceKey, "", aiKeyData.getKeyholder())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<BleKnotApplyBean>(mView) {
                    @Override
                    public void onNext(BleKnotApplyBean bean) {
                        keyId = bean.getKeyid();
                        // The outer parameters are saved only on success, so a rejected
                        // application leaves the earlier dates in place.
                        BindBleKeyPresenter.this.startDate = startDate;
                        BindBleKeyPresenter.this.expireDate = expireDate;
                        mView.stopLoading();
                        mView.applyBleKey(true, bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.stopLoading();
                        super.onError(e);
                        // Null bean with false: the view must not read the bean on failure.
                        mView.applyBleKey(false, null);
                    }
                }));
    }

    @Override
    public void writeBleKey() {
        mView.showLoading("写入蓝扣中");
        // Unlike the read step, this key carries everything the server granted, so the fob stores
        // the full key.
        AiBleKey key = new AiBleKey(aiKeyData.getLockId(), keyId, getLoginAccount(), bleKeyId, startDate, expireDate);
        QmkeySDK.bindBleKey(bleName, key, new QmkeySDK.Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (mView != null) {
                    mView.stopLoading();
                    mView.writeBleKeyResult(true);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (mView != null) {
                    mView.showError(msg);
                    mView.writeBleKeyResult(false);
                }
            }
        });
    }

    @Override
    public void writeAiLock() {
        mView.showLoading("写入门锁中");
        // The admin key is the granter's own key, with its Date fields formatted as strings by
        // DateUtils.dateToStrLong. The session on the lock runs under this key.
        AiKey adminKey = new AiKey(aiKeyData.getLockId(), aiKeyData.getKeyid(), aiKeyData.getUseraccount(),
                aiKeyData.getAuthaccount(), aiKeyData.getKeytype(), aiKeyData.getUserrole(),
                DateUtils.dateToStrLong(aiKeyData.getStartDate()), DateUtils.dateToStrLong(aiKeyData.getExpireDate()));
        // The fob's user on the lock, authorised by the login account, with role 0 and the same
        // key id and dates that were written to the fob.
        AiKey bleKey = new AiKey(aiKeyData.getLockId(), keyId, bleUser(), getLoginAccount(), KEY_TYPE_BLE, 0, startDate, expireDate);
        QmkeySDK.addUser(adminKey, bleKey, new QmkeySDK.Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (mView != null) {
                    mView.stopLoading();
                    mView.writeAiLockResult(true);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (mView != null) {
                    mView.showError(msg);
                    mView.writeAiLockResult(false);
                }
            }
        });
    }

    @Override
    public void applyKeyUpPic(String faceKey, String name) {
        mView.showLoading("上传中");
        // The picture record is tied to the fob's key id and user, and is filed under the
        // granter's keyholder.
        addSubscribe(mDataManager.applyKeyUpPic(keyId, bleUser(), faceKey, "", aiKeyData.getKeyholder(), name, "中国", getLoginAccount())
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        mView.uploaded();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.stopLoading();
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void applyCztKeyBle(String bleName, String userId, String lockId, String name, String idNo) {
        mView.showLoading("登记中");
        // Uses only its parameters and none of the stored fields, and is unwrapped as a Czt reply
        // like the token request.
        addSubscribe(mDataManager.appczt_applykeyble(bleName, userId, lockId, name, idNo)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleCztResult())
                .subscribeWith(new BaseObserver<String>(mView) {
                    @Override
                    public void onNext(String s) {
                        mView.stopLoading();
                        mView.applyCztKeyBle();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.stopLoading();
                        super.onError(e);
                    }
                }));
    }
}
