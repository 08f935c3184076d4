/*
 * Starts one monitoring session on the first initLorvatec call. It draws a random session id into
 * ManagerConstants, stores the current network in StateManager's session state, writes an app
 * start record through MonitorDao.insertApplicationInfo, and marks the first start in the
 * FirstStart table when MonitorDao reports none. It then registers PageTracker on the Application.
 * PageTracker stores a page row each time an activity resumes and asks MonitorDao to close it on
 * pause. Page rows read the session id and network type from that shared static state, so
 * initLorvatec must run before any page is tracked.
 */
package com.lorvatec.monitor;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorvatec.monitor.imp.AppStartRecord;
import com.lorvatec.monitor.imp.PageRecord;
import com.lorvatec.monitor.manager.ManagerConstants;
import com.lorvatec.monitor.state.StateManager;
import com.lorvatec.monitor.storage.DatabaseManager;
import com.lorvatec.monitor.storage.MonitorDao;

import java.util.UUID;

/**
 * The Lorvatec usage monitor: starts a session when the app starts and records the app start and
 * every screen visit in its database (MonitorDao), where they wait for upload. This build has no
 * upload address, so records are only kept (MonitorDao reads back the last 15 days); the app key and
 * channel would identify the uploads.
 */
public class LorvatecMonitorAgent {

    /**
     * Eager singleton; its started flag makes the initialisation below happen once per loaded
     * class.
     */
    private static final LorvatecMonitorAgent instance = new LorvatecMonitorAgent();

    /**
     * Set on the first accepted initLorvatec call and never cleared, so later calls, even with
     * another key or channel, do nothing.
     */
    private boolean started;

    public static LorvatecMonitorAgent getInstance() {
        return instance;
    }

    private LorvatecMonitorAgent() {
    }

    /**
     * Synchronized so two concurrent first calls cannot both pass the started check; appKey and
     * channel are not read here. A null context returns without setting started, so a later call
     * with a context still starts the session.
     */
    public synchronized void initLorvatec(Context context, String appKey, String channel) {
        if (started || context == null) {
            return;
        }
        started = true;
        // Set before any record is built, because the start record below and every page row read
        // this shared id.
        ManagerConstants.sessionId = UUID.randomUUID().toString();
        StateManager.SessionState.getInstance().networkType = networkType(context);

        MonitorDao dao = MonitorDao.getInstance(context);
        // A null or empty value from MonitorDao.getFirstStart counts as the first start after
        // install; it is read before markFirstStart writes its row.
        boolean firstStart = TextUtils.isEmpty(MonitorDao.getFirstStart());
        if (firstStart) {
            markFirstStart(context);
        }
        AppStartRecord start = new AppStartRecord();
        start.installedFirstStart = firstStart ? "1" : "0";
        start.installedBackgroundStart = "0";
        start.startTime = String.valueOf(System.currentTimeMillis());
        start.sessionId = ManagerConstants.sessionId;
        start.networkType = StateManager.SessionState.getInstance().networkType;
        dao.insertApplicationInfo(start);
        dao.updateCampaignInfoTime(ManagerConstants.sessionId);

        // Lifecycle callbacks can only be registered on an Application; if the application context
        // is not one, no page visits are tracked.
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new PageTracker(app));
        }
    }

    private static void markFirstStart(Context context) {
        // Paired with closeDatabase in finally so DatabaseManager's open count stays balanced even
        // if insert throws; a null database (open failed) skips the insert but still closes.
        SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
        try {
            if (database != null) {
                ContentValues values = new ContentValues();
                values.put("firststart", String.valueOf(System.currentTimeMillis()));
                database.insert("FirstStart", null, values);
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /**
     * Reduces the active network to the three values session state uses: "none" without a
     * connected active network or ConnectivityManager, "wifi" for TYPE_WIFI, "mobile" for every
     * other type.
     */
    private static String networkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * Records each screen visit: a page row when a screen resumes, closed when it pauses.
     */
    private static final class PageTracker implements Application.ActivityLifecycleCallbacks {
        private final Context context;
        /**
         * Id of the previously resumed screen, stored as the next row's pageFrom; "" before any
         * screen has resumed.
         */
        private String lastPage = "";

        PageTracker(Context context) {
            this.context = context;
        }

        /**
         * A screen resumed twice gets a new row each time: going A, then B, then back to A gives
         * rows A from "", B from A, and A from B.
         */
        @Override
        public void onActivityResumed(Activity activity) {
            PageRecord record = new PageRecord();
            record.pageId = activity.getClass().getSimpleName();
            record.className = activity.getClass().getName();
            record.startTime = String.valueOf(System.currentTimeMillis());
            // Left empty here so completePageInfo on pause can fill it in.
            record.endTime = "";
            record.sessionId = ManagerConstants.sessionId;
            record.networkType = StateManager.SessionState.getInstance().networkType;
            record.pageFrom = lastPage;
            record.pageType = "0";
            MonitorDao.getInstance(context).insertPageInfo(record);
            lastPage = record.pageId;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Only the end time is passed, not the activity, so MonitorDao alone decides which row
            // is closed.
            MonitorDao.getInstance(context).completePageInfo(System.currentTimeMillis());
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
