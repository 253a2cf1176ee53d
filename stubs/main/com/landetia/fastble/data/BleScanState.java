/*
 * Stand-in for the lock vendor's FastBle fork (com.landetia.fastble), which no registry serves:
 * whether a scan is running.
 */
package com.landetia.fastble.data;

public enum BleScanState {
    STATE_IDLE,
    STATE_SCANNING
}
