/*
 * Lazily creates one process-wide wrapper around a private SharedPreferences file, on the first
 * getInstance call. It offers boolean reads and writes, a snapshot of all values, and raw editor
 * access.
 */
package com.belrebex.component.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrebex.component.ContextHolder;

import java.util.Map;

/**
 * 组件自用的 SharedPreferences（文件 component_prefs）。
 */
public class PrefsManager {

    private static final String PREFS_NAME = "component_prefs";

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile PrefsManager sInstance;

    private final SharedPreferences prefs;

    private PrefsManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance() {
        if (sInstance == null) {
            synchronized (PrefsManager.class) {
                if (sInstance == null) {
                    // The context is taken from ContextHolder on the first call only; later calls
                    // reuse this instance.
                    sInstance = new PrefsManager(ContextHolder.getContext());
                }
            }
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory value at once and writes to disk in the background without
        // reporting failure.
        prefs.edit().putBoolean(key, value).apply();
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public SharedPreferences.Editor getEditor() {
        // Returns a new editor; its changes take effect only when the caller commits or applies
        // it.
        return prefs.edit();
    }
}
