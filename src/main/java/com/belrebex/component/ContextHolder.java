/*
 * A single static slot for the Application: init writes it, and both getters read it, returning
 * null until init runs.
 */
package com.belrebex.component;

import android.app.Application;
import android.content.Context;

/**
 * 持有应用级 Context。Application.onCreate 中先调用 init，其后各处通过 get/getContext 取用。
 */
public class ContextHolder {

    private static Application sApplication;

    public static void init(Application application) {
        // Any later call replaces the stored instance, and null is accepted.
        sApplication = application;
    }

    public static Application get() {
        return sApplication;
    }

    public static Context getContext() {
        return sApplication;
    }
}
