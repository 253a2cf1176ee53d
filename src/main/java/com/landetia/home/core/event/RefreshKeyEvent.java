/*
 * Carries one success flag, fixed at construction since there is no setter.
 */
package com.landetia.home.core.event;

/**
 * 钥匙列表刷新完成
 */
public class RefreshKeyEvent {

    private boolean success;

    public RefreshKeyEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
