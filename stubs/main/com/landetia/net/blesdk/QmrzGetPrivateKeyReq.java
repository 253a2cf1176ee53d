/*
 * Stand-in for the lock vendor's BLE SDK (com.landetia.net.blesdk), which no registry serves:
 * asks a lock for the private key of a session.
 */
package com.landetia.net.blesdk;

public class QmrzGetPrivateKeyReq {
    public byte[] authCode;
    public int authCodeLen;
    public String authUserId;
    public String keyId;
    public String lockId;
    /** Epoch seconds. */
    public int nowTime;
}
