/*
 * RequestQueue creates this when parseNetworkResponse returns null for a 2xx response.
 */
package com.belrebex.component.volley;

/**
 * 响应无法解析。
 */
public class ParseError extends VolleyError {

    public ParseError() {
    }

    public ParseError(NetworkResponse response) {
        super(response);
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
