/*
 * Stand-in for the lock vendor's BLE SDK (com.landetia.net.blesdk), which no registry serves:
 * one keypad password slot in a lock's answer to QmrzQueryPwdReq.
 */
package com.landetia.net.blesdk;

public class QmrzQueryPwdRec {
    /** The slot number, or -1 for an empty slot. */
    public int pwdNo = -1;
    /** How many more times the password opens the lock. */
    public int useCountLimit;
}
