/*
 * Stand-in for the lock vendor's BLE SDK (com.landetia.net.blesdk), which no registry serves:
 * the open-door command. Dates and openTime are epoch seconds.
 */
package com.landetia.net.blesdk;

public class QmrzOpenDoorReq {
    public String keyId;
    public String userId;
    public int openMode;
    public int token;
    /** 16 bytes. */
    public byte[] password;
    public int expireDate;
    public int startDate;
    public int openTime;
    public int isZGLock;
    public byte[] privateKey;
}
