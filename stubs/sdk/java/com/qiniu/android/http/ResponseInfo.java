// Stand-in for the Qiniu Android upload SDK (com.qiniu.android.http.ResponseInfo).
package com.qiniu.android.http;

/**
 * The outcome of one upload: the HTTP status (-1 when no answer came) and, on failure, the error
 * text.
 */
public final class ResponseInfo {
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode >= 200 && statusCode < 300 && error == null;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}
