package com.landetia.home.core.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 宿主传入的用户信息
 * <p>
 * It travels in intents and fragment arguments, and the whole object is sent by Gson as the body of
 * app/v1/validateSign, so the field names are the JSON keys.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 业务APP ID
     */
    private String appid;
    /**
     * 手机号
     */
    private String phone;
    /**
     * houseid -> 逗号分隔的菜单名，如 "钥匙退还,临时授权"
     */
    private HashMap<String, String> menus;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public HashMap<String, String> getMenus() {
        return menus;
    }

    public void setMenus(HashMap<String, String> menus) {
        this.menus = menus;
    }
}
