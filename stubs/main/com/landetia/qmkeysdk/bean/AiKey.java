/*
 * Stand-in for the lock vendor's SDK (com.landetia.qmkeysdk), which no registry serves: one key as
 * the SDK sends it to a lock. Dates are "yyyy-MM-dd HH:mm:ss".
 */
package com.landetia.qmkeysdk.bean;

public class AiKey {

    private final String lockid;
    private final String keyid;
    private final String useraccount;
    private final String authaccount;
    private final int keytype;
    private final int userrole;
    private final String startdate;
    private final String expireddate;
    private String openTime;

    public AiKey(String lockid, String keyid, String useraccount, String authaccount,
                 int keytype, int userrole, String startdate, String expireddate) {
        this.lockid = lockid;
        this.keyid = keyid;
        this.useraccount = useraccount;
        this.authaccount = authaccount;
        this.keytype = keytype;
        this.userrole = userrole;
        this.startdate = startdate;
        this.expireddate = expireddate;
    }

    public String getLockid() {
        return lockid;
    }

    public String getKeyid() {
        return keyid;
    }

    public String getUseraccount() {
        return useraccount;
    }

    public String getAuthaccount() {
        return authaccount;
    }

    public int getKeytype() {
        return keytype;
    }

    /**
     * 255 is the lock's administrator.
     */
    public int getUserrole() {
        return userrole;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getExpireddate() {
        return expireddate;
    }

    /**
     * The simulated locks keep no per-user secret: every key uses the default (all-zero) password,
     * signs nothing and needs no private key.
     */
    public String getLkid() {
        return "";
    }

    public String getSpassword() {
        return "";
    }

    public String getKeysign() {
        return "";
    }

    public byte[] getPrivateKey() {
        return null;
    }

    public int getIsZGLock() {
        return 0;
    }

    /**
     * 0 = opened from the phone.
     */
    public int getOpenmode() {
        return 0;
    }

    /**
     * When the last open command for this key was built.
     */
    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }
}
