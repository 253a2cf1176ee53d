/*
 * Generic wrapper for one lock-server answer. Its three plain fields are filled from JSON keys of
 * the same names, and the type argument T decides what data is parsed into, so each request picks
 * its own payload type.
 */
package com.landetia.home.core.bean;

/**
 * Envelope of the lock server (UidtApis) answers. state 0 means success.
 */
public class BaseResponse<T> {

    private int state;
    private String message;
    private T data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
