/*
 * Signals a key change; isGiveBack marks a check-out, and lockId and expiredDate stay null unless
 * set, because no constructor fills expiredDate.
 */
package com.landetia.home.core.event;

/**
 * 钥匙变更事件
 */
public class KeyChangeEvent {
    //是否为退房
    public boolean isGiveBack = false;
    //钥匙对应的锁id
    public String lockId;
    public String expiredDate;

    public KeyChangeEvent(boolean isGiveBack) {
        this.isGiveBack = isGiveBack;
    }

    public KeyChangeEvent(String lockId, boolean isGiveBack) {
        this.lockId = lockId;
        this.isGiveBack = isGiveBack;
    }

}
