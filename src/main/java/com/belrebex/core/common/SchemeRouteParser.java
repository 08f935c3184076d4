/*
 * Turns app-scheme links into route objects. parseUri accepts only the "sscy" scheme with a
 * non-empty host and hands the host and encoded path to parseRoute. Hosts other than "launch" and
 * "outershare" give null.
 */
package com.belrebex.core.common;

import android.net.Uri;
import android.text.TextUtils;

import com.belrebex.core.common.route.LaunchMainRoute;
import com.belrebex.core.common.route.OuterShareRoute;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeRouteParser {

    public static SchemeRoute parseUri(Uri uri, RouteCallback callback){
        SchemeRoute route = null;
        String scheme = uri.getScheme();

        if (!TextUtils.isEmpty(scheme) && "sscy".equals(scheme)){
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)){
                String path = uri.getEncodedPath();
                route = SchemeRouteParser.parseRoute(uri, host, path, callback);
            }
        }
        return route;
    }

    public static SchemeRoute parseRoute(Uri uri, String host, String path, RouteCallback callback){
        SchemeRoute route = null;
        if (TextUtils.isEmpty(host)){
            return route;
        }
        if (host.equals("launch")) { //首页
            if (path.startsWith("/main")) {
                route = new LaunchMainRoute("", callback);
            }
        } else if (host.equals("outershare")) { //外站分享
            // The "data" query parameter must be a JSON object; its "icon" key is passed as the
            // route's type argument.
            String context = uri.getQueryParameter("data");
            if (TextUtils.isEmpty(context)) {
                return null;
            }
            try {
                JSONObject jsonObject = new JSONObject(context);
                String title = jsonObject.optString("title");
                String desc = jsonObject.optString("desc");
                String link = jsonObject.optString("link");
                String pic = jsonObject.optString("pic");
                String from = jsonObject.optString("from");
                String type = jsonObject.optString("icon");
                route = new OuterShareRoute(title, callback, desc, pic, link, from, type);
            } catch (JSONException e) {
                // Malformed JSON leaves the route null after the stack trace is printed.
                e.printStackTrace();
            }
        }

        return route;
    }
}
