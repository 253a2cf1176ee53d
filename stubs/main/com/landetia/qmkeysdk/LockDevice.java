/*
 * Stand-in for the lock vendor's SDK (com.landetia.qmkeysdk), which no registry serves: one
 * simulated lock. It keeps its users, keypad passwords, mute switch, battery and open records for
 * the life of the process and answers the Qmrz commands from them. A key opens a session (login)
 * before its commands; a refused command throws RefusedException with the lock's reason.
 */
package com.landetia.qmkeysdk;

import com.landetia.net.blesdk.QmrzAddUserReq;
import com.landetia.net.blesdk.QmrzDelUserReq;
import com.landetia.net.blesdk.QmrzModUserReq;
import com.landetia.net.blesdk.QmrzOpenDoorReq;
import com.landetia.net.blesdk.QmrzQueryPwdRec;
import com.landetia.net.blesdk.QmrzQueryPwdReq;
import com.landetia.net.blesdk.QmrzQuerySwitchStateReq;
import com.landetia.net.blesdk.QmrzQuerySwitchStateResp;
import com.landetia.net.blesdk.QmrzReadLockInfoReq;
import com.landetia.net.blesdk.QmrzReadLockInfoResp;
import com.landetia.net.blesdk.QmrzResetLockReq;
import com.landetia.net.blesdk.QmrzSetMuteReq;
import com.landetia.net.blesdk.QmrzSetMuteResp;
import com.landetia.net.blesdk.QmrzSetPwdReq;
import com.landetia.qmkeysdk.QmkeySDK.RefusedException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

class LockDevice {

    static final int USER_CAPACITY = 100;
    /** Keypad password slots are numbered 1 to PWD_SLOTS. */
    static final int PWD_SLOTS = 20;
    static final int SWITCH_MUTE = 1;
    static final int PWD_SET = 0;
    static final int PWD_DELETE = 1;
    /** Firmware 01.0.2.5, lowest byte first. */
    private static final int SOFT_VER = 0x05020001;
    /** The battery loses one percent every this many openings. */
    private static final int OPENS_PER_PERCENT = 10;

    private static final Random RANDOM = new Random();

    final String lockId;
    private int power;
    private int opens;
    private boolean mute;
    /** The open session's token, 0 when none is open. */
    private int token;
    /** keyId -> userId of every user the lock knows; fob users start with "BLEKEY_". */
    private final Map<String, String> users = new LinkedHashMap<>();
    /** Keys whose user was deleted or wiped by a reset: they no longer open the lock. */
    private final Set<String> revokedKeys = new HashSet<>();
    private final Map<Integer, Pwd> pwds = new TreeMap<>();
    private final List<String> records = new ArrayList<>();

    LockDevice(String lockId) {
        this.lockId = lockId;
        this.power = 60 + Math.abs(lockId.hashCode() % 41);
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Checks the key (not taken back, within its dates) and opens a session for it.
     */
    int login(String keyId, int startDate, int expireDate) throws RefusedException {
        if (revokedKeys.contains(keyId)) {
            throw new RefusedException("钥匙已被收回");
        }
        int now = now();
        if (now < startDate) {
            throw new RefusedException("钥匙未生效");
        }
        if (now > expireDate) {
            throw new RefusedException("钥匙已过期");
        }
        token = 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
        return token;
    }

    void logout() {
        token = 0;
    }

    private void checkToken(int reqToken) throws RefusedException {
        if (token == 0 || reqToken != token) {
            throw new RefusedException("会话无效");
        }
    }

    private void checkSession() throws RefusedException {
        if (token == 0) {
            throw new RefusedException("会话无效");
        }
    }

    private void checkAuth(byte[] authCode, int authCodeLen) throws RefusedException {
        if (authCode == null || authCodeLen == 0 || authCode.length != authCodeLen) {
            throw new RefusedException("未授权");
        }
    }

    /**
     * Opens the door and keeps a record of it; returns the battery level.
     */
    int openDoor(QmrzOpenDoorReq req) throws RefusedException {
        checkToken(req.token);
        if (!users.containsKey(req.keyId) && users.size() >= USER_CAPACITY) {
            throw new RefusedException("用户已满");
        }
        users.put(req.keyId, req.userId);
        opens++;
        if (opens % OPENS_PER_PERCENT == 0 && power > 0) {
            power--;
        }
        records.add(req.openTime + "," + req.userId + "," + req.keyId + "," + req.openMode);
        return power;
    }

    /**
     * Hands over the open records kept so far and forgets them.
     */
    List<String> takeRecords() {
        List<String> taken = new ArrayList<>(records);
        records.clear();
        return taken;
    }

    QmrzReadLockInfoResp readInfo(QmrzReadLockInfoReq req) throws RefusedException {
        checkSession();
        QmrzReadLockInfoResp resp = new QmrzReadLockInfoResp();
        resp.softVer = SOFT_VER;
        resp.power = power;
        resp.nbStat = 1;
        int h = Math.abs(lockId.hashCode());
        resp.nbSignal = 10 + h % 22;
        resp.nbIMEI = String.format(Locale.US, "86%013d", h);
        resp.nbIMSI = String.format(Locale.US, "46011%010d", h);
        for (String userId : users.values()) {
            if (userId != null && userId.startsWith("BLEKEY_")) {
                resp.bleKeyCount++;
            } else {
                resp.appUserCount++;
            }
        }
        resp.remainCount = USER_CAPACITY - users.size();
        resp.notUploadCount = records.size();
        resp.pwdCount = pwds.size();
        resp.fingerprintCount = 0;
        resp.lockTime = now();
        return resp;
    }

    /**
     * One record per slot; empty slots have pwdNo -1.
     */
    QmrzQueryPwdRec[] queryPwd(QmrzQueryPwdReq req) throws RefusedException {
        checkSession();
        QmrzQueryPwdRec[] recs = new QmrzQueryPwdRec[PWD_SLOTS];
        for (int no = 1; no <= PWD_SLOTS; no++) {
            QmrzQueryPwdRec rec = new QmrzQueryPwdRec();
            Pwd pwd = pwds.get(no);
            if (pwd != null) {
                rec.pwdNo = no;
                rec.useCountLimit = pwd.uses;
            }
            recs[no - 1] = rec;
        }
        return recs;
    }

    void setPwd(QmrzSetPwdReq req) throws RefusedException {
        checkToken(req.token);
        if (req.action == PWD_DELETE) {
            if (pwds.remove(req.pwdNo) == null) {
                throw new RefusedException("密码不存在");
            }
            return;
        }
        if (req.pwdNo < 1 || req.pwdNo > PWD_SLOTS) {
            throw new RefusedException("密码位已满");
        }
        if (req.password == null || !req.password.matches("\\d{6}")) {
            throw new RefusedException("密码须为6位数字");
        }
        if (req.useCountLimit <= 0) {
            throw new RefusedException("使用次数无效");
        }
        for (Map.Entry<Integer, Pwd> e : pwds.entrySet()) {
            if (e.getKey() != req.pwdNo && req.password.equals(e.getValue().password)) {
                throw new RefusedException("密码已存在");
            }
        }
        pwds.put(req.pwdNo, new Pwd(req.password, req.useCountLimit));
    }

    QmrzQuerySwitchStateResp querySwitchState(QmrzQuerySwitchStateReq req) throws RefusedException {
        checkSession();
        if (req.switchFlag != SWITCH_MUTE) {
            throw new RefusedException("不支持的开关");
        }
        QmrzQuerySwitchStateResp resp = new QmrzQuerySwitchStateResp();
        resp.switchStatus = mute ? 1 : 0;
        return resp;
    }

    QmrzSetMuteResp setMute(QmrzSetMuteReq req) throws RefusedException {
        checkSession();
        mute = req.muteFlag == 1;
        return new QmrzSetMuteResp();
    }

    /**
     * Back to factory state: every known user's key is taken back; passwords, mute and records
     * are gone. The battery stays.
     */
    void reset(QmrzResetLockReq req) throws RefusedException {
        checkToken(req.token);
        checkAuth(req.authCode, req.authCodeLen);
        revokedKeys.addAll(users.keySet());
        users.clear();
        pwds.clear();
        mute = false;
        records.clear();
    }

    void addUser(QmrzAddUserReq req) throws RefusedException {
        checkToken(req.token);
        checkAuth(req.authCode, req.authCodeLen);
        if (!users.containsKey(req.keyId) && users.size() >= USER_CAPACITY) {
            throw new RefusedException("用户已满");
        }
        users.put(req.keyId, req.userId);
        revokedKeys.remove(req.keyId);
    }

    /**
     * Stores the changed user, also when the lock did not know it yet.
     */
    void modUser(QmrzModUserReq req) throws RefusedException {
        checkToken(req.token);
        checkAuth(req.authCode, req.authCodeLen);
        users.put(req.keyId, req.userId);
    }

    void delUser(QmrzDelUserReq req) throws RefusedException {
        checkToken(req.token);
        checkAuth(req.authCode, req.authCodeLen);
        users.remove(req.keyId);
        revokedKeys.add(req.keyId);
    }

    /** A keypad password and how many more times it opens the lock. */
    private static class Pwd {
        final String password;
        final int uses;

        Pwd(String password, int uses) {
            this.password = password;
            this.uses = uses;
        }
    }
}
