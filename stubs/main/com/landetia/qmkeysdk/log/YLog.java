/*
 * Stand-in for the lock vendor's SDK (com.landetia.qmkeysdk), which no registry serves: the SDK's
 * log, handed to whatever the app installs.
 */
package com.landetia.qmkeysdk.log;

public class YLog {

    public interface LogInterface {
        void d(String tag, String msg);

        void e(String tag, String msg);
    }

    private static final YLog INSTANCE = new YLog();
    private LogInterface logInterface;

    public static YLog getInstance() {
        return INSTANCE;
    }

    public void setLogInterface(LogInterface logInterface) {
        this.logInterface = logInterface;
    }

    /**
     * Dropped while no log is installed.
     */
    public void d(String tag, String msg) {
        if (logInterface != null) {
            logInterface.d(tag, msg);
        }
    }

    public void e(String tag, String msg) {
        if (logInterface != null) {
            logInterface.e(tag, msg);
        }
    }
}
