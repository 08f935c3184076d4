/*
 * Keeps one SDK instance for finding and connecting to devices and republishes its callbacks on
 * the default EventBus. The instance is set up with the application context when getInstance is
 * first called; startSearch posts EventMirrorDevices and connect posts EventMirrorStatus, so
 * screens learn results by subscribing to those two events rather than through return values.
 */
package com.belrebex.qoffice.biz.main;

import android.app.Activity;

import com.hpplay.e.c_2;
import com.hpplay.e.h;
import com.belrebex.component.ContextHolder;
import com.belrebex.core.eventbus.EventMirrorDevices;
import com.belrebex.core.eventbus.EventMirrorStatus;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MirrorManager {
    private com.hpplay.link.a_2 sdk;

    private MirrorManager() {
        sdk = com.hpplay.link.a_2.a();
        sdk.a(ContextHolder.getContext(), "YOUR_HPPLAY_APP_KEY");
    }

    /**
     * The JVM initialises Holder only when getInstance first touches it, so the constructor and
     * SDK setup run once without explicit locking.
     */
    private static class Holder {
        private static final MirrorManager INSTANCE = new MirrorManager();
    }

    public static MirrorManager getInstance() {
        return MirrorManager.Holder.INSTANCE;
    }

    public com.hpplay.link.a_2 getSdk() {
        return sdk;
    }

    public boolean isConnected() {
        return sdk.k();
    }

    public com.hpplay.c.a_2 getConnectedDevice() {
        // Returns null whenever isConnected is false, so sdk.h() is only called while connected.
        return !isConnected() ? null : sdk.h();
    }

    public void startSearch() {
        sdk.a(ContextHolder.getContext(), new c_2() {
            @Override
            public void a(List<com.hpplay.c.a_2> infos) {
                EventBus.getDefault().post(new EventMirrorDevices(infos));
            }

            @Override
            public void a() {
                // This callback posts a null device list, so subscribers must handle null as well
                // as a list.
                EventBus.getDefault().post(new EventMirrorDevices(null));
            }
        });
    }

    public void connect(Activity activity, com.hpplay.c.a_2 devicedad) {
        //连接建立前的设置
        sdk.a(devicedad, null);
        //连接开始
        sdk.a(activity, new h() {
            @Override
            public void a() {//准备连接
            }

            @Override
            public void b() {//连接成功
                EventBus.getDefault().post(new EventMirrorStatus(2));
            }

            @Override
            public void c() {//连接断开
                EventBus.getDefault().post(new EventMirrorStatus(3));
            }

            @Override
            public void d() {//连接失败
                EventBus.getDefault().post(new EventMirrorStatus(1));
            }
        });
    }

    public void stop() {
        sdk.j();
    }

    public void startSdk() {
        // Any exception posts the failure status (1), so subscribers learn that startup failed.
        try {
            sdk.e();
            // sdk.l() runs only when sdk.k(), the same check isConnected uses, returns false.
            if (!sdk.k()) {
                sdk.l();
            }
        } catch (Exception e) {
            EventBus.getDefault().post(new EventMirrorStatus(1));
        }
    }
}
