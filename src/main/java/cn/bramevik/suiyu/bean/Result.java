/*
 * Wraps a response with a code, a message and typed data. isSuccess is true only when the code is
 * exactly 200, so 201 counts as a failure.
 */
package cn.bramevik.suiyu.bean;

public class Result<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
