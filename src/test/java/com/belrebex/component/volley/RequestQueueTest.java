/*
 * Runs HandlerHolder.addRequest against a JDK HttpServer on a loopback port chosen by the system.
 * The echo path records the token header and the request body and replies with fixed JSON. The
 * missing path answers 404 with no body. A minimal StringRequest supplies the header, the form
 * parameters and the parsing. waitFor polls while idling the main looper, because both the success
 * and the error callbacks are only delivered once the looper runs.
 */
package com.belrebex.component.volley;

import android.os.Looper;

import com.belrebex.component.HandlerHolder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HandlerHolder.addRequest sends the request's headers and body, parses a 2xx reply and reports
 * other statuses as errors, delivering both on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestQueueTest {

    private HttpServer server;
    private String baseUrl;
    /**
     * These are set on the server's handler thread and read on the test thread, which is why they
     * are AtomicReference.
     */
    private final AtomicReference<String> seenHeader = new AtomicReference<>();
    private final AtomicReference<String> seenBody = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port. baseUrl reads the chosen port back after start.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/echo", exchange -> {
            seenHeader.set(exchange.getRequestHeaders().getFirst("token"));
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            // Reading until -1 captures the whole form body, however the client splits it into
            // chunks.
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            seenBody.set(body.toString("UTF-8"));
            byte[] reply = "{\"fileUrl\":\"u1\"}".getBytes(StandardCharsets.UTF_8);
            // The length is sent before the body is written, so the reply goes out with a fixed
            // Content-Length.
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        });
        server.createContext("/missing", exchange -> {
            // A length of -1 sends the status with no body. close() then ends the exchange.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        baseUrl = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The headers carry token t-1. The single parameter is Chinese text, so the form body shows
     * whether it is encoded as UTF-8 percent escapes. parseNetworkResponse turns the raw bytes
     * into a String.
     */
    static class StringRequest extends Request<String> {
        private final Response.Listener<String> listener;

        StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.listener = listener;
        }

        @Override
        public Map<String, String> getHeaders() {
            Map<String, String> headers = new HashMap<>();
            headers.put("token", "t-1");
            return headers;
        }

        @Override
        protected Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("name", "张三");
            return params;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            // The null second argument supplies no cache entry for the reply.
            return Response.success(new String(response.data, StandardCharsets.UTF_8), null);
        }

        @Override
        protected void deliverResponse(String response) {
            listener.onResponse(response);
        }
    }

    /**
     * Polls up to 200 times at 20 ms each, about four seconds, and idles the main looper every
     * round so posted deliveries run. On timeout it returns quietly and leaves the assertions that
     * follow to fail.
     */
    private void waitFor(AtomicReference<?> ref) throws InterruptedException {
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postsFormAndDeliversParsedReply() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();
        HandlerHolder.getInstance().addRequest(new StringRequest(Request.Method.POST, baseUrl + "/echo",
                result::set, error::set));
        waitFor(result);
        assertEquals("{\"fileUrl\":\"u1\"}", result.get());
        assertNull(error.get());
        assertEquals("t-1", seenHeader.get());
        // The body is form-encoded, with the value percent-escaped as UTF-8.
        assertEquals("name=%E5%BC%A0%E4%B8%89", seenBody.get());
    }

    @Test
    public void reportsErrorStatusWithItsCode() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();
        HandlerHolder.getInstance().addRequest(new StringRequest(Request.Method.GET, baseUrl + "/missing",
                result::set, error::set));
        waitFor(error);
        // A 404 arrives as a ServerError whose code field holds the status, and the success
        // listener is never called.
        assertTrue(error.get() instanceof ServerError);
        assertEquals(404, error.get().code);
        assertNull(result.get());
    }
}
