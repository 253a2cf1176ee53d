/*
 * Stand-in for the lock vendor's BLE SDK (com.landetia.net.blesdk), which no registry serves:
 * the command that binds a BLE fob to a key. authCode holds the authorisation, then the common key,
 * then the sign key. Dates are epoch seconds.
 */
package com.landetia.net.blesdk;

public class QmrzBlekeyBindReq {
    public byte[] authCode;
    public int authCodeLen;
    public int token;
    public String authUserId;
    public String bleKeyId;
    public String keyId;
    public int expireDate;
    public int startDate;
}
