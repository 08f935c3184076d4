package com.belrebex.core.util;

/**
 * An HTTP API answer: success flag, the data on success, the error code otherwise.
 */
public class ApiResult<T> {

    private boolean success;
    private T data;
    private int error;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public int getError() {
        return error;
    }
}
