/*
 * Opens an activity in the package held in the static packageName field by its class name, passing
 * the caller's parameters as the query of a data URI.
 */
package com.belrebex.router;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class NativeRouter {

    private static NativeRouter instance;

    private NativeRouter() {
    }

    /**
     * Read on every launch, so it has to be set before the first launch call.
     */
    public static String packageName;

    public static NativeRouter getInstance(Context context) {
        if (instance == null) {
            synchronized (NativeRouter.class) {
                if (instance == null) {
                    instance = new NativeRouter();
                }
            }
        }
        return instance;
    }

    public void launch(Context context, String clsName, String params) {
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(packageName, clsName);
        // params is appended raw after the '?', so it must already be a query string such as
        // "a=1&b=2"; it is not encoded here.
        intent.setData(Uri.parse("native://rounter?" + params));
        intent.setComponent(componentName);
        context.startActivity(intent);
    }

}
