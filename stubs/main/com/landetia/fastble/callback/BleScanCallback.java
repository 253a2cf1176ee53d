/*
 * Stand-in for the lock vendor's FastBle fork (com.landetia.fastble), which no registry serves:
 * the scan listener. Every call arrives on the main thread.
 */
package com.landetia.fastble.callback;

import com.landetia.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    /**
     * Every device seen during the scan, also when the scan was cancelled.
     */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
