/*
 * Holds one smart key record as plain mutable fields, each with a getter and a setter, and has no
 * logic of its own. Codes such as the key state, enable flag, user role and open mode are kept as
 * raw ints, and times and dates are kept as unparsed strings, so every check or sort on them is
 * left to the caller. Nothing is checked or given a default beyond Java's own, so an unset int
 * reads as 0 and an unset string or object reads as null.
 */
package com.landetia.home.core.bean.aikey;

/**
 * 智能钥匙实体
 * <p>
 * 服务器返回的字段
 * keystate 授权状态  0 未授权  1 已授权  2 待授权  3 取消授权
 * enableflag  0 禁用  1 启用
 * keysign 钥匙标识   0 因授权获得钥匙   1 因房屋自己获得钥匙
 * openmode 开锁方式  0 手机终端开锁  1 密码开锁  2 IC卡开锁
 */
public class AiKeyBean {

    /**
     * memo : 描述
     * openpwd : 密码
     * expireddate : 钥匙过期日期   例：2017/12/11
     * holdkeynum : 持有钥匙数量
     * enableflag : 是否启用钥匙 1 启用   0 禁用
     * keystate : 钥匙状态  1 已授权   0 未授权
     * lockname : 所属物业名
     * userrole : 钥匙持有人角色 0 个人用户 1 物业系统用户 2 物业管理员
     * regionaddr : 房屋地址
     * useraccount : 持有帐号  手机号码
     * openmode : 开锁方式
     * keyid : 钥匙ID
     * authtime : 授权时间  服务器返回时间 例：2017/12/01 17:19:54
     * startdate : 钥匙开始日期   例：2017/12/11
     * keytype : 钥匙类型
     * detailaddr : 详细地址
     * applytime : 申请时间  手机返回的 例：2017/12/01 17:19:00
     * authaccount : 授权帐号  手机号码
     * lockid : 锁ID
     * keyholder : 钥匙持有人
     * keysign : 钥匙标识  0 因授权获得钥匙   1 因房屋自己获得钥匙
     * confirmkeytime : 确认接收钥匙的时间  例: 2017/12/1 17:19:30
     * freezelabel  钥匙冻结状态
     * houseid 房屋ID
     * username  用户名
     */

    private Object memo;
    /**
     * Typed Object rather than String, so the value is held exactly as set and callers must check
     * its type before casting or comparing it.
     */
    private Object openpwd;
    private String expireddate;
    /**
     * Stays 0 until set, so a count of zero cannot be told apart from a value that was never
     * filled in.
     */
    private int holdkeynum;
    /**
     * Only 1 and 0 are described for this flag; any other int is stored without complaint.
     */
    private int enableflag;
    /**
     * An unset state reads as 0, which the class comment lists as the unauthorized code.
     */
    private int keystate;
    private String lockname;
    private int userrole;
    private String regionaddr;
    private String useraccount;
    private int openmode;
    private String keyid;
    /**
     * Held as text in the form shown in the field list; nothing here parses it, so any ordering on
     * it is by string, not by time.
     */
    private String authtime;
    private String startdate;
    private int keytype;
    private String detailaddr;
    private String applytime;
    private String authaccount;
    private String lockid;
    private String keyholder;
    /**
     * A string even though its codes are numbers, so callers compare it with "0" or "1" as text
     * rather than as an int.
     */
    private String keysign;
    private String confirmkeytime;
    /**
     * No codes for this label are defined in this class; it is stored and returned as given.
     */
    private String freezelabel;
    private String houseid;
    private String username;

    public Object getMemo() {
        return memo;
    }

    public void setMemo(Object memo) {
        this.memo = memo;
    }

    public Object getOpenpwd() {
        return openpwd;
    }

    public void setOpenpwd(Object openpwd) {
        this.openpwd = openpwd;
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

    public int getEnableflag() {
        return enableflag;
    }

    public void setEnableflag(int enableflag) {
        this.enableflag = enableflag;
    }

    public int getKeystate() {
        return keystate;
    }

    public void setKeystate(int keystate) {
        this.keystate = keystate;
    }

    public String getLockname() {
        return lockname;
    }

    public void setLockname(String lockname) {
        this.lockname = lockname;
    }

    public int getUserrole() {
        return userrole;
    }

    public void setUserrole(int userrole) {
        this.userrole = userrole;
    }

    public String getRegionaddr() {
        return regionaddr;
    }

    public void setRegionaddr(String regionaddr) {
        this.regionaddr = regionaddr;
    }

    public String getUseraccount() {
        return useraccount;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }

    /**
     * Returns the raw open mode int; mapping it to the listed unlock methods is left to the
     * caller.
     */
    public int getOpenmode() {
        return openmode;
    }

    public void setOpenmode(int openmode) {
        this.openmode = openmode;
    }

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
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

    public int getKeytype() {
        return keytype;
    }

    public void setKeytype(int keytype) {
        this.keytype = keytype;
    }

    public String getDetailaddr() {
        return detailaddr;
    }

    public void setDetailaddr(String detailaddr) {
        this.detailaddr = detailaddr;
    }

    public String getApplytime() {
        return applytime;
    }

    public void setApplytime(String applytime) {
        this.applytime = applytime;
    }

    public String getAuthaccount() {
        return authaccount;
    }

    public void setAuthaccount(String authaccount) {
        this.authaccount = authaccount;
    }

    public String getLockid() {
        return lockid;
    }

    public void setLockid(String lockid) {
        this.lockid = lockid;
    }

    public String getKeyholder() {
        return keyholder;
    }

    public void setKeyholder(String keyholder) {
        this.keyholder = keyholder;
    }

    public String getKeysign() {
        return keysign;
    }

    public void setKeysign(String keysign) {
        this.keysign = keysign;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getConfirmkeytime() {
        return confirmkeytime;
    }

    public void setConfirmkeytime(String confirmkeytime) {
        this.confirmkeytime = confirmkeytime;
    }

    /**
     * Returns the raw label, or null if it was never set.
     */
    public String getFreezelabel() {
        return freezelabel;
    }

    public void setFreezelabel(String freezelabel) {
        this.freezelabel = freezelabel;
    }

    public String getHouseid() {
        return houseid;
    }

    /**
     * Assigns without any check, so a null or empty id is stored as is.
     */
    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }
}
