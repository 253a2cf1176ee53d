/*
 * Holds the outcome of one unlock attempt: which lock and key were used, by whom, when, how the
 * door was opened, a power reading, and whether the attempt succeeded. An instance is filled once
 * through one of two constructors, then read or changed through plain getters and setters. No
 * method checks or converts any value, so whatever strings and numbers the sender passes are what
 * receivers see.
 */
package com.landetia.home.core.event;

public class UnlockEvent {
    private String lockId;
    private String keyid;
    private String userId;
    private String openTime;
    private String openMode;  //开门方式
    /**
     * Copied straight from the constructor argument with no range check, so zero or a negative
     * number is kept as given.
     */
    private int power;
    private boolean success;


    /**
     * openMode comes before openTime in this signature, and both are Strings, so swapping those
     * two arguments compiles and stores each value in the other's field.
     */
    public UnlockEvent(String lockId, String keyid, String userId, String openMode, String openTime, int power, boolean success) {
        this.lockId = lockId;
        this.keyid = keyid;
        this.userId = userId;
        this.openMode = openMode;
        this.openTime = openTime;
        this.power = power;
        this.success = success;
    }

    /**
     * Shorter form with no user or open mode; userId and openMode stay null until their setters
     * are called, so readers of getUserId or getOpenMode must allow null.
     */
    public UnlockEvent(String lockId, String keyid, String openTime, int power, boolean success) {
        this.lockId = lockId;
        this.keyid = keyid;
        this.success = success;
        this.power = power;
        this.openTime = openTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getOpenMode() {
        return openMode;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
    }
}
