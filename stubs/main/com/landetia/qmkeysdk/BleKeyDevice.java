/*
 * Stand-in for the lock vendor's SDK (com.landetia.qmkeysdk), which no registry serves: one
 * simulated BLE fob (蓝扣). It tells its id and keeps the key it is bound to for the life of the
 * process.
 */
package com.landetia.qmkeysdk;

import com.landetia.net.blesdk.QmrzBlekeyBindReq;
import com.landetia.net.blesdk.QmrzReadBlekeyIdReq;
import com.landetia.qmkeysdk.QmkeySDK.RefusedException;

import java.util.Locale;
import java.util.Random;

class BleKeyDevice {

    private static final Random RANDOM = new Random();

    final String id;
    /** The lock the fob is being paired with, from the last id read. */
    private String lockId;
    private String keyId;
    private int startDate;
    private int expireDate;
    private int token;

    BleKeyDevice(String name) {
        this.id = String.format(Locale.US, "%08X", name.hashCode());
    }

    int login() {
        token = 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
        return token;
    }

    void logout() {
        token = 0;
    }

    String readId(QmrzReadBlekeyIdReq req) {
        lockId = req.lockId;
        return id;
    }

    /**
     * Binds the fob to a key of the lock it was read for; a bound fob is bound anew.
     */
    void bind(QmrzBlekeyBindReq req) throws RefusedException {
        if (token == 0 || req.token != token) {
            throw new RefusedException("会话无效");
        }
        if (lockId == null) {
            throw new RefusedException("请先读取蓝扣");
        }
        if (!id.equals(req.bleKeyId)) {
            throw new RefusedException("蓝扣不匹配");
        }
        if (req.authCode == null || req.authCodeLen == 0) {
            throw new RefusedException("未授权");
        }
        keyId = req.keyId;
        startDate = req.startDate;
        expireDate = req.expireDate;
    }
}
