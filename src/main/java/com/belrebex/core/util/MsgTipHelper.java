package com.belrebex.core.util;

import android.content.Context;

/**
 * Runs a one-time tip (intro mask, hint dialog) the first time a key is seen: the key is then
 * marked in the app-wide settings, so the tip never runs again on this device.
 */
public class MsgTipHelper {

    private static final String PREFIX = "msg_tip_shown_";

    public interface Callback {
        void onFirstUse();
    }

    public interface TipCallback {
        void onShow();
    }

    public MsgTipHelper(Context context) {
    }

    /**
     * Runs task when key has not been seen yet, then marks it seen.
     */
    public boolean showOnce(String key, Runnable task) {
        PreferenceManager prefs = PreferenceManager.getInstance();
        if (prefs.getBoolean(PREFIX + key, false)) {
            return false;
        }
        prefs.putBoolean(PREFIX + key, true);
        if (task != null) {
            task.run();
        }
        return true;
    }

    public boolean showFirstTime(String key, Runnable task) {
        return showOnce(key, task);
    }

    public boolean runIfFirstTime(String key, Runnable task) {
        return showOnce(key, task);
    }

    public boolean checkFirstUse(String key, Callback callback) {
        return showOnce(key, callback == null ? null : callback::onFirstUse);
    }

    public boolean show(String key, TipCallback callback) {
        return showOnce(key, callback == null ? null : callback::onShow);
    }
}
