package com.landetia.home.core.ble;

import com.landetia.fastble.BleManager;
import com.landetia.fastble.callback.BleScanCallback;
import com.landetia.fastble.data.BleDevice;
import com.landetia.home.app.UidtApp;
import com.landetia.home.base.component.RxBus;
import com.landetia.home.core.DataManager;
import com.landetia.home.core.dao.AiKeyData;
import com.landetia.home.core.event.RefreshKeyEvent;
import com.landetia.home.utils.logger.LogHelper;
import com.landetia.qmkeysdk.QmkeySDK;

import java.util.List;

/**
 * Looks for the locks nearby. The locks the logged-in user holds keys for count as near: they are
 * made known to the lock SDK before every scan and after every successful key sync, so a newly
 * received key can open its lock at once.
 */
public class BleScanHelper {

    private static BleScanHelper instance;

    public static synchronized BleScanHelper getInstance() {
        if (instance == null) {
            instance = new BleScanHelper();
        }
        return instance;
    }

    private BleScanHelper() {
        RxBus.getDefault().toFlowable(RefreshKeyEvent.class).subscribe(event -> {
            if (event.isSuccess()) {
                addKeyLocks();
            }
        });
    }

    /**
     * Scans for ms milliseconds and logs what answered.
     */
    public void scan(long ms) {
        addKeyLocks();
        BleManager.getInstance().scan(ms, new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                StringBuilder names = new StringBuilder();
                for (BleDevice device : scanResultList) {
                    names.append(device.getName()).append(' ');
                }
                LogHelper.d("BleScanHelper found: " + names);
            }
        });
    }

    private void addKeyLocks() {
        DataManager dataManager = UidtApp.getInstance().getAppComponent().getDataManager();
        for (AiKeyData key : dataManager.getUserKeys(dataManager.getLoginAccount())) {
            QmkeySDK.addLock(key.getLockId());
        }
    }
}
