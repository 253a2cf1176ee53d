/*
 * Builds the request objects for lock operations from a key bean (AiKey or AiBleKey) plus values
 * the caller supplies, such as a token, hex cipher data or flags. Each static method creates a new
 * request and copies account, key and lock identifiers from the bean. Hex strings are decoded into
 * byte arrays, and their lengths are recorded. The bean's start and expiry strings are turned into
 * epoch seconds through the shared format field. The methods do not call one another and share
 * only that formatter, but both open-door builders also write the current time back into the bean.
 */
package com.landetia.qmkeysdk.utils;

import android.text.TextUtils;

import com.landetia.fastble.utils.HexUtil;
import com.landetia.net.blesdk.QmrzAddUserReq;
import com.landetia.net.blesdk.QmrzBlekeyBindReq;
import com.landetia.net.blesdk.QmrzDelUserReq;
import com.landetia.net.blesdk.QmrzGetPrivateKeyReq;
import com.landetia.net.blesdk.QmrzGetPublicKeyReq;
import com.landetia.net.blesdk.QmrzModUserReq;
import com.landetia.net.blesdk.QmrzOpenDoorReq;
import com.landetia.net.blesdk.QmrzOpenDoorV2Req;
import com.landetia.net.blesdk.QmrzQueryPwdReq;
import com.landetia.net.blesdk.QmrzQuerySwitchStateReq;
import com.landetia.net.blesdk.QmrzReadBlekeyIdReq;
import com.landetia.net.blesdk.QmrzReadLockInfoReq;
import com.landetia.net.blesdk.QmrzResetLockReq;
import com.landetia.net.blesdk.QmrzSetMuteReq;
import com.landetia.net.blesdk.QmrzSetPwdReq;
import com.landetia.qmkeysdk.bean.AiBleKey;
import com.landetia.qmkeysdk.bean.AiKey;
import com.landetia.qmkeysdk.http.UidtUrlHttp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ModelMaker {
    /**
     * Every date conversion below uses this one formatter, which parses in the device's default
     * time zone, so the same string can give different epoch seconds on devices set to different
     * zones.
     */
    public static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * 构造保存用户请求参数
     */
    public static QmrzAddUserReq qmrzAddUserReq(AiKey key, int token, String cipherData) {
        QmrzAddUserReq qmrzAddUserReq = new QmrzAddUserReq();
        // The cipher text arrives as hex and is decoded to raw bytes, so authCodeLen is the
        // decoded byte count, which is half the hex length: "0A1B2C" gives 3.
        qmrzAddUserReq.authCode = HexUtil.hexStringToBytes(cipherData);
        qmrzAddUserReq.authCodeLen = qmrzAddUserReq.authCode.length;
        qmrzAddUserReq.authUserId = key.getAuthaccount();
        qmrzAddUserReq.userId = key.getUseraccount();
        qmrzAddUserReq.keyId = key.getKeyid();
        qmrzAddUserReq.keyType = key.getKeytype();
        qmrzAddUserReq.lockId = key.getLockid();
        qmrzAddUserReq.role = key.getUserrole();
        qmrzAddUserReq.token = token;
        if (TextUtils.isEmpty(key.getLkid()) || qmrzAddUserReq.userId.startsWith("BLEKEY_")) {
            //蓝牙钥匙用户或无lkid时，使用默认密码
            qmrzAddUserReq.password = new byte[16];
        } else {
            // Otherwise the key's spassword hex becomes the password, and its length follows the
            // hex string rather than being fixed at 16 bytes.
            qmrzAddUserReq.password = HexUtil.hexStringToBytes(key.getSpassword());
        }
        try {
            // Epoch seconds are the first 10 digits of the millisecond value, so 1700000000123 ms
            // becomes 1700000000, which equals millis/1000 only while the count has 13 digits. If
            // the expiry string fails to parse, the start-date line is skipped too and both fields
            // keep their defaults, because the error is only printed.
            qmrzAddUserReq.expireDate = Integer.parseInt(String.valueOf(format.parse(key.getExpireddate()).getTime()).substring(0, 10));
            qmrzAddUserReq.startDate = Integer.parseInt(String.valueOf(format.parse(key.getStartdate()).getTime()).substring(0, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qmrzAddUserReq;
    }

    /**
     * 蓝牙钥匙绑定请求参数
     */
    public static QmrzBlekeyBindReq qmrzBlekeyBindReq(AiBleKey key, int token, String cipherData) {
        QmrzBlekeyBindReq qmrzBlekeyBindReq = new QmrzBlekeyBindReq();
        // The caller's cipher hex, then the bean's common key, then its sign key are joined before
        // decoding, so the bytes appear in that order and authCodeLen counts all three parts.
        cipherData += key.getCommonKey();
        cipherData += key.getSignKey();
        qmrzBlekeyBindReq.authCode = HexUtil.hexStringToBytes(cipherData);
        qmrzBlekeyBindReq.authCodeLen = qmrzBlekeyBindReq.authCode.length;
        qmrzBlekeyBindReq.token = token;
        qmrzBlekeyBindReq.authUserId = key.getAuthaccount();
        qmrzBlekeyBindReq.bleKeyId = key.getBleKeyId();
        qmrzBlekeyBindReq.keyId = key.getKeyid();
        try {
            // The dates use the same 10-digit truncation as in qmrzAddUserReq, and a failed parse
            // leaves both dates unset.
            qmrzBlekeyBindReq.expireDate = Integer.parseInt(String.valueOf(format.parse(key.getExpireddate()).getTime()).substring(0, 10));
            qmrzBlekeyBindReq.startDate = Integer.parseInt(String.valueOf(format.parse(key.getStartdate()).getTime()).substring(0, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qmrzBlekeyBindReq;
    }

    /**
     * 删除用户请求参数
     */
    public static QmrzDelUserReq qmrzDelUserReq(AiKey key, int token, String cipherData) {
        QmrzDelUserReq qmrzDelUserReq = new QmrzDelUserReq();
        // A delete request carries only identifiers, the token and the decoded auth code, with no
        // dates or password.
        qmrzDelUserReq.authCode = HexUtil.hexStringToBytes(cipherData);
        qmrzDelUserReq.authCodeLen = qmrzDelUserReq.authCode.length;
        qmrzDelUserReq.authUserId = key.getAuthaccount();
        qmrzDelUserReq.userId = key.getUseraccount();
        qmrzDelUserReq.keyId = key.getKeyid();
        qmrzDelUserReq.lockId = key.getLockid();
        qmrzDelUserReq.token = token;
        return qmrzDelUserReq;
    }

    /**
     * 构造获取私钥请求参数
     */
    public static QmrzGetPrivateKeyReq qmrzGetPrivateKeyReq(AiKey key, String requestData, int nowTime) {
        QmrzGetPrivateKeyReq req = new QmrzGetPrivateKeyReq();
        // Here the hex input is named requestData, and the time comes from the caller's nowTime
        // argument rather than from the clock.
        req.authCode = HexUtil.hexStringToBytes(requestData);
        req.authCodeLen = req.authCode.length;
        req.authUserId = key.getAuthaccount();
        req.keyId = key.getKeyid();
        req.lockId = key.getLockid();
        req.nowTime = nowTime;
        return req;
    }

    /**
     * 构造获取公钥请求参数
     */
    public static QmrzGetPublicKeyReq qmrzGetPublicKeyReq(AiKey key) {
        QmrzGetPublicKeyReq qmrzGetPublicKeyReq = new QmrzGetPublicKeyReq();
        qmrzGetPublicKeyReq.lockId = key.getLockid();
        return qmrzGetPublicKeyReq;
    }

    /**
     * 构造修改用户请求参数
     */
    public static QmrzModUserReq qmrzModUserReq(AiKey key, int token, String cipherData) {
        QmrzModUserReq qmrzModUserReq = new QmrzModUserReq();
        qmrzModUserReq.authCode = HexUtil.hexStringToBytes(cipherData);
        qmrzModUserReq.authCodeLen = qmrzModUserReq.authCode.length;
        qmrzModUserReq.authUserId = key.getAuthaccount();
        qmrzModUserReq.userId = key.getUseraccount();
        qmrzModUserReq.keyId = key.getKeyid();
        qmrzModUserReq.keyType = key.getKeytype();
        qmrzModUserReq.lockId = key.getLockid();
        qmrzModUserReq.role = key.getUserrole();
        qmrzModUserReq.token = token;
        try {
            // The parse failure is caught here, so the password below is still set even when both
            // dates are left unset.
            qmrzModUserReq.expireDate = Integer.parseInt(String.valueOf(format.parse(key.getExpireddate()).getTime()).substring(0, 10));
            qmrzModUserReq.startDate = Integer.parseInt(String.valueOf(format.parse(key.getStartdate()).getTime()).substring(0, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is the same default-password rule as in qmrzAddUserReq: 16 zero bytes for a key
        // without lkid or for an account with the BLEKEY_ prefix.
        if (TextUtils.isEmpty(key.getLkid()) || qmrzModUserReq.userId.startsWith("BLEKEY_")) {
            qmrzModUserReq.password = new byte[16];
        } else {
            qmrzModUserReq.password = HexUtil.hexStringToBytes(key.getSpassword());
        }
        return qmrzModUserReq;
    }

    /**
     * 打开门锁参数组装
     */
    public static QmrzOpenDoorReq qmrzOpenDoorReq(AiKey key, int token, int isZGLock, String requestData) {
        QmrzOpenDoorReq qmrzOpenDoorReq = new QmrzOpenDoorReq();
        qmrzOpenDoorReq.keyId = key.getKeyid();
        qmrzOpenDoorReq.userId = key.getUseraccount();
        qmrzOpenDoorReq.openMode = key.getOpenmode();
        qmrzOpenDoorReq.token = token;
        // Unlike the add and modify builders, only a missing lkid selects the 16 zero bytes, so a
        // BLEKEY_ account that has an lkid still sends its decoded spassword.
        if (TextUtils.isEmpty(key.getLkid())) {
            qmrzOpenDoorReq.password = new byte[16];
        } else {
            qmrzOpenDoorReq.password = HexUtil.hexStringToBytes(key.getSpassword());
        }
        try {
            qmrzOpenDoorReq.expireDate = Integer.parseInt(String.valueOf(format.parse(key.getExpireddate()).getTime()).substring(0, 10));
            qmrzOpenDoorReq.startDate = Integer.parseInt(String.valueOf(format.parse(key.getStartdate()).getTime()).substring(0, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置开锁时间
        Date date = new Date();
        // One Date instance feeds both the bean's formatted open time and the request's epoch
        // seconds, so the two describe the same instant, and the bean is changed as a side effect
        // of building the request.
        key.setOpenTime(UidtUrlHttp.FORMAT.format(date));
        qmrzOpenDoorReq.openTime = Integer.parseInt(String.valueOf(date.getTime()).substring(0, 10));
        qmrzOpenDoorReq.isZGLock = isZGLock;
        // The private key is decoded from the caller's hex requestData, and isZGLock is also taken
        // from a parameter instead of the bean.
        qmrzOpenDoorReq.privateKey = HexUtil.hexStringToBytes(requestData);
        return qmrzOpenDoorReq;
    }

    /**
     * 构造开锁v2请求参数
     */
    public static QmrzOpenDoorV2Req qmrzOpenDoorV2Req(AiKey key, int token) {
        QmrzOpenDoorV2Req req = new QmrzOpenDoorV2Req();
        req.keyId = key.getKeyid();
        req.userId = key.getUseraccount();
        req.openMode = key.getOpenmode();
        req.token = token;
        if (TextUtils.isEmpty(key.getLkid())) {
            req.password = new byte[16];
        } else {
            req.password = HexUtil.hexStringToBytes(key.getSpassword());
        }

        try {
            req.expireDate = Integer.parseInt(String.valueOf(format.parse(key.getExpireddate()).getTime()).substring(0, 10));
            req.startDate = Integer.parseInt(String.valueOf(format.parse(key.getStartdate()).getTime()).substring(0, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置开锁时间
        Date date = new Date();
        // The same Date drives both the bean's open time and openTime, which is truncated to 10
        // digits like the validity dates.
        key.setOpenTime(UidtUrlHttp.FORMAT.format(date));
        req.openTime = Integer.parseInt(String.valueOf(date.getTime()).substring(0, 10));
        // In this version the lock flag and the private key are read from the bean, and a null
        // private key is sent as an empty array.
        req.isZGLock = key.getIsZGLock();
        req.privateKey = key.getPrivateKey() == null?new byte[0]:key.getPrivateKey();
        // The key signature is the bean's keysign hex decoded to bytes, and unlike the private key
        // it has no null fallback here.
        req.keySign = HexUtil.hexStringToBytes(key.getKeysign());
        return req;
    }

    /**
     * 构造查询密码请求参数
     */
    public static QmrzQueryPwdReq qmrzQueryPwdReq(AiKey key) {
        QmrzQueryPwdReq qmrzQueryPwdReq = new QmrzQueryPwdReq();
        qmrzQueryPwdReq.userId = key.getUseraccount();
        qmrzQueryPwdReq.lockId = key.getLockid();
        return qmrzQueryPwdReq;
    }

    /**
     * 构造查询开关参数
     */
    public static QmrzQuerySwitchStateReq qmrzQuerySwitchStateReq(AiKey key, int type) {
        QmrzQuerySwitchStateReq qmrzQuerySwitchStateReq = new QmrzQuerySwitchStateReq();
        qmrzQuerySwitchStateReq.lockId = key.getLockid();
        qmrzQuerySwitchStateReq.userId = key.getUseraccount();
        // switchFlag passes the caller's type through unchanged, and this builder does not check
        // its value.
        qmrzQuerySwitchStateReq.switchFlag = type;
        return qmrzQuerySwitchStateReq;
    }

    /**
     * 构造读取蓝牙钥匙ID请求参数
     */
    public static QmrzReadBlekeyIdReq qmrzReadBlekeyIdReq(AiBleKey key) {
        QmrzReadBlekeyIdReq qmrzReadBlekeyIdReq = new QmrzReadBlekeyIdReq();
        qmrzReadBlekeyIdReq.lockId = key.getLockid();
        return qmrzReadBlekeyIdReq;
    }

    /**
     * 构造读取锁参数信息请求参数
     */
    public static QmrzReadLockInfoReq qmrzReadLockInfoReq(AiKey key) {
        QmrzReadLockInfoReq qmrzReadLockInfoReq = new QmrzReadLockInfoReq();
        qmrzReadLockInfoReq.userId = key.getUseraccount();
        qmrzReadLockInfoReq.lockId = key.getLockid();
        return qmrzReadLockInfoReq;
    }

    /**
     * 构造重置锁请求参数
     */
    public static QmrzResetLockReq qmrzResetLockReq(AiKey key, int token, String cipherData) {
        QmrzResetLockReq qmrzResetLockReq = new QmrzResetLockReq();
        // A reset request needs the decoded auth code, the token and the account and lock ids, but
        // no key id, dates or password.
        qmrzResetLockReq.authCode = HexUtil.hexStringToBytes(cipherData);
        qmrzResetLockReq.authCodeLen = qmrzResetLockReq.authCode.length;
        qmrzResetLockReq.userId = key.getUseraccount();
        qmrzResetLockReq.lockId = key.getLockid();
        qmrzResetLockReq.token = token;
        return qmrzResetLockReq;
    }

    /**
     * 构造设置静音请求参数
     */
    public static QmrzSetMuteReq qmrzSetMuteReq(AiKey key, int type) {
        QmrzSetMuteReq qmrzSetMuteReq = new QmrzSetMuteReq();
        qmrzSetMuteReq.userId = key.getUseraccount();
        qmrzSetMuteReq.lockId = key.getLockid();
        // muteFlag likewise passes the caller's type through without any check.
        qmrzSetMuteReq.muteFlag = type;
        return qmrzSetMuteReq;
    }

    /**
     * 构造设置锁密码请求参数
     */
    public static QmrzSetPwdReq qmrzSetPwdReq(AiKey key, int token, int action, int passwordNo, String newPwd, int useCountLimit) {
        QmrzSetPwdReq qmrzSetPwdReq = new QmrzSetPwdReq();
        qmrzSetPwdReq.action = action;
        qmrzSetPwdReq.keyId = key.getKeyid();
        qmrzSetPwdReq.userId = key.getUseraccount();
        qmrzSetPwdReq.pwdNo = passwordNo;
        // The new password is sent as the caller's string, not hex-decoded like the password
        // fields of the other builders.
        qmrzSetPwdReq.password = newPwd;
        qmrzSetPwdReq.useCountLimit = useCountLimit;
        qmrzSetPwdReq.token = token;
        qmrzSetPwdReq.isZGLock = key.getIsZGLock();
        // As in qmrzOpenDoorV2Req, a null private key from the bean becomes an empty array.
        qmrzSetPwdReq.privateKey = key.getPrivateKey() == null?new byte[0]:key.getPrivateKey();
        try {
            // The new password's validity window is the key's own window: endTime comes from the
            // expiry date and startTime from the start date, both in 10-digit epoch seconds. A
            // failed parse of the expiry date leaves both times unset.
            qmrzSetPwdReq.endTime = Integer.parseInt(String.valueOf(format.parse(key.getExpireddate()).getTime()).substring(0, 10));
            qmrzSetPwdReq.startTime = Integer.parseInt(String.valueOf(format.parse(key.getStartdate()).getTime()).substring(0, 10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qmrzSetPwdReq;
    }
}
