/*
 * Uploads an in-memory Bitmap to the file service's generic upload endpoint and returns the stored
 * file's URL from the JSON reply. The URL joins the account's uid, timestamp and token with a
 * caller-supplied suffix, and the body is the bitmap encoded at quality 100.
 */
package com.belrebex.qoffice.file.request;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.belrebex.component.util.FileUtils;
import com.belrebex.component.volley.AuthFailureError;
import com.belrebex.component.volley.Response;
import com.belrebex.qoffice.app.ApiJsonRequest;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.UbanUrls;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BitmapUploadRequest extends ApiJsonRequest<String> {
    private Bitmap bitmap;

    public BitmapUploadRequest(Bitmap bitmap, String args, Response.Listener<String> listener, Response.ErrorListener errorListerner) {
        // args is appended verbatim, so it is either empty or begins with "&", as with
        // "&imageSizeType=2"; when empty, the URL ends at the token.
        super(Method.POST, UbanUrls.filesystemBaseUrl + "sfs/upload/file?uid=" + AccountManager.getInstance().getUserId() + "&ts=" + AccountManager.getInstance().getTimestamp() + "&token=" + AccountManager.getInstance().getToken() + args, listener, errorListerner);
        this.bitmap = bitmap;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Encoding runs each time the body is read; 100 is the quality handed to the encoder.
        return FileUtils.bitmapToBytes(bitmap, 100);
    }

    @Override
    protected void setHeaderParams(Map params) {

    }

    @Override
    protected String parseJson(String json) {
        return parseFileUrl(json);
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    /**
     * Returns the "fileUrl" string, or null when the reply is not JSON or lacks that key; callers
     * treat null or empty as a failed upload.
     */
    protected String parseFileUrl(String json) {
        String fileUrl = null;
        try {
            JSONObject reply = new JSONObject(json);
            fileUrl = reply.getString("fileUrl");
            return fileUrl;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fileUrl;
    }

    @Override
    public String getBodyContentType() {
        String type = null;
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension("png");
        if (TextUtils.isEmpty(type) || "file/*".equals(type)) {
            type = "application/octet-stream";
        }
        return type;
    }
}
