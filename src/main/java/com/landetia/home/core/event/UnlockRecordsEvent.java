package com.landetia.home.core.event;

import java.util.List;

/**
 * 门锁开门记录, as handed over by the lock SDK.
 */
public class UnlockRecordsEvent {

    //锁id
    public String streetId;
    public String sign;
    //每次开门一条记录
    public List<String> records;

    public UnlockRecordsEvent(String streetId, String sign, List<String> records) {
        this.streetId = streetId;
        this.sign = sign;
        this.records = records;
    }
}
