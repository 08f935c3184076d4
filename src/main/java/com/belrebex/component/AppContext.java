/*
 * Static facade over ContextHolder: init stores the Application there, and every getter returns
 * that same stored instance, which stays null until init runs.
 */
package com.belrebex.component;

import android.app.Application;
import android.content.Context;

/**
 * 组件层的应用上下文入口，与 ContextHolder 共用同一个 Application。
 */
public class AppContext {

    /**
     * A later call replaces the stored instance.
     */
    public static void init(Application application) {
        ContextHolder.init(application);
    }

    public static Application getInstance() {
        return ContextHolder.get();
    }

    public static Application getApplication() {
        return ContextHolder.get();
    }

    public static Context getContext() {
        return ContextHolder.get();
    }

    public static Context get() {
        return ContextHolder.get();
    }
}
