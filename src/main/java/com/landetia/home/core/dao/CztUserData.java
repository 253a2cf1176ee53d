/*
 * Stores a user's phone number and name for CztUserDataDao, which persists them in CZT_USER_DATA.
 * An instance is built either from a TokenBean.User or from cursor columns.
 */
package com.landetia.home.core.dao;

import com.landetia.home.core.bean.czt.TokenBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 长租通用户，每个手机号一条（insertOrReplace 按 userphone 覆盖）
 */
@Entity
public class CztUserData {

    @Id(autoincrement = true)
    private Long id;
    /**
     * This field maps to a UNIQUE column, so a plain insert of a second row with the same phone
     * fails.
     */
    @Unique
    private String userphone;
    private String username;

    /**
     * Copies only the phone and name from the user. Because id stays null, inserting this object
     * always gets a new row id.
     */
    public CztUserData(TokenBean.User user) {
        this.userphone = user.getUserphone();
        this.username = user.getUsername();
    }

    public CztUserData(Long id, String userphone, String username) {
        this.id = id;
        this.userphone = userphone;
        this.username = username;
    }

    public CztUserData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
