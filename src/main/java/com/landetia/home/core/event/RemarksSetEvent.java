package com.landetia.home.core.event;

/**
 * 门锁备注变更. Empty remarks mean the lock name is shown again.
 */
public class RemarksSetEvent {

    private String lockId;
    private String remarks;

    public RemarksSetEvent(String lockId, String remarks) {
        this.lockId = lockId;
        this.remarks = remarks;
    }

    public String getLockId() {
        return lockId;
    }

    public String getRemarks() {
        return remarks;
    }
}
