/*
 * Holds the outcome of one request as either a result or a VolleyError. Instances come only from
 * the success and error factories, which set exactly one of the two fields. Listener and
 * ErrorListener are the matching callbacks.
 */
package com.belrebex.component.volley;

/**
 * 解析后的结果，成功时带 result，失败时带 error。
 */
public class Response<T> {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public final T result;
    public final VolleyError error;

    private Response(T result, VolleyError error) {
        this.result = result;
        this.error = error;
    }

    /**
     * cacheEntry 不使用：本队列不缓存响应。
     */
    public static <T> Response<T> success(T result, Object cacheEntry) {
        return new Response<T>(result, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<T>(null, error);
    }

    /**
     * Success depends on error alone, so a success built with a null result still returns true.
     */
    public boolean isSuccess() {
        return error == null;
    }
}
