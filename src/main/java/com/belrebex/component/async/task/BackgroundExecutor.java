/*
 * Wraps one Runnable so it can be built now and submitted later: create stores it, and each
 * execute call hands that same Runnable to the shared pool from Schedulers, so calling execute
 * twice runs it twice.
 */
package com.belrebex.component.async.task;

import com.belrebex.component.thread.pool.Schedulers;

/**
 * 先用 create 包装任务，再调用 execute 放入组件线程池。
 */
public class BackgroundExecutor {

    private final Runnable runnable;

    private BackgroundExecutor(Runnable runnable) {
        this.runnable = runnable;
    }

    public static BackgroundExecutor create(Runnable runnable) {
        return new BackgroundExecutor(runnable);
    }

    public void execute() {
        Schedulers.INSTANCE.getExecutor().execute(runnable);
    }
}
