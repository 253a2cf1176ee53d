/*
 * Holds the lock id and key id from a bind answer: two strings filled from JSON keys of the same
 * names, each staying null if its key is missing.
 */
package com.landetia.home.core.bean.bind;

/**
 * 绑定门锁结果（receiveLock 返回）
 */
public class BindResultBean {

    private String lockid;
    private String keyid;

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
}
