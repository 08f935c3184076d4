/*
 * Reports upload progress for an OkHttp request body. writeTo puts a counting ForwardingSink
 * between the wrapped body and OkHttp's sink. After each chunk passes through, it calls the
 * listener with that chunk's size and the body's contentLength, which OkHttp reports as -1 when
 * unknown. The listener must add up the chunk sizes itself.
 */
package com.belrebex.qoffice.biz.clouddiskv2;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and tells the listener how many bytes each write sent, with the body's
 * length.
 */
public class ProgressRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgress(long writtenBytesCount, long totalBytesCount);
    }

    private final RequestBody body;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once per write, so every callback of one upload carries the same total.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // The listener is called only after the chunk has been passed to the real sink.
                super.write(source, byteCount);
                if (listener != null) {
                    listener.onProgress(byteCount, total);
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        body.writeTo(buffered);
        // Pushes the buffer's last bytes through the counting sink before writeTo returns; without
        // this the tail would be neither sent nor reported.
        buffered.flush();
    }
}
