/*
 * Carries a contract status change; contractId stays null when the single-argument constructor is
 * used, so receivers must allow for a missing id.
 */
package com.landetia.home.core.event;

/**
 * 合同事件通知
 */
public class ContractEvent {

    //合同id
    public String contractId;

    //合同状态
    public int status;

    public ContractEvent(int status) {
        this.status = status;
    }

    public ContractEvent(int status, String contractId) {
        this.status = status;
        this.contractId = contractId;
    }
}
