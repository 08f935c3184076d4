/*
 * Issues an uncached GET and reduces the reply to a Boolean for the listener. A 200 response
 * passes its raw bytes on, and delivery turns them into true when the body holds any bytes and
 * false when it is empty. Any other status becomes an error carrying that status code and a
 * localized server-error message.
 */
package com.belrebex.qoffice.file.request;

import com.belrebex.component.AppContext;
import com.belrebex.component.volley.NetworkResponse;
import com.belrebex.component.volley.Request;
import com.belrebex.component.volley.Response;
import com.belrebex.component.volley.VolleyError;
import com.belrebex.sscy.R;

public class FileDigestCheckRequest extends Request<byte[]> {
    private Response.Listener<Boolean> listener;

    @Override
    protected void deliverResponse(byte[] response) {
        deliverResult(response);

    }

    public FileDigestCheckRequest(String url, Response.Listener<Boolean> listener, Response.ErrorListener errorListerner) {
        super(Method.GET, url, errorListerner);
        setShouldCache(false);
        this.listener = listener;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Only exactly 200 counts as success; a 204, for example, reaches the error listener with
        // code 204.
        if (response.statusCode == 200) {//读取二进制
            return Response.success(response.data,
                    null);

        } else {
            VolleyError error = new VolleyError(AppContext.getContext().getResources()
                    .getString(R.string.server_error));
            error.code = response.statusCode;
            return Response.error(error);
        }

    }

    protected void deliverResult(byte[] response) {
        // Only length matters: a 0-byte reply gives false and a 1-byte reply gives true.
        listener.onResponse(response.length == 0 ? false : true);
    }

}
