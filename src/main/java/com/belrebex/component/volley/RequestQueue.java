/*
 * Runs each added Request on a fixed pool of worker threads. execute performs one blocking
 * HttpURLConnection exchange, and perform maps the outcome to a Response and posts delivery to
 * deliveryHandler. Requests run concurrently with no ordering between them. deliverResponse and
 * deliverError run on the handler's thread.
 */
package com.belrebex.component.volley;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 用 HttpURLConnection 在后台线程发送 Request，结果经 deliveryHandler 回到其线程。
 * 2xx 交给 parseNetworkResponse；401/403 为 AuthFailureError，其他状态为 ServerError；
 * 超时为 TimeoutError，其余 IO 失败为 NetworkError。
 */
public class RequestQueue {

    /**
     * Used for both the connect and read timeouts, 30 seconds each.
     */
    private static final int TIMEOUT_MS = 30000;

    /**
     * At most four requests are in flight at once; further ones wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler deliveryHandler;

    public RequestQueue(Handler deliveryHandler) {
        this.deliveryHandler = deliveryHandler;
    }

    public <T> Request<T> add(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        // Returned at once, before the request runs, so the caller can keep it in order to cancel
        // it.
        return request;
    }

    private <T> void perform(final Request<T> request) {
        // A request cancelled before a worker picks it up is never sent and gets no callback.
        if (request.isCanceled()) {
            return;
        }
        Response<T> response;
        try {
            NetworkResponse networkResponse = execute(request);
            int status = networkResponse.statusCode;
            if (status >= 200 && status <= 299) {
                response = request.parseNetworkResponse(networkResponse);
                // A null result from the subclass counts as a parse failure.
                if (response == null) {
                    response = Response.error(new ParseError(networkResponse));
                }
            } else if (status == 401 || status == 403) {
                response = Response.error(new AuthFailureError(networkResponse));
            } else {
                response = Response.error(new ServerError(networkResponse));
            }
        } catch (SocketTimeoutException e) {
            // Caught before IOException, of which it is a subclass, so timeouts are reported
            // separately.
            response = Response.error(new TimeoutError(e));
        } catch (AuthFailureError e) {
            // Thrown by getHeaders or getBody through execute.
            response = Response.error(e);
        } catch (IOException e) {
            response = Response.error(new NetworkError(e));
        } catch (RuntimeException e) {
            // Covers unchecked exceptions from subclass code, such as parseNetworkResponse or the
            // encoding failure in getBody, so a callback is still made.
            response = Response.error(new VolleyError(e));
        }
        final Response<T> result = response;
        deliveryHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the delivery thread, so cancelling while the request is in
                // flight suppresses both callbacks.
                if (request.isCanceled()) {
                    return;
                }
                if (result.isSuccess()) {
                    request.deliverResponse(result.result);
                } else {
                    request.deliverError(result.error);
                }
            }
        });
    }

    private NetworkResponse execute(Request<?> request) throws IOException, AuthFailureError {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(request.shouldCache());
            connection.setDoInput(true);
            // Headers are applied before the method and body, so the Content-Type set in writeBody
            // replaces any Content-Type from getHeaders.
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // The method is set before writeBody opens the output stream, because
            // HttpURLConnection refuses method changes once connected.
            switch (request.getMethod()) {
                case Request.Method.POST:
                    connection.setRequestMethod("POST");
                    writeBody(connection, request);
                    break;
                case Request.Method.PUT:
                    connection.setRequestMethod("PUT");
                    writeBody(connection, request);
                    break;
                case Request.Method.DELETE:
                    connection.setRequestMethod("DELETE");
                    break;
                default:
                    connection.setRequestMethod("GET");
                    break;
            }
            int status = connection.getResponseCode();
            // For 4xx and 5xx responses getInputStream throws, so the body is read from the error
            // stream instead. That stream may be null, in which case readAll returns an empty
            // array.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = readAll(in);
            Map<String, String> responseHeaders = new HashMap<String, String>();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                // Skips the null key that HttpURLConnection uses for the status line; a repeated
                // header keeps only its first value.
                if (entry.getKey() != null && entry.getValue() != null && !entry.getValue().isEmpty()) {
                    responseHeaders.put(entry.getKey(), entry.getValue().get(0));
                }
            }
            return new NetworkResponse(status, data, responseHeaders);
        } finally {
            // Runs after the body has been fully read, and also when an exception escapes.
            connection.disconnect();
        }
    }

    private static void writeBody(HttpURLConnection connection, Request<?> request)
            throws IOException, AuthFailureError {
        byte[] body = request.getBody();
        // With no body, nothing is written and no Content-Type is set.
        if (body != null) {
            // Must be enabled before getOutputStream is called.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.getBodyContentType());
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads 8 KB at a time until the end of the stream; the stream is closed even when a
            // read fails.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }
}
