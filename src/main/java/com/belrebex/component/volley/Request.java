/*
 * Base class for one HTTP call. It holds the method, URL, error listener and the cache and cancel
 * flags, and subclasses supply headers, form parameters or a raw body, and parsing. RequestQueue
 * reads these and calls parseNetworkResponse on a worker thread, then calls deliverResponse or
 * deliverError on its handler's thread. Cancelling only sets a flag, which the queue checks before
 * sending and again before delivery.
 */
package com.belrebex.component.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * 一个 HTTP 请求：子类给出正文、请求头与响应解析，RequestQueue 负责发送并在主线程回调。
 */
public abstract class Request<T> {

    /**
     * RequestQueue sends any other value as GET.
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    /**
     * Passed to HttpURLConnection.setUseCaches; true by default.
     */
    private boolean shouldCache = true;
    /**
     * volatile because it is written and read on different threads: the worker checks it before
     * sending and the handler thread checks it before delivery.
     */
    private volatile boolean canceled;

    public Request(int method, String url, Response.ErrorListener listener) {
        this.method = method;
        this.url = url;
        this.errorListener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Response.ErrorListener getErrorListener() {
        return errorListener;
    }

    public final Request<?> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    public final boolean shouldCache() {
        return shouldCache;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    /**
     * POST/PUT 的表单参数；返回 null 表示没有。
     */
    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    protected String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    public String getBodyContentType() {
        // Sent as Content-Type only when getBody returns a body.
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /**
     * 默认把 getParams 编码为表单正文；没有参数时返回 null（不发送正文）。
     */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        // RequestQueue calls getBody only for POST and PUT.
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                encoded.append(URLEncoder.encode(entry.getKey(), getParamsEncoding()));
                encoded.append('=');
                // Keys and values are URL-encoded, null values become empty, and pairs are joined
                // with '&'. {a="x y", b=null} gives "a=x+y&b=", with pair order taken from the
                // map's iteration order.
                encoded.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(),
                        getParamsEncoding()));
            }
            return encoded.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            // Rethrown unchecked; RequestQueue turns it into a plain VolleyError.
            throw new RuntimeException("Encoding not supported: " + getParamsEncoding(), e);
        }
    }

    /**
     * 在工作线程调用，把原始响应解析成结果或错误。
     */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /**
     * 在主线程调用，交付解析结果。
     */
    protected abstract void deliverResponse(T response);

    /**
     * 在主线程调用，交付错误。
     */
    public void deliverError(VolleyError error) {
        // With no listener, the error is dropped.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
