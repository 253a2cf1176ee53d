/*
 * Stand-in for the lock vendor's FastBle fork (com.landetia.fastble), which no registry serves:
 * the phone's simulated BLE radio. It knows the devices in range (the lock SDK puts its simulated
 * locks and fobs there), scans them for a while and keeps which of them are connected. Scan
 * results are posted on the main thread.
 */
package com.landetia.fastble;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.landetia.fastble.callback.BleScanCallback;
import com.landetia.fastble.data.BleDevice;
import com.landetia.fastble.data.BleScanState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BleManager {

    /** How long scan(callback) runs. */
    private static final long SCAN_TIME_OUT = 3000;
    /** Devices answer shortly after the scan starts. */
    private static final long ADVERTISE_DELAY = 200;

    private static final BleManager INSTANCE = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** MAC -> device, for every device in range. */
    private final Map<String, BleDevice> devices = new LinkedHashMap<>();
    private final Set<String> connected = new HashSet<>();

    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback scanCallback;
    private final List<BleDevice> scanResults = new ArrayList<>();
    private final Runnable scanFinish = this::finishScan;

    private BleManager() {
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the radio afresh: nothing in range, connected or scanning.
     */
    public void init(Application application) {
        handler.removeCallbacksAndMessages(null);
        devices.clear();
        connected.clear();
        scanResults.clear();
        scanCallback = null;
        scanState = BleScanState.STATE_IDLE;
    }

    /**
     * The simulated phone's Bluetooth is always switched on.
     */
    public boolean isBlueEnable() {
        return true;
    }

    public void scan(BleScanCallback callback) {
        scan(SCAN_TIME_OUT, callback);
    }

    /**
     * A new scan takes over from one still running, whose callback then hears nothing more.
     */
    public void scan(long timeOut, BleScanCallback callback) {
        handler.removeCallbacks(scanFinish);
        scanState = BleScanState.STATE_SCANNING;
        scanCallback = callback;
        scanResults.clear();
        handler.post(() -> callback.onScanStarted(true));
        handler.postDelayed(() -> {
            if (scanCallback != callback) {
                return;
            }
            for (BleDevice device : devices.values()) {
                scanResults.add(device);
                callback.onScanning(device);
            }
        }, Math.min(ADVERTISE_DELAY, timeOut));
        handler.postDelayed(scanFinish, timeOut);
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    /**
     * Ends the running scan at once; its callback still gets the devices seen so far.
     */
    public void cancelScan() {
        if (scanState == BleScanState.STATE_SCANNING) {
            handler.removeCallbacks(scanFinish);
            finishScan();
        }
    }

    private void finishScan() {
        BleScanCallback callback = scanCallback;
        List<BleDevice> results = new ArrayList<>(scanResults);
        scanCallback = null;
        scanState = BleScanState.STATE_IDLE;
        if (callback != null) {
            callback.onScanFinished(results);
        }
    }

    public boolean isConnected(String mac) {
        return connected.contains(mac);
    }

    /**
     * A device comes into range. Adding one already in range changes nothing.
     */
    public void addDevice(BleDevice device) {
        if (!devices.containsKey(device.getMac())) {
            devices.put(device.getMac(), device);
        }
    }

    /**
     * The device in range with this advertised name, or null.
     */
    public BleDevice getDevice(String name) {
        for (BleDevice device : devices.values()) {
            if (device.getName().equals(name)) {
                return device;
            }
        }
        return null;
    }

    /**
     * Connects to a device in range; false when no device with this MAC is in range.
     */
    public boolean connect(String mac) {
        if (!devices.containsKey(mac)) {
            return false;
        }
        connected.add(mac);
        return true;
    }

    public void disconnect(String mac) {
        connected.remove(mac);
    }
}
