// Stand-in for the Lebo (Hpplay) screen-mirroring SDK entry (com.hpplay.link.a_2). No mirroring
// protocol is spoken: a search finds no receiver and a connection attempt fails, so the app's
// mirror screen shows its "no device" and "connect failed" states.
package com.hpplay.link;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.e.c_2;
import com.hpplay.e.h;

import java.util.ArrayList;

public class a_2 {

    private static a_2 instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private com.hpplay.c.a_2 connected;

    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** Initialises the SDK with the app key. */
    public void a(Context context, String appKey) {
    }

    /** Starts the SDK service. */
    public void e() {
    }

    /** Starts the mirroring service when it is not running. */
    public void l() {
    }

    /** Whether a receiver is connected. */
    public boolean k() {
        return connected != null;
    }

    /** The connected receiver. */
    public com.hpplay.c.a_2 h() {
        return connected;
    }

    /** Searches the local network for receivers: none are found. */
    public void a(Context context, c_2 listener) {
        handler.post(() -> listener.a(new ArrayList<com.hpplay.c.a_2>()));
    }

    /** Chooses the receiver for the next connection. */
    public void a(com.hpplay.c.a_2 device, Object options) {
    }

    /** Connects to the chosen receiver: the attempt fails. */
    public void a(Activity activity, h listener) {
        handler.post(() -> {
            listener.a();
            listener.d();
        });
    }

    /** Stops mirroring. */
    public void j() {
        connected = null;
    }
}
