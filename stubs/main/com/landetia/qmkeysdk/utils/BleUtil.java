/*
 * Stand-in for the lock vendor's SDK (com.landetia.qmkeysdk), which no registry serves: the BLE
 * address a lock (or a fob) advertises, derived from its id.
 */
package com.landetia.qmkeysdk.utils;

import java.util.Locale;

public class BleUtil {

    /**
     * The same id always gives the same address, e.g. "C3:1F:08:5A:77:E2".
     */
    public static String macAddrFromLockId(String lockId) {
        long h = 1125899906842597L;
        for (int i = 0; i < lockId.length(); i++) {
            h = 31 * h + lockId.charAt(i);
        }
        // Spreads short ids over all six bytes.
        h ^= h >>> 33;
        h *= 0xff51afd7ed558ccdL;
        h ^= h >>> 33;
        StringBuilder mac = new StringBuilder();
        for (int i = 5; i >= 0; i--) {
            mac.append(String.format(Locale.US, "%02X", (h >> (i * 8)) & 0xff));
            if (i > 0) {
                mac.append(':');
            }
        }
        return mac.toString();
    }
}
