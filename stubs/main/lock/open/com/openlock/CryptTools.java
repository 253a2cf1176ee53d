/*
 * Stand-in for the lock vendor's native cipher (lock.open.com.openlock.CryptTools), which no
 * registry serves. It turns the server's emergency-password cipher text into the digits a lock's
 * keypad accepts; the same cipher text always gives the same digits.
 */
package lock.open.com.openlock;

public class CryptTools {

    private static final CryptTools INSTANCE = new CryptTools();

    public static CryptTools getInstance() {
        return INSTANCE;
    }

    /**
     * Fills dst (up to src's length) with ASCII digits, one per source byte.
     */
    public void DecryptData(byte[] src, byte[] dst) {
        for (int i = 0; i < Math.min(src.length, dst.length); i++) {
            dst[i] = (byte) ('0' + ((src[i] ^ (0x5a + i)) & 0xff) % 10);
        }
    }
}
