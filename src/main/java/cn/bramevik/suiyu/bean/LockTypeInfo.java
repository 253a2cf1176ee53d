/*
 * Pairs a house name with a lock type, both strings stored and returned unchanged, with no checks
 * and no default but null.
 */
package cn.bramevik.suiyu.bean;

public class LockTypeInfo {

    private String houseName;
    private String lockType;

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getLockType() {
        return lockType;
    }

    public void setLockType(String lockType) {
        this.lockType = lockType;
    }


}
