/*
 * Tracks whether the app is in the foreground through two static flags, by being registered once
 * as the application's activity lifecycle callback. A resume marks the app as foreground and
 * cancels any pending check. When the app was in the background and the account is logged in, a
 * resume either posts a foreground event and starts the sync, contact sync and async work, or only
 * posts the not-save event. A pause sets the paused flag and schedules a check 500 ms later, which
 * clears the foreground flag only if no activity resumed in the meantime. Each resume or pause
 * also stores the current activity, or null, in ActivityTracker.
 */
package com.belrebex.qoffice;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.belrebex.component.async.task.AfterCallListener;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.ActivityTracker;
import com.belrebex.core.eventbus.EventEntryForeground;
import com.belrebex.core.eventbus.EventEntryForegroundNotSave;
import com.belrebex.core.util.AppUtils;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.app.EventIds;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.file.EventReporter;

import de.greenrobot.event.EventBus;

/**
 * 前后台监测
 */

public class AppForegroundWatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Set to true on every resume, and set to false only by the delayed check that a pause
     * schedules.
     */
    public static boolean inForeground = false;//前台
    /**
     * True from a pause until the next resume. The delayed check needs it, so that a resume inside
     * the 500 ms window keeps the app in the foreground.
     */
    public static boolean paused = true;

    private Handler handler = new Handler();
    /**
     * Holds the delayed check from the latest pause, so that a resume or a second pause can cancel
     * it before it runs.
     */
    private Runnable pendingReset;

    private final static AppForegroundWatcher instance = new AppForegroundWatcher();

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(instance);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Read before inForeground is set, so only the first resume after the app went to the
        // background runs the entry work below.
        boolean wasBackground = !inForeground;
        inForeground = true;
        if (pendingReset != null) {
            handler.removeCallbacks(pendingReset);
        }
        if (wasBackground && AccountManager.getInstance().isLoggedIn()) {
            if (!AppBaseActivity.notSave) {
                EventBus.getDefault().post(new EventEntryForeground());
                EventReporter.onEvent(EventIds.APP_ENTER_FOREGROUND);
                AppContext.getInstance().getSyncManager().getSyncTask().start();
                AppContext.getInstance().getContactManager().syncContacts(false, new AfterCallListener() {
                    @Override
                    public void onAfterCall() {
                        super.onAfterCall();
                        // The listener runs after the contact sync finishes. The follow-up runs
                        // only for an AppBaseActivity that is not finished by then.
                        if (activity instanceof AppBaseActivity) {
                            if (!((AppBaseActivity) activity).isFinished()) {
                                AppUtils.handleAfterSync(activity);
                            }
                        }
                    }
                });
                AppContext.getInstance().getAsyncTaskManager().doAsync();
            } else {
                EventBus.getDefault().post(new EventEntryForegroundNotSave());
            }
        }
        ActivityTracker.getInstance().setActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (pendingReset != null) {
            handler.removeCallbacks(pendingReset);
        }
        // 延迟确认是否已切到后台
        handler.postDelayed(pendingReset = () -> {
            // Example: activity A pauses, then activity B resumes 200 ms later. The resume sets
            // paused to false and removes this runnable, so inForeground stays true. If nothing
            // resumes, the runnable runs after 500 ms and marks the app as background.
            if (inForeground && paused) {
                inForeground = false;
            }
        }, 500);
        ActivityTracker.getInstance().setActivity(null);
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
