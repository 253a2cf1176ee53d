/*
 * Stand-in for the lock vendor's BLE SDK (com.landetia.net.blesdk), which no registry serves:
 * the command that removes a user from a lock; its key no longer opens it.
 */
package com.landetia.net.blesdk;

public class QmrzDelUserReq {
    public byte[] authCode;
    public int authCodeLen;
    public String authUserId;
    public String userId;
    public String keyId;
    public String lockId;
    public int token;
}
