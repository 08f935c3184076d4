/*
 * Debug Application that calls AppContext.init in every process and runs the rest of the setup
 * only in the main process. That setup covers analytics settings, Fresco, logging, the Aace server
 * connection, stub router modules, the database and a fixed user name. Router registration happens
 * before DbManager.init, and the user name is set last.
 */
package com.belrebex.pedometer.debug;

import android.app.ActivityManager;
import android.support.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.belrebex.component.AppContext;
import com.belrebex.component.aace.AceManager;
import com.belrebex.component.aace.AaceManager;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.ImageCacheHelper;
import com.belrebex.core.util.LogUtils;
import com.belrebex.core.util.UserSession;
import com.belrebex.pedometer.debug.router.DebugAccountRouter;
import com.belrebex.pedometer.debug.router.DebugProfileRouter;
import com.belrebex.router.ModuleRegistry;
import com.belrebex.router.RouterApis;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PedometerApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        AppContext.init(this);
        // Android creates the Application and calls onCreate once in each process of the app, so
        // the setup below is limited to the main process and other processes only get AppContext.
        if (isMainProcess()) {
            // Turns off Umeng's automatic per-activity duration tracking.
            MobclickAgent.openActivityDurationTrack(false);

            // Fresco has to be initialized before any Fresco view or image request is used; the
            // image pipeline config comes from ImageCacheHelper.
            Fresco.initialize(this, ImageCacheHelper.getPipelineConfig(this));

            LogUtils.init();

            // AceManager receives its server settings here, before AaceManager.start runs on the
            // next line.
            AceManager.getInstance().initServer("api-gateway.example", 13000, -1);
            AaceManager.getInstance().start();

            // debug routers
            registerDebugRouters();
            // as the app's own start and login do: the database the step counter keeps its counts
            // in, and the name of the (always logged in) debug user
            DbManager.getInstance().init();
            UserSession.getInstance().setMyName("测试用户");
        }

    }

    /**
     * Looks for this process's pid in the running-process list and counts it as the main process
     * when its name equals the package name, which Android uses as the main process name by
     * default. If nothing matches, the result is false.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private void registerDebugRouters() {
        // These two routers register themselves through their own register method, while the two
        // modules below go straight into ModuleRegistry under an explicit interface key.
        new DebugProfileRouter().register();
        new DebugAccountRouter().register();
        // no ad banner and no event reports in debug builds
        ModuleRegistry.register(RouterApis.CustomizeApi.class, (RouterApis.CustomizeApi) () -> null);
        // Stub account whose methods return fixed values whatever the caller asks: user id 0, an
        // empty token, and isEnabled false.
        ModuleRegistry.register(RouterApis.AccountApi.class, new RouterApis.AccountApi() {
            @Override
            public long getUserId() {
                return 0;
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
    }
}
