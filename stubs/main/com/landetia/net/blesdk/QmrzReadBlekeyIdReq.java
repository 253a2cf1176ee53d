/*
 * Stand-in for the lock vendor's BLE SDK (com.landetia.net.blesdk), which no registry serves:
 * asks a BLE fob for its id.
 */
package com.landetia.net.blesdk;

public class QmrzReadBlekeyIdReq {
    public String lockId;
}
