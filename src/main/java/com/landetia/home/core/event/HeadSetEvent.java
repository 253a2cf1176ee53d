package com.landetia.home.core.event;

/**
 * 头像已更改
 */
public class HeadSetEvent {
}
