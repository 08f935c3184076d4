// Stand-in for the Didi open SDK (com.sdu.didi.openapi.DIOpenSDK): no Didi service is built in;
// showing a Didi page opens the Didi passenger app when it is installed, and does nothing otherwise.
package com.sdu.didi.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class DIOpenSDK {

    static final String DIDI_PACKAGE = "com.sdu.didi.psnger";

    public interface DDCallBack {
        void onFinish(Map<String, String> result);
    }

    public static void registerApp(Context context, String appId, String appSecret) {
    }

    public static void showDDPage(Context context, HashMap<String, String> params) {
        openDidi(context);
    }

    public static void showDDPage(Context context, String page, HashMap<String, String> params, DDCallBack callBack) {
        openDidi(context);
    }

    private static void openDidi(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(DIDI_PACKAGE);
        if (intent != null) {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
