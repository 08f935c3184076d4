/*
 * IO hands out the same shared pool as thread.pool.Schedulers.INSTANCE; no separate executor is
 * created.
 */
package com.belrebex.component.thread.scheduler;

import java.util.concurrent.Executor;

/**
 * 按用途划分的执行器；IO 使用组件线程池。
 */
public enum Schedulers {
    IO;

    public Executor executor() {
        return com.belrebex.component.thread.pool.Schedulers.INSTANCE.getExecutor();
    }
}
