/*
 * Stand-in for the lock vendor's SDK (com.landetia.qmkeysdk), which no registry serves: the key a
 * BLE fob is bound to. Dates are "yyyy-MM-dd HH:mm:ss".
 */
package com.landetia.qmkeysdk.bean;

public class AiBleKey {

    private final String lockid;
    private final String keyid;
    private final String authaccount;
    private final String bleKeyId;
    private final String startdate;
    private final String expireddate;

    public AiBleKey(String lockid, String keyid, String authaccount, String bleKeyId,
                    String startdate, String expireddate) {
        this.lockid = lockid;
        this.keyid = keyid;
        this.authaccount = authaccount;
        this.bleKeyId = bleKeyId;
        this.startdate = startdate;
        this.expireddate = expireddate;
    }

    public String getLockid() {
        return lockid;
    }

    public String getKeyid() {
        return keyid;
    }

    public String getAuthaccount() {
        return authaccount;
    }

    public String getBleKeyId() {
        return bleKeyId;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getExpireddate() {
        return expireddate;
    }

    /**
     * The simulated fobs keep no secret of their own, so the common and sign keys are empty.
     */
    public String getCommonKey() {
        return "";
    }

    public String getSignKey() {
        return "";
    }
}
