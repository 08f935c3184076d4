package com.belrebex.component.util;

import android.content.Context;

/**
 * 网络状态查询，见 NetworkUtils2。
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils2.isNetworkAvailable(context);
    }
}
