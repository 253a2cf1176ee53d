package com.landetia.home.core.event;

/**
 * 读取缴费通知红点数
 */
public class ReadBillEvent {
}
