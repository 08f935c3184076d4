package com.belrebex.pedometer;

import com.belrebex.core.util.PreferenceManager;
import com.belrebex.pedometer.dao.PedometerApi;
import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.pedometer.dao.StepRecordDao;
import com.belrebex.pedometer.debug.router.DebugAccountRouter;
import com.belrebex.router.ModuleRegistry;
import com.belrebex.router.RouterApis;
import com.belrebex.stub.server.StepModule;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * What the pedometer tests share: the backend stand-in with the Step service and the seed user
 * (30001) logged in as the app does (MediaStand), today's local step row and the org router of
 * the pedometer's debug build.
 */
final class PedometerTestSupport {
    private PedometerTestSupport() {
    }

    static MediaStand start() throws Exception {
        MediaStand stand = new MediaStand(new StepModule());
        PreferenceManager.getInstance().putString("userid", "30001");
        StepRecordDao.getInstance().saveSteps(PedometerApi.todayStart(), 0, 8000);
        new DebugAccountRouter().register();
        ModuleRegistry.register(RouterApis.CustomizeApi.class, (RouterApis.CustomizeApi) () -> null);
        return stand;
    }

    static void stop(MediaStand stand) {
        if (stand != null) {
            stand.stop();
        }
    }

    /** Runs the main looper until the condition holds (the calls go to a worker and back). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, 30000);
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
