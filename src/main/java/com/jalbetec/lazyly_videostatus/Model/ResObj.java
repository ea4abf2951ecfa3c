package com.jalbetec.lazyly_videostatus.Model;

/**
 * A single-value answer from the server: {"status":"true","message":"…","data":…}. Gson fills it.
 */
public class ResObj<T> {

    private String status;
    private String message;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
