package com.belrebex.qoffice;

import com.belrebex.component.ContextHolder;
import com.belrebex.qoffice.biz.login.data.LoginRouteProvider;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.robolectric.RuntimeEnvironment;

/**
 * What YbApplication does only in the app's main process and the start screens need: the account
 * route the analytics reporter reads and Fresco for the avatar and advert views.
 */
public final class MainProcess {

    public static void boot() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        new LoginRouteProvider().register();
        if (!Fresco.hasBeenInitialized()) {
            // SoLoader looks in the native library folder a test app lacks
            RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                    RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
    }
}
