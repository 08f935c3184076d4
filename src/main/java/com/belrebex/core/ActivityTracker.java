/*
 * Holds one process-wide weak reference to an Activity, so other code can reach the current screen
 * without keeping that screen from being garbage collected.
 */
package com.belrebex.core;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityTracker {

    private static ActivityTracker instance = new ActivityTracker();
    private WeakReference<Activity> activityRef;

    public static ActivityTracker getInstance() {
        return instance;
    }

    private ActivityTracker() {
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public void setActivity(Activity activity) {
        // Null clears the existing reference in place rather than replacing it, so getActivity
        // then returns null.
        if (activity == null) {
            if (activityRef != null) {
                activityRef.clear();
            }
            return;
        }
        this.activityRef = new WeakReference<Activity>(activity);
    }

}
