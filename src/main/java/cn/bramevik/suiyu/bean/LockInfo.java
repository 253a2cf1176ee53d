/*
 * Holds three values for a lock: an int electric reading, a space name and an online flag; when
 * unset, the reading is 0 and online is false.
 */
package cn.bramevik.suiyu.bean;

public class LockInfo {

    private int electric;
    private String houseSpaceName;
    private boolean online;

    public int getElectric() {
        return electric;
    }

    public void setElectric(int electric) {
        this.electric = electric;
    }

    public String getHouseSpaceName() {
        return houseSpaceName;
    }

    public void setHouseSpaceName(String houseSpaceName) {
        this.houseSpaceName = houseSpaceName;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
