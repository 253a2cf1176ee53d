/*
 * Plain holder for one bindable lock. It has four string fields filled from JSON keys of the same
 * names and read and written through getters and setters with no checks, so any of them is null
 * when the server leaves its key out.
 */
package com.landetia.home.core.bean.bind;

/**
 * 可绑定的门锁（queryAddNoOfLockidList 返回）
 */
public class AILockBean {

    /**
     * lockid : 锁ID
     * lockname : 房号
     * houseid : 房屋ID
     * detailaddr : 详细地址
     */
    private String lockid;
    private String lockname;
    private String houseid;
    private String detailaddr;

    public String getLockid() {
        return lockid;
    }

    public void setLockid(String lockid) {
        this.lockid = lockid;
    }

    public String getLockname() {
        return lockname;
    }

    public void setLockname(String lockname) {
        this.lockname = lockname;
    }

    public String getHouseid() {
        return houseid;
    }

    public void setHouseid(String houseid) {
        this.houseid = houseid;
    }

    public String getDetailaddr() {
        return detailaddr;
    }

    public void setDetailaddr(String detailaddr) {
        this.detailaddr = detailaddr;
    }
}
