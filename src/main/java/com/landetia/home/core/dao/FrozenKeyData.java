/*
 * Records a frozen key as a lock id, key id and user account, which FrozenKeyDataDao stores in
 * FROZEN_KEY_DATA. No column besides _id is unique, so the same key can be stored more than once
 * unless callers prevent it.
 */
package com.landetia.home.core.dao;

import com.landetia.home.core.bean.aikey.AiKeyBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 被冻结（已回收待确认）的钥匙（queryFrozenKey 返回）
 */
@Entity
public class FrozenKeyData {

    @Id(autoincrement = true)
    private Long id;
    private String lockId;
    private String keyid;
    private String useraccount;

    /**
     * Copies only lockid, keyid and useraccount from the AiKeyBean. The id stays null, so each
     * insert gets a new row id.
     */
    public FrozenKeyData(AiKeyBean bean) {
        this.lockId = bean.getLockid();
        this.keyid = bean.getKeyid();
        this.useraccount = bean.getUseraccount();
    }

    /**
     * This is the full constructor used by FrozenKeyDataDao.readEntity, with arguments in column
     * order 0 to 3.
     */
    public FrozenKeyData(Long id, String lockId, String keyid, String useraccount) {
        this.id = id;
        this.lockId = lockId;
        this.keyid = keyid;
        this.useraccount = useraccount;
    }

    public FrozenKeyData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getUseraccount() {
        return useraccount;
    }

    public void setUseraccount(String useraccount) {
        this.useraccount = useraccount;
    }
}
