/*
 * Icon and label of one menu entry, set once in the constructor and never changed afterwards,
 * since neither field has a setter; resId is an Android resource id.
 */
package com.landetia.home.core.bean;

/**
 * 快捷菜单项：图标资源 + 文字
 */
public class ResBean {

    private int resId;
    private String description;

    public ResBean(int resId, String description) {
        this.resId = resId;
        this.description = description;
    }

    public int getResId() {
        return resId;
    }

    public String getDescription() {
        return description;
    }
}
