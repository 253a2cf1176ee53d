/*
 * Stand-in for the lock vendor's BLE SDK (com.landetia.qmkeysdk), which no registry serves: a
 * simulated lock world kept in memory for the process. Locks come into BLE range when the app
 * names them (addLock); the stand-in setting "qmkeysdk.nearby" (a system property, comma-separated
 * lock ids and "BLEKEY…" fob names, default one blank fob "BLEKEY0001") adds devices that no app
 * data names yet, e.g. a new lock to bind. Every command connects to the device (it must be in
 * range), opens a session with the key, builds its Qmrz request with ModelMaker and lets the
 * device answer from its state. Results are posted on the main thread.
 */
package com.landetia.qmkeysdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.landetia.fastble.BleManager;
import com.landetia.fastble.data.BleDevice;
import com.landetia.fastble.utils.HexUtil;
import com.landetia.net.blesdk.QmrzQueryPwdRec;
import com.landetia.net.blesdk.QmrzQuerySwitchStateResp;
import com.landetia.net.blesdk.QmrzReadLockInfoResp;
import com.landetia.net.blesdk.QmrzSetMuteResp;
import com.landetia.qmkeysdk.bean.AiBleKey;
import com.landetia.qmkeysdk.bean.AiKey;
import com.landetia.qmkeysdk.event.UnlockRecordEvent;
import com.landetia.qmkeysdk.http.UidtUrlHttp;
import com.landetia.qmkeysdk.log.YLog;
import com.landetia.qmkeysdk.utils.BleUtil;
import com.landetia.qmkeysdk.utils.ModelMaker;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

public class QmkeySDK {

    /** No such device in range. */
    public static final int CODE_NOT_FOUND = 1;
    /** The device refused the command; the message says why. */
    public static final int CODE_REFUSED = 2;
    /** disConnect ended the command. */
    public static final int CODE_DISCONNECTED = 3;

    public interface Callback<T> {
        /** The device answered the connection; the command follows. */
        default void onConnected() {
        }

        void onSuccess(T result);

        void onFail(int code, String msg);
    }

    private static final String TAG = "QmkeySDK";
    private static final long CONNECT_TIME = 300;
    private static final long COMMAND_TIME = 300;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /** By lock id. */
    private static final Map<String, LockDevice> LOCKS = new HashMap<>();
    /** By advertised name. */
    private static final Map<String, BleKeyDevice> BLE_KEYS = new HashMap<>();
    /** The running command per device MAC. */
    private static final Map<String, Task> TASKS = new HashMap<>();

    /**
     * Starts the simulated world afresh with the devices of the "qmkeysdk.nearby" setting in
     * range. 0 = ready.
     */
    public static int init(Application application, String randomCode) {
        HANDLER.removeCallbacksAndMessages(null);
        TASKS.clear();
        LOCKS.clear();
        BLE_KEYS.clear();
        BleManager.getInstance().init(application);
        for (String name : System.getProperty("qmkeysdk.nearby", "BLEKEY0001").split(",")) {
            name = name.trim();
            if (name.startsWith("BLEKEY")) {
                addBleKey(name);
            } else if (!name.isEmpty()) {
                addLock(name);
            }
        }
        return 0;
    }

    public static void setBaseUrl(String url) {
        UidtUrlHttp.setBaseUrl(url);
    }

    public static void addCookie(String name, String value) {
        UidtUrlHttp.addCookie(name, value);
    }

    /**
     * The account whose keys the app hands in.
     */
    public static void setUserAccount(String account) {
        UidtUrlHttp.setUserAccount(account);
    }

    /**
     * The lock is near: it comes into range and keeps its state from then on.
     */
    public static void addLock(String lockId) {
        if (!LOCKS.containsKey(lockId)) {
            LOCKS.put(lockId, new LockDevice(lockId));
            BleManager.getInstance().addDevice(new BleDevice(lockId, BleUtil.macAddrFromLockId(lockId)));
        }
    }

    private static void addBleKey(String name) {
        if (!BLE_KEYS.containsKey(name)) {
            BLE_KEYS.put(name, new BleKeyDevice(name));
            BleManager.getInstance().addDevice(new BleDevice(name, BleUtil.macAddrFromLockId(name)));
        }
    }

    /**
     * Opens the door; the result is the lock's battery level. key.getOpenTime() then holds the
     * time of the opening.
     */
    public static void openDoor(AiKey key, Callback<Integer> callback) {
        runOnLock(key, callback, (lock, token) -> {
            int power = lock.openDoor(ModelMaker.qmrzOpenDoorV2Req(key, token));
            reportRecords(lock);
            return power;
        });
    }

    public static void readLockInfo(AiKey key, Callback<QmrzReadLockInfoResp> callback) {
        runOnLock(key, callback, (lock, token) -> lock.readInfo(ModelMaker.qmrzReadLockInfoReq(key)));
    }

    public static void queryPwd(AiKey key, Callback<QmrzQueryPwdRec[]> callback) {
        runOnLock(key, callback, (lock, token) -> lock.queryPwd(ModelMaker.qmrzQueryPwdReq(key)));
    }

    /**
     * Writes a 6-digit keypad password into slot pwdNo, good for useCountLimit openings.
     */
    public static void setPwd(AiKey key, int pwdNo, String pwd, int useCountLimit, Callback<Void> callback) {
        runOnLock(key, callback, (lock, token) -> {
            lock.setPwd(ModelMaker.qmrzSetPwdReq(key, token, LockDevice.PWD_SET, pwdNo, pwd, useCountLimit));
            return null;
        });
    }

    /**
     * Empties slot pwdNo.
     */
    public static void deletePwd(AiKey key, int pwdNo, Callback<Void> callback) {
        runOnLock(key, callback, (lock, token) -> {
            lock.setPwd(ModelMaker.qmrzSetPwdReq(key, token, LockDevice.PWD_DELETE, pwdNo, "", 0));
            return null;
        });
    }

    /**
     * switchStatus 1 = the lock is muted.
     */
    public static void queryMute(AiKey key, Callback<QmrzQuerySwitchStateResp> callback) {
        runOnLock(key, callback, (lock, token) ->
                lock.querySwitchState(ModelMaker.qmrzQuerySwitchStateReq(key, LockDevice.SWITCH_MUTE)));
    }

    public static void setMute(AiKey key, boolean mute, Callback<QmrzSetMuteResp> callback) {
        runOnLock(key, callback, (lock, token) -> lock.setMute(ModelMaker.qmrzSetMuteReq(key, mute ? 1 : 0)));
    }

    /**
     * Factory reset; only the lock's administrator (role 255) is authorised.
     */
    public static void resetLock(AiKey key, Callback<Void> callback) {
        runOnLock(key, callback, (lock, token) -> {
            lock.reset(ModelMaker.qmrzResetLockReq(key, token, authorise(key)));
            return null;
        });
    }

    /**
     * Stores key's user (e.g. a fob's "BLEKEY_…" user) on the lock, in a session of the lock's
     * administrator (adminKey, role 255).
     */
    public static void addUser(AiKey adminKey, AiKey key, Callback<Void> callback) {
        runOnLock(adminKey, callback, (lock, token) -> {
            lock.addUser(ModelMaker.qmrzAddUserReq(key, token, authorise(adminKey)));
            return null;
        });
    }

    /**
     * Changes key's user (its dates) on the lock, in a session of the lock's administrator.
     */
    public static void modUser(AiKey adminKey, AiKey key, Callback<Void> callback) {
        runOnLock(adminKey, callback, (lock, token) -> {
            lock.modUser(ModelMaker.qmrzModUserReq(key, token, authorise(adminKey)));
            return null;
        });
    }

    /**
     * Removes key's user from the lock, in a session of the lock's administrator; the key no
     * longer opens it.
     */
    public static void delUser(AiKey adminKey, AiKey key, Callback<Void> callback) {
        runOnLock(adminKey, callback, (lock, token) -> {
            lock.delUser(ModelMaker.qmrzDelUserReq(key, token, authorise(adminKey)));
            return null;
        });
    }

    /**
     * Reads the id of the fob advertising bleName, for pairing it with key's lock.
     */
    public static void readBleKeyId(String bleName, AiBleKey key, Callback<String> callback) {
        BleKeyDevice bleKey = BLE_KEYS.get(bleName);
        BleDevice device = BleManager.getInstance().getDevice(bleName);
        run(device == null ? null : device.getMac(), bleKey != null, callback,
                () -> bleKey.readId(ModelMaker.qmrzReadBlekeyIdReq(key)));
    }

    /**
     * Binds the fob advertising bleName to the key; key.getBleKeyId() must be the fob's id.
     */
    public static void bindBleKey(String bleName, AiBleKey key, Callback<Void> callback) {
        BleKeyDevice bleKey = BLE_KEYS.get(bleName);
        BleDevice device = BleManager.getInstance().getDevice(bleName);
        run(device == null ? null : device.getMac(), bleKey != null, callback, () -> {
            int token = bleKey.login();
            try {
                bleKey.bind(ModelMaker.qmrzBlekeyBindReq(key, token, authCode(key.getAuthaccount(), key.getKeyid())));
                return null;
            } finally {
                bleKey.logout();
            }
        });
    }

    /**
     * Drops the connection to the lock; a command still running fails with CODE_DISCONNECTED.
     */
    public static void disConnect(String lockId) {
        String mac = BleUtil.macAddrFromLockId(lockId);
        Task task = TASKS.remove(mac);
        BleManager.getInstance().disconnect(mac);
        if (task != null) {
            HANDLER.removeCallbacks(task.step);
            task.callback.onFail(CODE_DISCONNECTED, "连接已断开");
        }
    }

    /**
     * The authorisation for a command that changes the lock's users; only its administrator (role
     * 255) gets one.
     */
    private static String authorise(AiKey key) throws RefusedException {
        if (key.getUserrole() != 255) {
            throw new RefusedException("没有权限");
        }
        return authCode(key.getAuthaccount(), key.getKeyid());
    }

    /**
     * What the server would issue for the granting account and key, as hex.
     */
    private static String authCode(String account, String keyId) {
        return HexUtil.formatHexString((account + keyId).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Hands the lock's open records to the app's listeners, if any; otherwise the lock keeps them.
     */
    private static void reportRecords(LockDevice lock) {
        if (!UnlockRecordEvent.getDefault().hasListener()) {
            return;
        }
        List<String> records = lock.takeRecords();
        CRC32 crc = new CRC32();
        crc.update(TextUtils.join("\n", records).getBytes(StandardCharsets.UTF_8));
        UnlockRecordEvent.getDefault().post(lock.lockId, Long.toHexString(crc.getValue()), records);
    }

    private static int seconds(String date) {
        try {
            return (int) (UidtUrlHttp.FORMAT.parse(date).getTime() / 1000);
        } catch (Exception e) {
            return 0;
        }
    }

    private interface LockCommand<T> {
        T run(LockDevice lock, int token) throws RefusedException;
    }

    private interface Command<T> {
        T run() throws RefusedException;
    }

    /**
     * Runs a command on key's lock within a session opened with the key: the key must not be
     * taken back and must be within its dates.
     */
    private static <T> void runOnLock(AiKey key, Callback<T> callback, LockCommand<T> command) {
        LockDevice lock = LOCKS.get(key.getLockid());
        run(BleUtil.macAddrFromLockId(key.getLockid()), lock != null, callback, () -> {
            int token = lock.login(key.getKeyid(), seconds(key.getStartdate()), seconds(key.getExpireddate()));
            try {
                return command.run(lock, token);
            } finally {
                lock.logout();
            }
        });
    }

    /**
     * Connects to the device, then runs the command; the device is disconnected once it answers.
     * A new command to a device takes over from one still running there, which then gets no
     * answer.
     */
    private static <T> void run(String mac, boolean known, Callback<T> callback, Command<T> command) {
        Task running = mac == null ? null : TASKS.get(mac);
        if (running != null) {
            HANDLER.removeCallbacks(running.step);
        }
        Task task = new Task(callback);
        if (mac != null) {
            TASKS.put(mac, task);
        }
        task.step = () -> {
            if (!known || mac == null || !BleManager.getInstance().connect(mac)) {
                TASKS.remove(mac);
                YLog.getInstance().e(TAG, "not in range: " + mac);
                callback.onFail(CODE_NOT_FOUND, "未找到设备，请靠近后重试");
                return;
            }
            callback.onConnected();
            task.step = () -> {
                TASKS.remove(mac);
                T result;
                try {
                    result = command.run();
                } catch (RefusedException e) {
                    BleManager.getInstance().disconnect(mac);
                    YLog.getInstance().e(TAG, mac + " refused: " + e.getMessage());
                    callback.onFail(CODE_REFUSED, e.getMessage());
                    return;
                }
                BleManager.getInstance().disconnect(mac);
                callback.onSuccess(result);
            };
            HANDLER.postDelayed(task.step, COMMAND_TIME);
        };
        HANDLER.postDelayed(task.step, CONNECT_TIME);
    }

    private static class Task {
        final Callback<?> callback;
        Runnable step;

        Task(Callback<?> callback) {
            this.callback = callback;
        }
    }

    /**
     * A device's refusal, with its reason.
     */
    static class RefusedException extends Exception {
        RefusedException(String message) {
            super(message);
        }
    }
}
