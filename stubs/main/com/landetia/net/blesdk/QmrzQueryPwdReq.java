/*
 * Stand-in for the lock vendor's BLE SDK (com.landetia.net.blesdk), which no registry serves:
 * asks a lock for its keypad password slots.
 */
package com.landetia.net.blesdk;

public class QmrzQueryPwdReq {
    public String userId;
    public String lockId;
}
