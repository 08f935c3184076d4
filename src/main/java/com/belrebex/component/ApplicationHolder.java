/*
 * Returns the Application stored by ContextHolder.init as a Context, or null before init.
 */
package com.belrebex.component;

import android.content.Context;

/**
 * 应用级 Context，取自 ContextHolder。
 */
public class ApplicationHolder {

    public static Context getContext() {
        return ContextHolder.getContext();
    }
}
