/*
 * Adds runOnBackground, another name for the inherited execute that submits to the shared pool.
 */
package com.belrebex.component.thread.executor;

/**
 * 在组件线程池中执行任务。
 */
public class BackgroundExecutor extends com.belrebex.component.thread.pool.BackgroundExecutor {

    public static void runOnBackground(Runnable runnable) {
        execute(runnable);
    }
}
