/*
 * Stand-in for the lock vendor's BLE SDK (com.landetia.net.blesdk), which no registry serves:
 * asks a lock for its public key.
 */
package com.landetia.net.blesdk;

public class QmrzGetPublicKeyReq {
    public String lockId;
}
