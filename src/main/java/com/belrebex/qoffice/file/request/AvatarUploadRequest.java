/*
 * Uploads a local file's raw bytes as the current user's avatar with an authenticated POST. The
 * query carries the account's user id, timestamp and token, the body is the whole file sent as a
 * generic octet stream, and the reply is mapped to null, so the listener only learns that the call
 * succeeded.
 */
package com.belrebex.qoffice.file.request;

import com.belrebex.component.util.FileUtils;
import com.belrebex.component.volley.AuthFailureError;
import com.belrebex.component.volley.Response;
import com.belrebex.qoffice.app.ApiJsonRequest;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.UbanUrls;

import java.util.Map;

public class AvatarUploadRequest extends ApiJsonRequest<Void> {
    private String filePath;

    public AvatarUploadRequest(String filePath, Response.Listener<Void> listener, Response.ErrorListener errorListerner) {
        // Credentials are read from the account singleton once, here, so a request built earlier
        // keeps the token it was created with.
        super(Method.POST, UbanUrls.filesystemBaseUrl + "sfs/upload/avatar?uid=" + AccountManager.getInstance().getUserId() + "&ts=" + AccountManager.getInstance().getTimestamp() + "&token=" + AccountManager.getInstance().getToken(), listener, errorListerner);
        this.filePath = filePath;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The whole file is loaded into memory each time the body is requested.
        return FileUtils.readBytes(filePath);
    }

    @Override
    protected void setHeaderParams(Map params) {

    }

    @Override
    protected Void parseJson(String json) {
        return parseEmpty(json);
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    /**
     * The reply text is ignored; with a Void result, null is the only value to deliver.
     */
    protected Void parseEmpty(String json) {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "application/octet-stream";

    }
}
