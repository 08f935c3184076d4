package com.belrebex.qoffice.biz.circle;

import com.belrebex.component.aace.AaceManager;
import com.belrebex.component.aace.AceManager;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.protocol.imlogin.GuardDevice;
import com.belrebex.protocol.imlogin.IMLoginClient;
import com.belrebex.protocol.imlogin.LoginStruct;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.login.data.LoginRouteProvider;
import com.belrebex.stub.server.IMLoginModule;
import com.belrebex.stub.server.StubModule;
import com.belrebex.stub.server.StubServer;
import com.facebook.drawee.backends.pipeline.Fresco;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The backend stand-in for the MEDIA tests: started on a free port with the given modules and the
 * seed account (30001 in org 100) logged in as the app keeps a login. Rx runs on the calling thread.
 */
public class MediaStand {
    public final StubServer server;
    public final LoginStruct login = new LoginStruct();

    public MediaStand(StubModule... modules) throws Exception {
        com.belrebex.component.AppContext.init(RuntimeEnvironment.getApplication());
        com.belrebex.component.ContextHolder.init(RuntimeEnvironment.getApplication());
        // as YbApplication does: the account route the analytics reporter reads
        new LoginRouteProvider().register();
        if (!Fresco.hasBeenInitialized()) {
            // rows show avatars and pictures; SoLoader looks in the native library folder a test app lacks
            RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                    RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath();
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // the syncs a login starts call services these tests leave out; their errors go nowhere
        RxJavaPlugins.setErrorHandler(e -> { });
        server = new StubServer(StubServer.loadSeed("stubs/server/seed.properties"), "localhost");
        new IMLoginModule().register(server);
        for (StubModule m : modules) {
            m.register(server);
        }
        server.start(0);
        AceManager.getInstance().setAllotAddress("localhost", server.port(), -1);
        AaceManager.getInstance().init();
        assertEquals(0, IMLoginClient.get().newPasswdLogin("13800000001", com.belrebex.component.util.EncryptUtils.encrypt("123456"), "1.0.0", new GuardDevice(),
                false, 0, AceManager.getInstance().clientKey, login, 10000, false));
        DbManager.getInstance().init();
        // as the login screen does: the account manager keeps the login (and logs in again by
        // token when the connection is new)
        AccountManager.getInstance().login("13800000001", login, false);
        AccountManager.getInstance().setOrgIds(Arrays.asList(100L));
        PreferenceManager.getUserPreferences().putLong("current_orgid", 100L);
    }

    public void stop() {
        // logged out again, as ImStand does: a call the test left on a worker would otherwise log in again by token
        // on a channel to the stopping stand-in, holding the sender past the next test's login
        AccountManager.getInstance().logoutQuietly(false);
        AceManager.getInstance().disconnect();
        server.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** The server code an error carries, -1 for none. */
    public static int codeOf(Throwable t) {
        Throwable e = t;
        while (e != null && !(e instanceof AceException)) {
            e = e.getCause();
        }
        return e == null ? -1 : ((AceException) e).getCode();
    }
}
