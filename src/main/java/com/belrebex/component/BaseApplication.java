/*
 * Returns the Application stored by ContextHolder.init, or null before init runs.
 */
package com.belrebex.component;

import android.app.Application;

/**
 * 当前 Application 实例，取自 ContextHolder。
 */
public class BaseApplication {

    public static Application getInstance() {
        return ContextHolder.get();
    }
}
