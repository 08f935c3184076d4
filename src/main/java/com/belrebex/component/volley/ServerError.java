/*
 * Server-failure error type; each constructor passes its argument to the matching VolleyError
 * constructor.
 */
package com.belrebex.component.volley;

/**
 * 服务器返回错误状态。
 */
public class ServerError extends VolleyError {

    public ServerError() {
    }

    public ServerError(NetworkResponse response) {
        super(response);
    }

    public ServerError(Throwable cause) {
        super(cause);
    }
}
