// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.utils.NetInfoModule): reports network type
// changes ("NONE", "WIFI", "MOBILE", ...) from the platform's connectivity broadcast while the host is
// resumed.
package com.shuyu.gsyvideoplayer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetInfoModule {

    public interface NetChangeListener {
        void changed(String connectionType);
    }

    private final Context context;
    private final NetChangeListener listener;
    private boolean registered;
    private String connectionType = "NONE";

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = getCurrentConnectionType();
            if (!type.equals(connectionType)) {
                connectionType = type;
                if (listener != null) {
                    listener.changed(type);
                }
            }
        }
    };

    public NetInfoModule(Context context, NetChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public String getCurrentConnectionType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            default:
                return "UNKNOWN";
        }
    }

    public void onHostResume() {
        if (!registered) {
            connectionType = getCurrentConnectionType();
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void onHostPause() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
