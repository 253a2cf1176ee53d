/*
 * Stand-in for the lock vendor's BLE SDK (com.landetia.net.blesdk), which no registry serves:
 * the command that stores a user (a phone key or a fob's "BLEKEY_" user) on a lock. Dates are epoch
 * seconds.
 */
package com.landetia.net.blesdk;

public class QmrzAddUserReq {
    public byte[] authCode;
    public int authCodeLen;
    public String authUserId;
    public String userId;
    public String keyId;
    public int keyType;
    public String lockId;
    public int role;
    public int token;
    public int expireDate;
    public int startDate;
    /** 16 bytes. */
    public byte[] password;
}
