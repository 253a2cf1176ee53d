package com.landetia.home.core.event;

/**
 * 切换钥匙卡片/列表
 */
public class ChangeCategoryEvent {
}
