// Stand-in for the China Mobile SSO SDK (com.cmcc.sso.sdk.auth.AuthnHelper): there is no China
// Mobile authentication service here, so every token request answers (on the main thread) with a
// failure code and no token; callers fall back to their other login paths.
package com.cmcc.sso.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {

    /** Result code for "authentication service not available". */
    public static final String CODE_NOT_AVAILABLE = "102101";

    public AuthnHelper(Context context) {
    }

    public void getAccessToken(String appId, String appKey, String userName, String loginType, final TokenListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject result = new JSONObject();
            try {
                result.put("resultCode", CODE_NOT_AVAILABLE);
                result.put("desc", "authentication service not available");
            } catch (JSONException ignored) {
            }
            listener.onGetTokenComplete(result);
        });
    }
}
