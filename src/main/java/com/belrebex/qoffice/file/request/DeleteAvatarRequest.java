/*
 * Sends an authenticated DELETE for the current user's avatar, with uid, timestamp and token in
 * the query string and no form parameters. The reply content is discarded and delivered as null,
 * so success shows only as the listener being called.
 */
package com.belrebex.qoffice.file.request;

import com.belrebex.component.volley.Response;
import com.belrebex.qoffice.app.ApiJsonRequest;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.UbanUrls;

import java.util.Map;

public class DeleteAvatarRequest extends ApiJsonRequest<Void> {
    public DeleteAvatarRequest(Response.Listener<Void> listener, Response.ErrorListener errorListerner) {
        super(Method.DELETE, UbanUrls.filesystemBaseUrl + "sfs/delete/avatar?uid=" + AccountManager.getInstance().getUserId() + "&ts=" + AccountManager.getInstance().getTimestamp() + "&token=" + AccountManager.getInstance().getToken(), listener, errorListerner);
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

    protected Void parseEmpty(String json) {
        return null;
    }

}
