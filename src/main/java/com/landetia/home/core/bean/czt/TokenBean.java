/*
 * Login answer of the long-rent server: token is the credential string and user is the account it
 * belongs to. Both are filled from JSON, with the nested static User class mapping the inner user
 * object field by field.
 */
package com.landetia.home.core.bean.czt;

/**
 * 长租通登录凭证（validateSign / accesstoken 返回）
 */
public class TokenBean {

    private String token;
    /**
     * Maps the nested user object in the JSON; it stays null when the answer carries no user key,
     * so check it before reading the phone or password.
     */
    private User user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * 长租通用户；password 用于 token 过期后重新获取 (accesstoken)
     */
    public static class User {

        private String userphone;
        private String password;
        private String username;

        public String getUserphone() {
            return userphone;
        }

        public void setUserphone(String userphone) {
            this.userphone = userphone;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
