/*
 * Carries one fob key between server answers and the fob edit screen. Ids and times are strings,
 * while the counter and the codes are ints, and all are reached through getter and setter pairs.
 * The class is Serializable, so one instance can be handed on whole. Unlike LockUserBean, the
 * numeric fields are typed, so values copied from there must be parsed first.
 */
package com.landetia.home.core.bean.bind;

import java.io.Serializable;

/**
 * 蓝扣（蓝牙钥匙扣）钥匙
 * <p>
 * Returned by applyKey_ble_billrecord / updateKey_blue_billrecord, or built from a LockUserBean
 * (KeyDetailActivity) and passed to UpdateBleKeyActivity. useraccount is the fob id, dates are
 * "yyyy-MM-dd HH:mm:ss".
 */
public class BleKnotApplyBean implements Serializable {

    /**
     * Fixed serialization version, so an instance written with Java serialization reads back while
     * the class stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String lockid;
    private String keyid;
    private String useraccount;
    private String authaccount;
    private String applytime;
    private String authtime;
    private String startdate;
    private String expireddate;
    /**
     * These four are ints while LockUserBean keeps the same values as strings. A missing JSON key
     * leaves 0, which cannot be told apart from a real 0 sent by the server.
     */
    private int holdkeynum;
    private int keystate;
    private int keytype;
    private int userrole;
    private String keysign;

    public String getLockid() {
        return lockid;
    }

    public void setLockid(String lockid) {
        this.lockid = lockid;
    }

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getUseraccount() {
        return useraccount;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }

    public String getAuthaccount() {
        return authaccount;
    }

    public void setAuthaccount(String authaccount) {
        this.authaccount = authaccount;
    }

    public String getApplytime() {
        return applytime;
    }

    public void setApplytime(String applytime) {
        this.applytime = applytime;
    }

    public String getAuthtime() {
        return authtime;
    }

    public void setAuthtime(String authtime) {
        this.authtime = authtime;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getExpireddate() {
        return expireddate;
    }

    public void setExpireddate(String expireddate) {
        this.expireddate = expireddate;
    }

    public int getHoldkeynum() {
        return holdkeynum;
    }

    public void setHoldkeynum(int holdkeynum) {
        this.holdkeynum = holdkeynum;
    }

    public int getKeystate() {
        return keystate;
    }

    public void setKeystate(int keystate) {
        this.keystate = keystate;
    }

    public int getKeytype() {
        return keytype;
    }

    public void setKeytype(int keytype) {
        this.keytype = keytype;
    }

    public int getUserrole() {
        return userrole;
    }

    public void setUserrole(int userrole) {
        this.userrole = userrole;
    }

    /**
     * The accessors are spelled KeySign while the field stays keysign, so the JSON key follows the
     * field name, not these method names.
     */
    public String getKeySign() {
        return keysign;
    }

    public void setKeySign(String keySign) {
        this.keysign = keySign;
    }
}
