/*
 * Stand-in for the lock vendor's BLE SDK (com.landetia.net.blesdk), which no registry serves:
 * asks a lock for its state (version, battery, NB module, counts, clock).
 */
package com.landetia.net.blesdk;

public class QmrzReadLockInfoReq {
    public String userId;
    public String lockId;
}
