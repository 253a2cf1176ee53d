/*
 * Stand-in for the lock vendor's BLE SDK (com.landetia.net.blesdk), which no registry serves:
 * writes (action 0) or deletes (action 1) a keypad password in a numbered slot. Times are epoch
 * seconds.
 */
package com.landetia.net.blesdk;

public class QmrzSetPwdReq {
    public int action;
    public String keyId;
    public String userId;
    public int pwdNo;
    /** 6 digits. */
    public String password;
    public int useCountLimit;
    public int token;
    public int isZGLock;
    public byte[] privateKey;
    public int endTime;
    public int startTime;
}
