/*
 * Base request error, usable as a checked exception. It may carry the NetworkResponse it came
 * from, and from that takes its status code.
 */
package com.belrebex.component.volley;

/**
 * 请求失败。code 为 HTTP 状态码或调用方自定的错误码，未知时为 0。
 */
public class VolleyError extends Exception {

    /**
     * Stays 0 unless the error is built from a non-null response. It is not final, so callers may
     * overwrite it after construction.
     */
    public int code;

    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(String message) {
        super(message);
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
        // A null response is stored as is, and code keeps its default of 0.
        if (response != null) {
            code = response.statusCode;
        }
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
