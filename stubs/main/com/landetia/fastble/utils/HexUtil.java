/*
 * Stand-in for the lock vendor's FastBle fork (com.landetia.fastble), which no registry serves:
 * hex text to bytes and back.
 */
package com.landetia.fastble.utils;

public class HexUtil {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * "0A1b" gives {0x0a, 0x1b}. null gives null; an odd last digit is dropped.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Lower-case hex without separators, e.g. {0x01, (byte) 0xff} gives "01ff". null gives null.
     */
    public static String formatHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(DIGITS[(b >> 4) & 0x0f]).append(DIGITS[b & 0x0f]);
        }
        return sb.toString();
    }
}
