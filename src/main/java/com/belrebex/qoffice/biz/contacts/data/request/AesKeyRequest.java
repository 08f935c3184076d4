/*
 * Fetches the OrgKeyVo list for one organisation. The constructor keeps the orgId, and
 * setHeaderParams sends it as a header together with the account's token, user id and timestamp.
 * parseJson then turns the response's "data" array into the typed list that reaches the success
 * listener.
 */
package com.belrebex.qoffice.biz.contacts.data.request;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.component.volley.Response;
import com.belrebex.qoffice.app.ApiJsonRequest;
import com.belrebex.qoffice.biz.contacts.model.OrgKeyVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AesKeyRequest extends ApiJsonRequest<List<OrgKeyVo>> {

    private long orgId;

    public AesKeyRequest(long orgId, String url, Response.Listener<List<OrgKeyVo>> volleySuccessListener,
                         Response.ErrorListener volleyErrorListener) {
        super(0, url, volleySuccessListener, volleyErrorListener);
        this.orgId = orgId;
    }


    /**
     * Token, user id and timestamp are read from AccountManager when this method runs, not when
     * the request is constructed.
     */
    @Override
    protected void setHeaderParams(Map<String, String> params) {
        params.put("token", AccountManager.getInstance().getToken());
        params.put("orgId", String.valueOf(orgId));
        params.put("uid", AccountManager.getInstance().getUserId());
        params.put("timestamp", String.valueOf(AccountManager.getInstance().getTimestamp()));
    }

    @Override
    protected Map<String, String> getPostParams() {
        return null;
    }

    /**
     * Returns null for an empty body, a body that is not valid JSON, a missing or empty "data"
     * array, or any exception while mapping, so callers get null rather than an empty list.
     */
    @Override
    protected List<OrgKeyVo> parseJson(String str) {
        List<OrgKeyVo> orgKeyVos = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject json = new JSONObject(str);
                JSONArray jsonArray = json.optJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    orgKeyVos = JsonUtils.fromJson(jsonArray.toString(), new TypeToken<List<OrgKeyVo>>() {
                    }.getType());

                }

            } catch (Exception e) {
                return null;
            }
        }
        return orgKeyVos;
    }
}
