/*
 * Three limits of a lock read from its configuration answer, held as ints filled from JSON keys of
 * the same names. A key the server leaves out stays 0, which a caller would read as a limit of
 * zero.
 */
package com.landetia.home.core.bean.main;

/**
 * 门锁配置（checkLockConfig 返回）
 */
public class ConfigBean {

    /**
     * pwdcountlimit : 门锁可设置的密码个数
     * pwduselimit : 单个密码可使用的次数上限
     * tempkeymaxtime : 临时钥匙最长有效天数
     */
    private int pwdcountlimit;
    private int pwduselimit;
    private int tempkeymaxtime;

    public int getPwdcountlimit() {
        return pwdcountlimit;
    }

    public void setPwdcountlimit(int pwdcountlimit) {
        this.pwdcountlimit = pwdcountlimit;
    }

    public int getPwduselimit() {
        return pwduselimit;
    }

    public void setPwduselimit(int pwduselimit) {
        this.pwduselimit = pwduselimit;
    }

    public int getTempkeymaxtime() {
        return tempkeymaxtime;
    }

    public void setTempkeymaxtime(int tempkeymaxtime) {
        this.tempkeymaxtime = tempkeymaxtime;
    }
}
