package com.belrebex.pedometer;

import android.app.Application;

import com.belrebex.component.AppContext;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.belrebex.component.ContextHolder;
import com.belrebex.component.aace.AaceManager;
import com.belrebex.component.aace.AceManager;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.pedometer.dao.PedometerApi;
import com.belrebex.pedometer.dao.StepRecordDao;
import com.belrebex.pedometer.debug.router.DebugAccountRouter;
import com.belrebex.router.ModuleRegistry;
import com.belrebex.router.RouterApis;
import com.belrebex.stub.server.StepModule;
import com.belrebex.stub.server.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * What the pedometer tests share: the app context and local database, the seed user (10001)
 * signed in, the org router of the pedometer's debug build, and the backend stand-in with the
 * Step service reached through the dispatch server.
 */
final class PedometerTestSupport {
    private PedometerTestSupport() {
    }

    static StubServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Analytics read the account router when they load; events are off in these tests.
        ModuleRegistry.register(RouterApis.AccountApi.class, new RouterApis.AccountApi() {
            @Override
            public long getUserId() {
                return 10001L;
            }

            @Override
            public String getAuthToken() {
                return "";
            }

            @Override
            public boolean isEnabled() {
                return false;
            }
        });
        AppContext.init(app);
        ContextHolder.init(app);
        if (!Fresco.hasBeenInitialized()) {
            // SoLoader looks in the native library folder, which a test application lacks.
            app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getAbsolutePath();
            Fresco.initialize(app);
        }
        PreferenceManager.getInstance().putString("userid", "10001");
        DbManager.getInstance().init();
        StepRecordDao.getInstance().saveSteps(PedometerApi.todayStart(), 0, 8000);
        new DebugAccountRouter().register();
        ModuleRegistry.register(RouterApis.CustomizeApi.class, (RouterApis.CustomizeApi) () -> null);
        StubServer server = new StubServer(StubServer.loadSeed("stubs/server/seed.properties"), "localhost").start(0);
        new StepModule().register(server);
        AceManager.getInstance().setAllotAddress("localhost", server.port(), -1);
        AaceManager.getInstance().init();
        return server;
    }

    static void stop(StubServer server) {
        AceManager.getInstance().disconnect();
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds (the calls go to a worker and back). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, 10000);
    }

    static void waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }
}
