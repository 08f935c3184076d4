// Stand-in for the Tencent X5 SDK (com.tencent.smtt.sdk.QbSdk): there is no X5 core to load; the
// X5 web views hand on to the system WebView, so initialisation reports the system core at once.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
