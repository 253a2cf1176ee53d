/*
 * Stand-in for the lock vendor's BLE SDK (com.landetia.net.blesdk), which no registry serves:
 * asks a lock for the state of one of its switches.
 */
package com.landetia.net.blesdk;

public class QmrzQuerySwitchStateReq {
    public String lockId;
    public String userId;
    /** Which switch; 1 is the mute switch. */
    public int switchFlag;
}
