/*
 * Holds the cached lock configuration for one account and lock: two integer limits, keyed by
 * account and lockId, which ConfigDataDao stores in CONFIG_DATA. The id stays null until the DAO
 * inserts the row and writes the SQLite row id back into it. The table has no unique constraint on
 * account and lockId, so callers must keep to one row per pair.
 */
package com.landetia.home.core.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 门锁配置缓存（checkLockConfig），按帐号 + 锁ID 一条
 */
@Entity
public class ConfigData {

    /**
     * A null id marks an entity that has not been saved yet. The DAO's hasKey tests for exactly
     * this, and insert fills it in from the row id.
     */
    @Id(autoincrement = true)
    private Long id;
    private String account;
    private String lockId;
    /**
     * 门锁可设置的密码个数
     */
    private int pwdcountlimit;
    /**
     * 单个密码可使用的次数上限
     */
    private int pwduselimit;

    /**
     * This is the full constructor that ConfigDataDao.readEntity calls. Its arguments follow the
     * column order, 0 to 4.
     */
    public ConfigData(Long id, String account, String lockId, int pwdcountlimit, int pwduselimit) {
        this.id = id;
        this.account = account;
        this.lockId = lockId;
        this.pwdcountlimit = pwdcountlimit;
        this.pwduselimit = pwduselimit;
    }

    public ConfigData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public int getPwdcountlimit() {
        return pwdcountlimit;
    }

    public void setPwdcountlimit(int pwdcountlimit) {
        this.pwdcountlimit = pwdcountlimit;
    }

    public int getPwduselimit() {
        return pwduselimit;
    }

    public void setPwduselimit(int pwduselimit) {
        this.pwduselimit = pwduselimit;
    }
}
