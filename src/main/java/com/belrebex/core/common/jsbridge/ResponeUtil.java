package com.belrebex.core.common.jsbridge;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the page: calls the JavaScript function the page named as callback with the result. A
 * string result is passed as a string (JSON texts stay texts for the page to parse), numbers and
 * booleans as they are, no result as "".
 */
public class ResponeUtil {

    public static void callJsNew(ProxyWebview webView, String callback, Object result) {
        if (webView == null || TextUtils.isEmpty(callback)) {
            return;
        }
        webView.callJs(callback + "(" + toJsArgument(result) + ")");
    }

    /**
     * Calls a function of the page (or of the page that opened it) with data as given.
     */
    public static void callParentJs(ProxyWebview webView, String callback, Object data) {
        callJsNew(webView, callback, data);
    }

    /**
     * Answers with a status: {"code": code, "data": data}.
     */
    public static void callAppJs(ProxyWebview webView, int code, String callback, String data) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("data", data == null ? "" : data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callJsNew(webView, callback, object.toString());
    }

    static String toJsArgument(Object result) {
        if (result == null) {
            return "''";
        }
        if (result instanceof Number || result instanceof Boolean) {
            return String.valueOf(result);
        }
        return JSONObject.quote(String.valueOf(result));
    }
}
