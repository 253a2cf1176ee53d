/*
 * Tells BLE key fobs from locks by a case-insensitive prefix check on the advertised name.
 */
package com.landetia.home.utils;

import java.util.Locale;

public class AiKeyUtils {

    /**
     * 蓝扣（蓝牙钥匙扣）的广播名以 "BLEKEY" 开头，门锁的广播名是锁ID
     */
    public static boolean isBleKey(String bleName) {
        return bleName != null && bleName.toUpperCase(Locale.ROOT).startsWith("BLEKEY");
    }
}
