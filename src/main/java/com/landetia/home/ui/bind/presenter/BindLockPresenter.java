/*
 * Finds bindable locks and binds one. A BLE scan collects the advertised names of nearby devices.
 * When the scan finishes, the names are filtered and sent to the server in one query, and the view
 * receives the locks the server returns. The view then calls bindLock with one lock, and
 * stopSearchLock ends a scan that is still running.
 */
package com.landetia.home.ui.bind.presenter;

import android.text.TextUtils;

import com.landetia.fastble.BleManager;
import com.landetia.fastble.callback.BleScanCallback;
import com.landetia.fastble.data.BleDevice;
import com.landetia.fastble.data.BleScanState;
import com.landetia.home.base.presenter.BasePresenter;
import com.landetia.home.core.DataManager;
import com.landetia.home.core.bean.bind.AILockBean;
import com.landetia.home.core.bean.bind.BindResultBean;
import com.landetia.home.ui.bind.contract.BindLockContract;
import com.landetia.home.utils.AiKeyUtils;
import com.landetia.home.utils.RxUtils;
import com.landetia.home.widget.BaseObserver;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Scans for locks, asks the server which of them nobody has bound yet, and binds one to the
 * account (receiveLock).
 */
public class BindLockPresenter extends BasePresenter<BindLockContract.View> implements BindLockContract.Presenter {

    @Inject
    BindLockPresenter(DataManager dataManager) {
        super(dataManager);
    }

    /**
     * Only onScanFinished acts; the start and per-device callbacks are left empty, so the view
     * hears nothing until the whole scan ends.
     */
    @Override
    public void searchLock() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // A lock advertises its lock id; fobs are left out.
                List<String> lockIds = new ArrayList<>();
                for (BleDevice device : scanResultList) {
                    String name = device.getName();
                    // Drops nameless devices, fobs and repeats. For example, names L1, L1, an
                    // empty name and a fob name leave just [L1].
                    if (!TextUtils.isEmpty(name) && !AiKeyUtils.isBleKey(name) && !lockIds.contains(name)) {
                        lockIds.add(name);
                    }
                }
                queryLocks(lockIds);
            }
        });
    }

    /**
     * Every path that reaches the view gives it a list, empty when there is nothing to show, so
     * the view can always end its search state.
     */
    private void queryLocks(List<String> lockIds) {
        if (mView == null) {
            return;
        }
        // Saves a server call when the scan found no locks.
        if (lockIds.isEmpty()) {
            mView.addLock(new ArrayList<>());
            return;
        }
        // Ids are sent as one comma-joined string, for example L1,L2.
        addSubscribe(mDataManager.queryAddNoOfLockList(TextUtils.join(",", lockIds))
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<AILockBean>>(mView) {
                    @Override
                    public void onNext(List<AILockBean> aiLockBeans) {
                        mView.addLock(aiLockBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed query still ends the search with an empty list.
                        mView.addLock(new ArrayList<>());
                    }
                }));
    }

    @Override
    public void stopSearchLock() {
        // Cancels only while a scan is running, so a call when no scan is active does nothing.
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan();
        }
    }

    @Override
    public void bindLock(String lockId, String lockName, String houseId, String userId) {
        mView.showLoading("领取中");
        // The server takes the arguments in a different order from this method: lockId, userId,
        // houseId, lockName.
        addSubscribe(mDataManager.receiveLock(lockId, userId, houseId, lockName)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<BindResultBean>(mView) {
                    @Override
                    public void onNext(BindResultBean bindResultBean) {
                        mView.stopLoading();
                        // The view is told the lock id it passed in; the returned BindResultBean
                        // is not read.
                        mView.bindSuccess(lockId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.stopLoading();
                        super.onError(e);
                    }
                }));
    }
}
