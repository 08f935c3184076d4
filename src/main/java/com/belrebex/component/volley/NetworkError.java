/*
 * RequestQueue raises this for I/O failures other than socket timeouts, with the cause attached.
 */
package com.belrebex.component.volley;

/**
 * 网络不可用或连接失败。
 */
public class NetworkError extends VolleyError {

    public NetworkError() {
    }

    public NetworkError(NetworkResponse response) {
        super(response);
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
