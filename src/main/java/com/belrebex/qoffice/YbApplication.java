/*
 * Sets up the process for the app. attachBaseContext installs multidex before any other code runs.
 * onCreate initializes Bootstrap, ContextHolder and AppUtils in every process, then returns unless
 * the process name read from /proc equals the package name. Only the main process goes on to set
 * the mail temp directory, the analytics channel, logging, the X5 web core on a background thread,
 * the dispatch server, the image pipeline, the database, the account manager, route and service
 * providers, an RxJava error handler, the foreground watcher and, when enabled, the monitor agent.
 */
package com.belrebex.qoffice;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import bootstrap.Bootstrap;

import com.lorvatec.monitor.LorvatecMonitorAgent;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fsck.k9.mail.internet.BinaryTempFileBody;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;
import com.belrebex.component.ContextHolder;
import com.belrebex.component.aace.AceManager;
import com.belrebex.component.aace.AaceManager;
import com.belrebex.component.async.task.BackgroundExecutor;
import com.belrebex.component.util.ClipboardUtils;
import com.belrebex.core.common.CommonRouteHandler;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.ImageCacheHelper;
import com.belrebex.core.util.LogUtils;
import com.belrebex.core.util.PropertiesConfig;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.UiHelper;
import com.belrebex.pedometer.dao.StepCountService;
import com.belrebex.qoffice.biz.advert.data.AdRouterService;
import com.belrebex.qoffice.biz.contacts.data.impl.PublicContactManager;
import com.belrebex.qoffice.biz.contacts.data.impl.PublicSearchManager;
import com.belrebex.qoffice.biz.im.StepForwardService;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.login.data.LoginRouteProvider;
import com.belrebex.qoffice.biz.persondetail.manager.PersonDetailManager;
import com.belrebex.router.NativeRouter;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class YbApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing multidex here lets classes from secondary dex files load before onCreate uses
        // them.
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Bootstrap.init(this);
        ContextHolder.init(this);
        AppUtils.init();
        // Other processes stop here, so they get only the three initializers above.
        if (!isMainProcess()) {
            return;
        }

        BinaryTempFileBody.setTempDirectory(ContextHolder.get().getCacheDir());
        initAnalyticsChannel();
        LogUtils.init();

        initX5();

        initAllotServer();

        MobclickAgent.openActivityDurationTrack(false);

        Fresco.initialize(this, ImageCacheHelper.getPipelineConfig(this));

        DbManager.getInstance().init();

        AaceManager.getInstance().init();

        AccountManager.getInstance();

        registerManagers();

        NativeRouter.packageName = "com.belrebex.sscy";

        // 吞掉未处理的 RxJava 异常
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(throwable -> {
        });

        // Activity callbacks start only after this call. On resume the watcher uses AccountManager
        // and AppContext.
        AppForegroundWatcher.register(this);

        if (UiHelper.isMonitorEnabled()) {
            LorvatecMonitorAgent.getInstance().initLorvatec(ContextHolder.get(), "YOUR_LORVATEC_APP_KEY", "GooglePlay");
        }

    }


    private void initX5() {
        if (ClipboardUtils.isDeviceBrand("xiaomi")) {

        } else if (ClipboardUtils.isDeviceBrand("360")) {

        } else if (ClipboardUtils.isDeviceBrand("qiku")) {

        }

        // The X5 setup runs on a background executor, so onCreate does not wait for it. Any
        // exception from the setup is ignored.
        BackgroundExecutor.create(() -> {
            try {
                QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
                    @Override
                    public void onViewInitFinished(boolean arg0) {
                        //x5內核优化  在这里可以获取到内核同意后的状态  arg0是否成功
                    }

                    @Override
                    public void onCoreInitFinished() {

                    }
                });
            } catch (Exception e) {

            }
        }).execute();
    }

    /**
     * 初始化友盟统计渠道
     */
    private void initAnalyticsChannel() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {

        }
        // Analytics is configured only when the package meta-data can be read and the APK carries
        // a non-empty channel. In any other case this method configures nothing.
        if (appInfo != null) {
            String appkey = appInfo.metaData.getString("UMENG_APPKEY");
            // The channel is read from the installed APK file at the package code path.
            final ChannelInfo channelInfo = ChannelReader.get(new File(ContextHolder.get()
                    .getPackageCodePath()));
            if (channelInfo != null) {
                String channelKey = channelInfo.getChannel();
                Log.d("tag", "@@@@ channel : " + channelKey);
                if (!TextUtils.isEmpty(channelKey)) {
                    MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, appkey, channelKey));
                }
            }
        }
    }

    private boolean isMainProcess() {
        String packageName = getPackageName();
        // The name is compared with the package name. A secondary process such as "package:remote"
        // differs and returns false, and so does a name that cannot be read.
        String processName = getProcessName(Process.myPid());
        if (TextUtils.isEmpty(processName) || !packageName.equals(processName)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 根据Pid得到进程名
     */
    public static String getProcessName(int pid) {
        String processName = null;
        BufferedReader in = null;
        try {
            // cmdline holds the process name followed by NUL characters. trim removes them,
            // because trim strips every character up to U+0020.
            File file = new File("/proc/" + pid + "/cmdline");
            in = new BufferedReader(new FileReader(file));
            processName = in.readLine();
            processName = processName.trim();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an empty file where readLine returns null, makes the result
            // null.
            processName = null;
        }
        return processName;
    }

    private void registerManagers() {
        new PersonDetailManager().register();
        new PublicContactManager().register();
        new AdRouterService().register();
        new CommonRouteHandler().register();
        new StepForwardService().register();
        new PublicSearchManager().register();
        new StepCountService().register();
        new LoginRouteProvider().register();
    }

    private void initAllotServer() {
        // A non-empty server saved in the global preferences replaces the built-in dispatch
        // address, and properties are loaded for that server. Otherwise the fixed address is used.
        String server = PreferenceManager.getGlobal().getStringOrDefault("allot_server_1", "");
        if (!TextUtils.isEmpty(server)) {
            AceManager.getInstance().setAllotServer(server);
            PropertiesConfig.loadProperties(server);
        } else {
            AceManager.getInstance().setAllotAddress("dispatch.example", 13000, -1);
        }
    }


}
