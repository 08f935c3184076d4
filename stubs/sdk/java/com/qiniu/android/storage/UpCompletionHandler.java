// Stand-in for the Qiniu Android upload SDK (com.qiniu.android.storage.UpCompletionHandler).
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    /** response is the server's JSON answer, or null when it sent none. */
    void complete(String key, ResponseInfo info, JSONObject response);
}
