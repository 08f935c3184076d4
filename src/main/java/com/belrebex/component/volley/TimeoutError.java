/*
 * Timeout error type; each constructor passes its argument to the matching VolleyError
 * constructor.
 */
package com.belrebex.component.volley;

/**
 * 连接或读取超时。
 */
public class TimeoutError extends VolleyError {

    public TimeoutError() {
    }

    public TimeoutError(NetworkResponse response) {
        super(response);
    }

    public TimeoutError(Throwable cause) {
        super(cause);
    }
}
