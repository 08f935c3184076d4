/*
 * Passes the base request's hooks through to subclass methods: headers go into a fresh map on each
 * call, the form parameters are returned as given, and the reply bytes are decoded as UTF-8 before
 * parseJson runs.
 */
package com.belrebex.qoffice.app;

import com.belrebex.component.volley.AuthFailureError;
import com.belrebex.component.volley.NetworkResponse;
import com.belrebex.component.volley.ParseError;
import com.belrebex.component.volley.Request;
import com.belrebex.component.volley.Response;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 返回 JSON 文本的 HTTP 请求。子类给出请求头（setHeaderParams）、表单参数（getPostParams）
 * 和把响应文本变成结果的 parseJson；parseJson 抛出异常时按解析错误交付。
 */
public abstract class ApiJsonRequest<T> extends Request<T> {

    private final Response.Listener<T> listener;

    public ApiJsonRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    protected abstract void setHeaderParams(Map<String, String> headers);

    protected abstract T parseJson(String json);

    protected abstract Map<String, String> getPostParams();

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map on each call, so headers a subclass adds never carry over from one call to the
        // next.
        Map<String, String> headers = new HashMap<>();
        setHeaderParams(headers);
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return getPostParams();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // A reply with null data becomes an empty string, so parseJson still runs. The cache
            // entry passed to success is null.
            String json = new String(response.data == null ? new byte[0] : response.data, Charset.forName("UTF-8"));
            return Response.success(parseJson(json), null);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // A null listener is allowed, and the parsed result is then dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
