/*
 * Stand-in for the lock vendor's BLE SDK (com.landetia.net.blesdk), which no registry serves:
 * a lock's answer to QmrzReadLockInfoReq.
 */
package com.landetia.net.blesdk;

public class QmrzReadLockInfoResp {
    /** Four version bytes, lowest first. */
    public int softVer;
    /** Battery, 0-100. */
    public int power;
    /** 1 = NB module online. */
    public int nbStat;
    public int nbSignal;
    public String nbIMEI;
    public String nbIMSI;
    public int appUserCount;
    public int bleKeyCount;
    /** How many more users fit. */
    public int remainCount;
    /** Open records not yet handed to the app. */
    public int notUploadCount;
    public int pwdCount;
    public int fingerprintCount;
    /** The lock's clock, epoch seconds. */
    public int lockTime;
}
