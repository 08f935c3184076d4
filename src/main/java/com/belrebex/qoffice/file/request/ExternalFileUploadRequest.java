/*
 * Uploads a local file's bytes to an endpoint the caller chooses, instead of the fixed
 * file-service base URL, and appends the account's uid, timestamp and token as the query. The
 * reply is parsed for a "fileUrl" string, and the content type follows the file's own MIME type.
 */
package com.belrebex.qoffice.file.request;

import android.text.TextUtils;

import com.belrebex.component.util.FileUtils;
import com.belrebex.component.volley.AuthFailureError;
import com.belrebex.component.volley.Response;
import com.belrebex.qoffice.app.ApiJsonRequest;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExternalFileUploadRequest extends ApiJsonRequest<String> {
    private String filePath;

    public ExternalFileUploadRequest(String url, String filePath, Response.Listener<String> listener, Response.ErrorListener errorListerner) {
        // "?" is always added before the credentials, so url is expected to carry no query string
        // of its own.
        super(Method.POST, url + "?uid=" + AccountManager.getInstance().getUserId() + "&ts=" + AccountManager.getInstance().getTimestamp() + "&token=" + AccountManager.getInstance().getToken(), listener, errorListerner);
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
     * Yields null when the reply is not JSON or has no "fileUrl"; the parse exception is printed
     * and goes no further.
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
        return TextUtils.isEmpty(type) ? "application/octet-stream" : type;
    }
}
