/*
 * Stand-in for the lock vendor's BLE SDK (com.landetia.net.blesdk), which no registry serves:
 * the second form of the open-door command, which also carries the key's sign.
 */
package com.landetia.net.blesdk;

public class QmrzOpenDoorV2Req extends QmrzOpenDoorReq {
    public byte[] keySign;
}
