/*
 * Submits each Runnable straight to the single shared pool held by Schedulers.INSTANCE.
 */
package com.belrebex.component.thread.pool;

/**
 * 在组件线程池中执行任务。
 */
public class BackgroundExecutor {

    public static void execute(Runnable runnable) {
        Schedulers.INSTANCE.getExecutor().execute(runnable);
    }
}
