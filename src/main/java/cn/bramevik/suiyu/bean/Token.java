/*
 * Holds a login result: access and refresh tokens, their lifetime, the phone number and the user
 * id.
 */
package cn.bramevik.suiyu.bean;

public class Token {

    private String access_token;
    private String refresh_token;
    // seconds
    private int expires_in;
    private String phone;
    private String userId;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }
}
