/*
 * Fetches a URL's body as raw bytes with an uncached GET and hands them unchanged to the listener.
 * Status 200 is the only success; any other status becomes an error whose code field holds that
 * status, with a localized server-error message.
 */
package com.belrebex.qoffice.file.request;

import com.belrebex.component.AppContext;
import com.belrebex.component.volley.NetworkResponse;
import com.belrebex.component.volley.Request;
import com.belrebex.component.volley.Response;
import com.belrebex.component.volley.VolleyError;
import com.belrebex.sscy.R;

public class FileDownloadRequest extends Request<byte[]> {
	private Response.Listener<byte[]> listener;

	@Override
	protected void deliverResponse(byte[] response) {
		deliverBytes(response);

	}

	public FileDownloadRequest(String url, Response.Listener<byte[]> listener,
			Response.ErrorListener errorListerner) {
		super(Method.GET, url, errorListerner);
		// The response is neither stored in nor served from the request cache, so each download
		// goes to the network.
		setShouldCache(false);
		this.listener = listener;
	}

	@Override
	protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
		if (response.statusCode == 200) {// 读取二进制
			// The null second argument means no cache entry is attached to the result.
			return Response.success(response.data,
                    null);

		} else {
			VolleyError error = new VolleyError(AppContext.getContext().getResources()
					.getString(R.string.server_error));
            error.code = response.statusCode;
			return Response.error(error);
		}

	}

	protected void deliverBytes(byte[] response) {
		listener.onResponse(response);
	}

}
