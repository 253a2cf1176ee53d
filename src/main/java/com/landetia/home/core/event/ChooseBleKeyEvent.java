/*
 * Wraps a single public name string, set once by the constructor.
 */
package com.landetia.home.core.event;

/**
 * 选中的蓝扣
 */
public class ChooseBleKeyEvent {

    //蓝扣名称
    public String bleKeyName;

    public ChooseBleKeyEvent(String bleKeyName) {
        this.bleKeyName = bleKeyName;
    }
}
