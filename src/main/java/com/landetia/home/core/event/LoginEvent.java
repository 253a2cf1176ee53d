package com.landetia.home.core.event;

/**
 * 登录状态变更. A lost login carries the server code, 998 meaning the login must be redone.
 */
public class LoginEvent {

    private boolean login;
    private int code;

    public LoginEvent(boolean login) {
        this.login = login;
    }

    public LoginEvent(boolean login, int code) {
        this.login = login;
        this.code = code;
    }

    public boolean isLogin() {
        return login;
    }

    public int getCode() {
        return code;
    }
}
