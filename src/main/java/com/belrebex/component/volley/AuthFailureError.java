/*
 * RequestQueue delivers this error for HTTP 401 and 403, and also delivers it unchanged when
 * getHeaders or getBody throws it.
 */
package com.belrebex.component.volley;

/**
 * 认证失败（HTTP 401/403）。
 */
public class AuthFailureError extends VolleyError {

    public AuthFailureError() {
    }

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }

    public AuthFailureError(Throwable cause) {
        super(cause);
    }
}
