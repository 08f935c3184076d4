package com.belrebex.core.common.jsbridge;

/**
 * Finishes an asynchronous bridge call: the web view keeps it under the command's name and hands
 * it the result (picked file, location, ...) when that arrives.
 */
public interface CallbackHandler<T> {

    void onCallback(T result);
}
