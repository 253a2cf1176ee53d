/*
 * Represents one stored key row: the server key fields copied flat with their dates parsed, plus
 * fields only the app keeps and three transient fields that never reach the table. AiKeyDataDao
 * maps the 22 stored fields to columns in a fixed order and calls the full constructor when it
 * reads a row back. The four-argument constructor builds a fresh row from a server AiKeyBean. id
 * stays null until the row is inserted, when the DAO writes the new row id back through setId.
 */
package com.landetia.home.core.dao;

import com.landetia.home.core.bean.aikey.AiKeyBean;
import com.landetia.home.utils.DateUtils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;
import java.util.Date;

/**
 * 本地钥匙表：服务器钥匙 (AiKeyBean) 加上本地字段
 * <p>
 * userId 是登录帐号；remarks、power、useDate、position 只存在本地，刷新钥匙时由
 * DbHelperImpl.addAiKeys 从旧记录带过来。
 * userrole 255 超级管理员；keytype 1 临时钥匙；power &lt; 0 表示电量未知。
 */
@Entity
public class AiKeyData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null marks a row not yet inserted, which lets SQLite pick the next id; after insert the DAO
     * stores the assigned row id here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String lockId;
    private String keyid;
    private String keyholder;
    private String lockname;
    /**
     * 详细地址 (detailaddr)
     */
    private String address;
    /**
     * 房号，服务器的 lockname
     */
    private String houseNum;
    private String useraccount;
    private String authaccount;
    private String houseid;
    /**
     * The five int fields map to NOT NULL columns and are always written, so an absent value is
     * stored as 0, not NULL.
     */
    private int userrole;
    private int keytype;
    private int keystate;
    private int enableflag;
    private int holdkeynum;
    /**
     * Stored as epoch milliseconds and nullable; a null date leaves its column NULL and reads back
     * as null.
     */
    private Date startDate;
    private Date expireDate;
    /**
     * 本地备注，最长 6 个字
     */
    private String remarks;
    /**
     * The column is NOT NULL, so "unknown" has to be a negative number rather than null; the
     * server constructor uses -1.
     */
    private int power;
    /**
     * 最近使用时间，首页按它倒序排列
     */
    private Date useDate;
    /**
     * Set by the caller of the server constructor, not taken from AiKeyBean.
     */
    private int position;

    /**
     * 设置密码时临时带给 LockSetFragment 的参数，不入库
     */
    @Transient
    private int pwdSetNo;
    /**
     * Left out of the DAO column list, so these values are lost once the row is read back from the
     * table and must be set again each time.
     */
    @Transient
    private String pwdSetPwd;
    @Transient
    private int pwdSetLimit;

    /**
     * A key of userId from the server, at list position, used at useDate. Power starts unknown.
     * Dates are parsed from "yyyy-MM-dd HH:mm:ss".
     */
    public AiKeyData(String userId, int position, Date useDate, AiKeyBean bean) {
        // userId, position and useDate come from the caller; everything after them is copied from
        // the server bean.
        this.userId = userId;
        this.position = position;
        this.useDate = useDate;
        this.lockId = bean.getLockid();
        this.keyid = bean.getKeyid();
        this.keyholder = bean.getKeyholder();
        this.lockname = bean.getLockname();
        this.address = bean.getDetailaddr();
        // lockname and houseNum both take bean.getLockname(), so the two hold the same text until
        // one of them is changed locally.
        this.houseNum = bean.getLockname();
        this.useraccount = bean.getUseraccount();
        this.authaccount = bean.getAuthaccount();
        this.houseid = bean.getHouseid();
        this.userrole = bean.getUserrole();
        this.keytype = bean.getKeytype();
        this.keystate = bean.getKeystate();
        this.enableflag = bean.getEnableflag();
        this.holdkeynum = bean.getHoldkeynum();
        // The strings are parsed here once, so the table keeps epoch milliseconds rather than
        // text; what a blank or malformed string yields depends on DateUtils.strToDateLong.
        this.startDate = DateUtils.strToDateLong(bean.getStartdate());
        this.expireDate = DateUtils.strToDateLong(bean.getExpireddate());
        // Battery level starts unknown, since the server bean carries none; a later reading
        // replaces it.
        this.power = -1;
    }

    /**
     * Its argument order matches column order 0 to 21, which is what AiKeyDataDao.readEntity
     * relies on. The transient password fields are not parameters, so they start at 0 and null.
     */
    public AiKeyData(Long id, String userId, String lockId, String keyid, String keyholder,
                     String lockname, String address, String houseNum, String useraccount,
                     String authaccount, String houseid, int userrole, int keytype, int keystate,
                     int enableflag, int holdkeynum, Date startDate, Date expireDate, String remarks,
                     int power, Date useDate, int position) {
        this.id = id;
        this.userId = userId;
        this.lockId = lockId;
        this.keyid = keyid;
        this.keyholder = keyholder;
        this.lockname = lockname;
        this.address = address;
        this.houseNum = houseNum;
        this.useraccount = useraccount;
        this.authaccount = authaccount;
        this.houseid = houseid;
        this.userrole = userrole;
        this.keytype = keytype;
        this.keystate = keystate;
        this.enableflag = enableflag;
        this.holdkeynum = holdkeynum;
        this.startDate = startDate;
        this.expireDate = expireDate;
        this.remarks = remarks;
        this.power = power;
        this.useDate = useDate;
        this.position = position;
    }

    /**
     * Empty entity for greenDAO or callers. Here power starts at 0, not -1, so the battery would
     * read as known and empty until it is set.
     */
    public AiKeyData() {
    }

    public Long getId() {
        return id;
    }

    /**
     * Called by AiKeyDataDao.updateKeyAfterInsert with the row id SQLite assigned.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getKeyholder() {
        return keyholder;
    }

    public void setKeyholder(String keyholder) {
        this.keyholder = keyholder;
    }

    public String getLockname() {
        return lockname;
    }

    public void setLockname(String lockname) {
        this.lockname = lockname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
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

    public String getHouseid() {
        return houseid;
    }

    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }

    public int getUserrole() {
        return userrole;
    }

    public void setUserrole(int userrole) {
        this.userrole = userrole;
    }

    public int getKeytype() {
        return keytype;
    }

    public void setKeytype(int keytype) {
        this.keytype = keytype;
    }

    public int getKeystate() {
        return keystate;
    }

    public void setKeystate(int keystate) {
        this.keystate = keystate;
    }

    public int getEnableflag() {
        return enableflag;
    }

    public void setEnableflag(int enableflag) {
        this.enableflag = enableflag;
    }

    public int getHoldkeynum() {
        return holdkeynum;
    }

    public void setHoldkeynum(int holdkeynum) {
        this.holdkeynum = holdkeynum;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public Date getUseDate() {
        return useDate;
    }

    public void setUseDate(Date useDate) {
        this.useDate = useDate;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPwdSetNo() {
        return pwdSetNo;
    }

    public void setPwdSetNo(int pwdSetNo) {
        this.pwdSetNo = pwdSetNo;
    }

    public String getPwdSetPwd() {
        return pwdSetPwd;
    }

    public void setPwdSetPwd(String pwdSetPwd) {
        this.pwdSetPwd = pwdSetPwd;
    }

    public int getPwdSetLimit() {
        return pwdSetLimit;
    }

    public void setPwdSetLimit(int pwdSetLimit) {
        this.pwdSetLimit = pwdSetLimit;
    }
}
