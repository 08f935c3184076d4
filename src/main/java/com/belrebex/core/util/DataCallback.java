package com.belrebex.core.util;

/**
 * Result of an asynchronous call made through the managers: the data, or an error code with the
 * text to show. onProgress reports upload/download progress where there is any.
 */
public interface DataCallback<T> {

    void onDataReceived(T data);

    void onException(int errId, String errMsg);

    default void onProgress(Object obj, int progress) {
    }
}
