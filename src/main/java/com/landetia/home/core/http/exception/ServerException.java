package com.landetia.home.core.http.exception;

import java.io.IOException;

/**
 * A failed answer from the server (or no network): its message and state code. An IOException,
 * so OkHttp interceptors may throw it.
 */
public class ServerException extends IOException {

    private int code;

    public ServerException(String message) {
        super(message);
    }

    public ServerException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
