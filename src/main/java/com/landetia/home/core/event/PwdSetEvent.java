/*
 * Bundles a date, a use-count limit, user and lock ids and an int type code into one object with
 * public fields, all set by its single constructor.
 */
package com.landetia.home.core.event;

import java.util.Date;

/**
 * 门锁密码变更
 */
public class PwdSetEvent {

    public Date date;
    //可用次数
    public int useCountLimit;
    public String userId;
    public String lockId;
    //0 新增, 1 删除
    public int type;

    public PwdSetEvent(Date date, int useCountLimit, String userId, String lockId, int type) {
        this.date = date;
        this.useCountLimit = useCountLimit;
        this.userId = userId;
        this.lockId = lockId;
        this.type = type;
    }
}
