/*
 * Holds the raw result that RequestQueue builds. Null data or headers become an empty array or an
 * empty map, so readers never see null in these fields.
 */
package com.belrebex.component.volley;

import java.util.Collections;
import java.util.Map;

/**
 * 一次 HTTP 响应的状态码、正文与响应头。
 */
public class NetworkResponse {

    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data == null ? new byte[0] : data;
        // RequestQueue fills this map with only the first value of each header name.
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
    }
}
