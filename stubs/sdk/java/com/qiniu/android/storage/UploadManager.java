// Stand-in for the Qiniu Android upload SDK (com.qiniu.android.storage.UploadManager).
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads bytes to the address the app's server handed out: the callers pass that upload URL in
 * the token position. The bytes go out as an HTTP PUT on a worker thread, with the key in the
 * "key" header; the handler is called on that thread when the server has answered.
 */
public final class UploadManager {

    public void put(final File file, final String key, final String token, final UpCompletionHandler handler, Object options) {
        start(key, handler, new Body() {
            @Override
            public byte[] read() throws IOException {
                InputStream in = new FileInputStream(file);
                try {
                    return readAll(in);
                } finally {
                    in.close();
                }
            }
        }, token);
    }

    public void put(final byte[] data, final String key, final String token, final UpCompletionHandler handler, Object options) {
        start(key, handler, new Body() {
            @Override
            public byte[] read() {
                return data;
            }
        }, token);
    }

    private interface Body {
        byte[] read() throws IOException;
    }

    private static void start(final String key, final UpCompletionHandler handler, final Body body, final String url) {
        Thread t = new Thread("qiniu-upload") {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject json = null;
                try {
                    byte[] bytes = body.read();
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("PUT");
                    conn.setDoOutput(true);
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(30000);
                    conn.setRequestProperty("Content-Type", "application/octet-stream");
                    if (key != null) {
                        conn.setRequestProperty("key", key);
                    }
                    conn.setFixedLengthStreamingMode(bytes.length);
                    OutputStream out = conn.getOutputStream();
                    out.write(bytes);
                    out.close();
                    int status = conn.getResponseCode();
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    String text = in == null ? "" : new String(readAll(in), "UTF-8");
                    if (in != null) {
                        in.close();
                    }
                    conn.disconnect();
                    try {
                        json = text.isEmpty() ? null : new JSONObject(text);
                    } catch (Exception e) {
                        json = null;
                    }
                    info = new ResponseInfo(status, status >= 200 && status < 300 ? null : text);
                } catch (Exception e) {
                    info = new ResponseInfo(-1, String.valueOf(e));
                }
                if (handler != null) {
                    handler.complete(key, info, json);
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
