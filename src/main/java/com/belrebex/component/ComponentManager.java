/*
 * Eagerly created singleton that forwards getMainHandler to HandlerHolder, so both hand out the
 * same main-looper Handler.
 */
package com.belrebex.component;

import android.os.Handler;

/**
 * 组件公共对象入口，主线程 Handler 与 HandlerHolder 共用。
 */
public class ComponentManager {

    private static final ComponentManager INSTANCE = new ComponentManager();

    public static ComponentManager getInstance() {
        return INSTANCE;
    }

    public Handler getMainHandler() {
        return HandlerHolder.getInstance().getMainHandler();
    }
}
