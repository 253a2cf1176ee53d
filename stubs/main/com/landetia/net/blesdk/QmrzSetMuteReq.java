/*
 * Stand-in for the lock vendor's BLE SDK (com.landetia.net.blesdk), which no registry serves:
 * switches a lock's sound off (muteFlag 1) or on (muteFlag 0).
 */
package com.landetia.net.blesdk;

public class QmrzSetMuteReq {
    public String userId;
    public String lockId;
    public int muteFlag;
}
