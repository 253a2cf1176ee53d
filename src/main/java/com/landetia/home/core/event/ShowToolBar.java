/*
 * Wraps one public boolean flag set by its constructor.
 */
package com.landetia.home.core.event;

/**
 * 首页标题栏显示/隐藏
 */
public class ShowToolBar {

    public boolean show;

    public ShowToolBar(boolean show) {
        this.show = show;
    }
}
