// Stand-in for the China Mobile SSO SDK (com.cmcc.sso.sdk.auth.TokenListener): the answer to a
// one-tap login token request.
package com.cmcc.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject result);
}
