/*
 * Same three-part shape as BaseResponse, but keyed status and msg. An answer must be parsed into
 * the envelope of its own server, or the code and text stay at 0 and null.
 */
package com.landetia.home.core.bean;

/**
 * Envelope of the Czt server (UidtCztApis) answers. status 200 means success.
 */
public class CztResponse<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
