/*
 * ApiJsonRequest that asks the server whether a scanned login ticket has been confirmed and yields
 * the confirm ticket string. checkScanLogin in LoginDataSourceImpl queues it and treats a null or
 * empty result as failure.
 */
package com.belrebex.qoffice.biz.login.data.scan;

import com.belrebex.component.volley.Response;
import com.belrebex.core.ServerConfig;
import com.belrebex.qoffice.app.ApiJsonRequest;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.UbanUrls;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanCheckRequest extends ApiJsonRequest<String> {
    private String ticket;

    public ScanCheckRequest(String ticket, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(Method.POST, ServerConfig.baseUrl + "developer/login/scan/check", listener,
                errorListener);
        this.ticket = ticket;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {
        // All parameters travel as headers: the ticket, the logged-in user's id and the region
        // code as a string.
        headers.put("ticket", ticket);
        headers.put("uid", AccountManager.getInstance().getUserId());
        headers.put("siteId", String.valueOf(UbanUrls.regionCode));
    }

    @Override
    protected String parseJson(String json) {
        String result = null;
        try {
            JSONObject object = new JSONObject(json);
            int code = object.optInt("code");
            // Only code 200 with a data object yields a value. optString returns an empty string
            // when confirmTicket is absent, so code 200 with an empty data object gives an empty
            // string.
            if (code == 200) {
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    return data.optString("confirmTicket");
                }
            }
            // without a confirm ticket no result is handed back, as for invalid JSON
            return null;
        } catch (JSONException e) {

        }
        return result;
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }
}
