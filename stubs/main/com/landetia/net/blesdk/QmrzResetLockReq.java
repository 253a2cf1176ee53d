/*
 * Stand-in for the lock vendor's BLE SDK (com.landetia.net.blesdk), which no registry serves:
 * the factory-reset command: the lock forgets its users, passwords and settings.
 */
package com.landetia.net.blesdk;

public class QmrzResetLockReq {
    public byte[] authCode;
    public int authCodeLen;
    public String userId;
    public String lockId;
    public int token;
}
