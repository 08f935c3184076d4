/*
 * Uploads a file from a local path to the file service's generic upload endpoint and returns the
 * stored file's URL. The query carries the account's uid, timestamp and token plus an optional
 * caller suffix, the body is the whole file read into memory, and the content type comes from the
 * file's MIME type.
 */
package com.belrebex.qoffice.file.request;

import android.text.TextUtils;

import com.belrebex.component.util.FileUtils;
import com.belrebex.component.volley.AuthFailureError;
import com.belrebex.component.volley.Response;
import com.belrebex.qoffice.app.ApiJsonRequest;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.UbanUrls;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadRequest extends ApiJsonRequest<String> {
    private String filePath;

    public FileUploadRequest(String filePath, String args,Response.Listener<String> listener, Response.ErrorListener errorListerner) {
        // args follows the token directly, so it is either empty or starts with "&", as with
        // "&imageSizeType=2".
        super(Method.POST, UbanUrls.filesystemBaseUrl + "sfs/upload/file?uid=" + AccountManager.getInstance().getUserId() + "&ts=" + AccountManager.getInstance().getTimestamp() + "&token=" + AccountManager.getInstance().getToken()+args, listener, errorListerner);
        this.filePath = filePath;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return FileUtils.readBytes(filePath);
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
     * Returns null when the reply cannot be parsed or lacks "fileUrl"; the exception is printed,
     * not rethrown.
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
        String type = FileUtils.getMimeType(filePath);
        if (TextUtils.isEmpty(type) || "file/*".equals(type)) {
            type = "application/octet-stream";
        }
        return type;
    }
}
