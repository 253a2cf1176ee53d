/*
 * Stand-in for the lock vendor's BLE SDK (com.landetia.net.blesdk), which no registry serves:
 * a lock's answer to QmrzQuerySwitchStateReq.
 */
package com.landetia.net.blesdk;

public class QmrzQuerySwitchStateResp {
    /** 1 = on. */
    public int switchStatus;
}
