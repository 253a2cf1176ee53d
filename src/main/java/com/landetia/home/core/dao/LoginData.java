/*
 * Holds one stored login record: an account plus the profile and limit values received at login.
 * DbHelperImpl.addLoginData builds it from JSON with Gson, overwrites account with the caller's
 * value and writes it through LoginDataDao. getLoginData, saveHeadPicUrl and getHeadPicUrl later
 * find the record again by account. The class is a mutable holder, and none of its setters check
 * their argument.
 */
package com.landetia.home.core.dao;

/**
 * 登陆数据库
 */
public class LoginData {

    //数据库Id
    private Long id;
    //手机号
    private String account;

    /**
     * Stored as received; unlike account, no query in DbHelperImpl filters on it.
     */
    private String customid;
    //联系地址
    private String contactaddress;
    /**
     * Gson leaves an int field at 0 when the JSON lacks its key, so after addLoginData a 0 here
     * cannot be told apart from a missing value; the same holds for every int field in this class.
     */
    private int authmethod;
    private String memo;
    private int pwduselimit;
    //企业（独立）授权给门锁的权限
    private String landlordopenright;
    private int pwdcountlimit;
    private String grantkeymode;
    private String modifymangeuserid;
    /**
     * This value, like modifytime, createtime and timenow, is kept as the received string; nothing
     * in this class parses it, so any ordering by it would be textual.
     */
    private String unregistertime;
    private int unauthlongtime;
    private String faceauthrandom;
    private String tempkeymaxtime;
    private String modifytime;
    private String createtime;
    //创建管理员用户
    private String createmanageruserid;
    private int customstatus;
    //下载AI新版本地址
    private String nbupdataurl;
    private int customtype;
    //最大门锁数
    private int maxlockcount;
    //联系手机号
    private String contactphone;
    //用户名称
    private String customname;
    private String pushsrvurl;
    //服务器时间
    private String timenow;
    //返回密码
    private String returnpassword;
    //微信分享地址
    private String weChatShareUrl;
    //头像地址
    private String headphoto;

    /**
     * Assigns all 29 fields in declaration order; many neighbouring parameters share the type
     * String or int, so a swapped argument still compiles and lands in the wrong field.
     */
    public LoginData(Long id, String account, String customid, String contactaddress,
                     int authmethod, String memo, int pwduselimit, String landlordopenright, int pwdcountlimit,
                     String grantkeymode, String modifymangeuserid, String unregistertime, int unauthlongtime,
                     String faceauthrandom, String tempkeymaxtime, String modifytime, String createtime,
                     String createmanageruserid, int customstatus, String nbupdataurl, int customtype,
                     int maxlockcount, String contactphone, String customname, String pushsrvurl,
                     String timenow, String returnpassword, String weChatShareUrl, String headphoto) {
        this.id = id;
        this.account = account;
        this.customid = customid;
        this.contactaddress = contactaddress;
        this.authmethod = authmethod;
        this.memo = memo;
        this.pwduselimit = pwduselimit;
        this.landlordopenright = landlordopenright;
        this.pwdcountlimit = pwdcountlimit;
        this.grantkeymode = grantkeymode;
        this.modifymangeuserid = modifymangeuserid;
        this.unregistertime = unregistertime;
        this.unauthlongtime = unauthlongtime;
        this.faceauthrandom = faceauthrandom;
        this.tempkeymaxtime = tempkeymaxtime;
        this.modifytime = modifytime;
        this.createtime = createtime;
        this.createmanageruserid = createmanageruserid;
        this.customstatus = customstatus;
        this.nbupdataurl = nbupdataurl;
        this.customtype = customtype;
        this.maxlockcount = maxlockcount;
        this.contactphone = contactphone;
        this.customname = customname;
        this.pushsrvurl = pushsrvurl;
        this.timenow = timenow;
        this.returnpassword = returnpassword;
        this.weChatShareUrl = weChatShareUrl;
        this.headphoto = headphoto;
    }

    /**
     * Gson creates the object through this constructor in addLoginData and then sets fields by
     * reflection, matching JSON keys to field names exactly, so the key for weChatShareUrl must
     * keep that casing.
     */
    public LoginData() {
    }

    /**
     * DbHelperImpl looks records up by this value with unique(), so more than one stored record
     * with the same account makes those lookups throw DaoException.
     */
    public String getAccount() {
        return account;
    }

    /**
     * addLoginData calls this right after parsing, so any account carried in the JSON is replaced
     * by the caller's argument.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public String getContactaddress() {
        return contactaddress;
    }

    public void setContactaddress(String contactaddress) {
        this.contactaddress = contactaddress;
    }

    public int getAuthmethod() {
        return authmethod;
    }

    public void setAuthmethod(int authmethod) {
        this.authmethod = authmethod;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getPwduselimit() {
        return pwduselimit;
    }

    public void setPwduselimit(int pwduselimit) {
        this.pwduselimit = pwduselimit;
    }

    public String getLandlordopenright() {
        return landlordopenright;
    }

    public void setLandlordopenright(String landlordopenright) {
        this.landlordopenright = landlordopenright;
    }

    public int getPwdcountlimit() {
        return pwdcountlimit;
    }

    public void setPwdcountlimit(int pwdcountlimit) {
        this.pwdcountlimit = pwdcountlimit;
    }

    public String getGrantkeymode() {
        return grantkeymode;
    }

    public void setGrantkeymode(String grantkeymode) {
        this.grantkeymode = grantkeymode;
    }

    public String getModifymangeuserid() {
        return modifymangeuserid;
    }

    public void setModifymangeuserid(String modifymangeuserid) {
        this.modifymangeuserid = modifymangeuserid;
    }

    public String getUnregistertime() {
        return unregistertime;
    }

    public void setUnregistertime(String unregistertime) {
        this.unregistertime = unregistertime;
    }

    public int getUnauthlongtime() {
        return unauthlongtime;
    }

    public void setUnauthlongtime(int unauthlongtime) {
        this.unauthlongtime = unauthlongtime;
    }

    public String getFaceauthrandom() {
        return faceauthrandom;
    }

    public void setFaceauthrandom(String faceauthrandom) {
        this.faceauthrandom = faceauthrandom;
    }

    public String getTempkeymaxtime() {
        return tempkeymaxtime;
    }

    public void setTempkeymaxtime(String tempkeymaxtime) {
        this.tempkeymaxtime = tempkeymaxtime;
    }

    public String getModifytime() {
        return modifytime;
    }

    public void setModifytime(String modifytime) {
        this.modifytime = modifytime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatemanageruserid() {
        return createmanageruserid;
    }

    public void setCreatemanageruserid(String createmanageruserid) {
        this.createmanageruserid = createmanageruserid;
    }

    public int getCustomstatus() {
        return customstatus;
    }

    public void setCustomstatus(int customstatus) {
        this.customstatus = customstatus;
    }

    public String getNbupdataurl() {
        return nbupdataurl;
    }

    public void setNbupdataurl(String nbupdataurl) {
        this.nbupdataurl = nbupdataurl;
    }

    public int getCustomtype() {
        return customtype;
    }

    public void setCustomtype(int customtype) {
        this.customtype = customtype;
    }

    public int getMaxlockcount() {
        return maxlockcount;
    }

    public void setMaxlockcount(int maxlockcount) {
        this.maxlockcount = maxlockcount;
    }

    public String getCustomid() {
        return customid;
    }

    public void setCustomid(String customid) {
        this.customid = customid;
    }

    public String getContactphone() {
        return contactphone;
    }

    public void setContactphone(String contactphone) {
        this.contactphone = contactphone;
    }

    public String getCustomname() {
        return customname;
    }

    public void setCustomname(String customname) {
        this.customname = customname;
    }

    public String getPushsrvurl() {
        return pushsrvurl;
    }

    public void setPushsrvurl(String pushsrvurl) {
        this.pushsrvurl = pushsrvurl;
    }

    /**
     * Returns the value stored at the last addLoginData; nothing in this class refreshes it, so it
     * grows older with the stored record.
     */
    public String getTimenow() {
        return timenow;
    }

    public void setTimenow(String timenow) {
        this.timenow = timenow;
    }

    public String getReturnpassword() {
        return returnpassword;
    }

    public void setReturnpassword(String returnpassword) {
        this.returnpassword = returnpassword;
    }

    public String getWeChatShareUrl() {
        return weChatShareUrl;
    }

    public void setWeChatShareUrl(String weChatShareUrl) {
        this.weChatShareUrl = weChatShareUrl;
    }

    /**
     * Boxed, so unlike the int fields it can hold null; Gson leaves it null when the JSON has no
     * id key.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * getHeadPicUrl returns an empty string only when no record exists for the account; a stored
     * record whose headphoto is null still yields null there.
     */
    public String getHeadphoto() {
        return headphoto;
    }

    /**
     * saveHeadPicUrl sets this on the record found by account and writes it with update; when no
     * record exists, the URL is not stored at all.
     */
    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }
}
