/*
 * Holds one key-holder row of a lock, with every field kept as the string the server sent and
 * exposed through getter and setter pairs. The no-argument constructor gives an empty bean for
 * JSON filling, while the two-argument one builds a bean carrying only a name and a photo. The
 * class is Serializable, so a whole row can be written out with Java serialization. It is also
 * Comparable, so a list of rows can be sorted into key-type groups, provided every row has a
 * keytype.
 */
package com.landetia.home.core.bean.aikey;

import java.io.Serializable;

/**
 * 门锁的一个钥匙持有人（msgForApp 返回）
 * <p>
 * All fields are strings as the server sends them. keytype 0 普通 1 临时 2 蓝扣, and "-1" is set
 * locally for a co-manager row; userrole "255" is the super admin. Dates are
 * "yyyy-MM-dd HH:mm:ss". A bean with a null keyholder stands for the "add" tile.
 */
public class LockUserBean implements Serializable, Comparable<LockUserBean> {

    /**
     * Fixed serialization version, so a row written earlier still reads back as long as the field
     * set stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String keyholder;
    private String keystate;
    private String userrole;
    private String useraccount;
    private String username;
    private String headphoto;
    private String keytype;
    private String lockid;
    private String detailaddr;
    private String lockname;
    private String startdate;
    private String expireddate;
    private String authaccount;
    private String keyid;
    private String applytime;
    private String authtime;
    /**
     * Kept as a string here while BleKnotApplyBean holds holdkeynum as an int, so copying a row
     * into that bean needs a parse.
     */
    private String holdkeynum;
    /**
     * Passed on to BleKnotApplyBean through setKeySign when a fob key is built from this row.
     */
    private String keysign;

    /**
     * Empty bean for the JSON parser or a caller to fill through the setters; every field starts
     * null, including keytype, which compareTo needs.
     */
    public LockUserBean() {
    }

    /**
     * Fills only keyholder and headphoto, leaving keytype and every other field null, so a bean
     * built here cannot be sorted with compareTo until keytype is set.
     */
    public LockUserBean(String keyholder, String headphoto) {
        this.keyholder = keyholder;
        this.headphoto = headphoto;
    }

    /**
     * Orders by keytype text, so rows of one key type end up next to each other.
     */
    @Override
    public int compareTo(LockUserBean another) {
        // This is a text comparison, not a numeric one: "-1" sorts before "0", "1" and "2" because
        // '-' comes before the digits, and "10" would sort before "2". Both keytype values must be
        // non-null, or String.compareTo throws NullPointerException.
        return keytype.compareTo(another.keytype);
    }

    public String getKeyholder() {
        return keyholder;
    }

    public void setKeyholder(String keyholder) {
        this.keyholder = keyholder;
    }

    public String getKeystate() {
        return keystate;
    }

    public void setKeystate(String keystate) {
        this.keystate = keystate;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public String getUseraccount() {
        return useraccount;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public String getKeytype() {
        return keytype;
    }

    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    public String getLockid() {
        return lockid;
    }

    public void setLockid(String lockid) {
        this.lockid = lockid;
    }

    public String getDetailaddr() {
        return detailaddr;
    }

    public void setDetailaddr(String detailaddr) {
        this.detailaddr = detailaddr;
    }

    public String getLockname() {
        return lockname;
    }

    public void setLockname(String lockname) {
        this.lockname = lockname;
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

    public String getAuthaccount() {
        return authaccount;
    }

    public void setAuthaccount(String authaccount) {
        this.authaccount = authaccount;
    }

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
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

    public String getHoldkeynum() {
        return holdkeynum;
    }

    public void setHoldkeynum(String holdkeynum) {
        this.holdkeynum = holdkeynum;
    }

    public String getKeysign() {
        return keysign;
    }

    public void setKeysign(String keysign) {
        this.keysign = keysign;
    }
}
