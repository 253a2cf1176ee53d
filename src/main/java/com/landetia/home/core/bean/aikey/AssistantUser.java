/*
 * Plain holder for one co-manager: two string fields filled from JSON keys of the same names, read
 * and written only through the getters and setters, with no checks on either value.
 */
package com.landetia.home.core.bean.aikey;

/**
 * 共管员（协助开门人）
 */
public class AssistantUser {

    /**
     * manageraccount : 共管员帐号  手机号码
     * managername : 共管员姓名
     */
    private String manageraccount;
    private String managername;

    public String getManageraccount() {
        return manageraccount;
    }

    public void setManageraccount(String manageraccount) {
        this.manageraccount = manageraccount;
    }

    public String getManagername() {
        return managername;
    }

    public void setManagername(String managername) {
        this.managername = managername;
    }
}
