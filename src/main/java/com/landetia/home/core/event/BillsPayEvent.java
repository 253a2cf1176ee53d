/*
 * Carries one bill payment result; success stays false unless the sender sets it.
 */
package com.landetia.home.core.event;

/**
 * 订单支付结果通知
 */
public class BillsPayEvent {
    public boolean success = false;

    public String openId;

    //支付流水号
    public String transaction;

    //订单号
    public String extData;

}
