/*
 * POST request that confirms a scan login using the ticket and the confirm ticket obtained through
 * ScanCheckRequest. confirmScanLogin in LoginDataSourceImpl queues it.
 */
package com.belrebex.qoffice.biz.login.data.scan;

import com.belrebex.component.volley.Response;
import com.belrebex.core.ServerConfig;
import com.belrebex.qoffice.app.ApiJsonRequest;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.uban.UbanUrls;

import java.util.Map;

public class ScanConfirmRequest extends ApiJsonRequest<Void> {

    private String ticket;
    private String confirmTicket;

    public ScanConfirmRequest(String ticket, String confirmTicket, Response.Listener<Void> listener,
                              Response.ErrorListener errorListener) {
        super(Method.POST, ServerConfig.baseUrl + "developer/login/scan/confirm", listener,
                errorListener);
        this.ticket = ticket;
        this.confirmTicket = confirmTicket;
    }

    @Override
    protected void setHeaderParams(Map<String, String> headers) {
        // Besides both tickets, the headers carry the region code and the user id, signed token
        // and login timestamp from AccountManager, read when the headers are built.
        headers.put("ticket", ticket);
        headers.put("confirmTicket", confirmTicket);
        headers.put("uid", AccountManager.getInstance().getUserId());
        headers.put("token", AccountManager.getInstance().getSignedToken());
        headers.put("timestamp", String.valueOf(AccountManager.getInstance().getLoginTimestamp()));
        headers.put("siteId", String.valueOf(UbanUrls.regionCode));
    }

    @Override
    protected Void parseJson(String json) {
        // The response body is not inspected and null is delivered, so listeners learn only that
        // the request succeeded.
        return null;
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }
}
