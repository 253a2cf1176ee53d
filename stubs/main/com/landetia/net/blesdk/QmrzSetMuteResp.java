/*
 * Stand-in for the lock vendor's BLE SDK (com.landetia.net.blesdk), which no registry serves:
 * a lock's acknowledgement of QmrzSetMuteReq; it carries nothing.
 */
package com.landetia.net.blesdk;

public class QmrzSetMuteResp {
}
