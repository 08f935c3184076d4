/*
 * Single-instance enum that builds the component thread pool once, when the enum is first used,
 * and hands it out through getExecutor.
 */
package com.belrebex.component.thread.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 组件共用的后台线程池。
 */
public enum Schedulers {
    INSTANCE;

    private final ExecutorService executor;

    Schedulers() {
        // At least two core threads: one processor gives 2, eight give 8.
        int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
        // Threads past the core count are made only when the queue refuses a task; an unbounded
        // LinkedBlockingQueue never refuses, so at most cores threads run.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(cores, cores * 2, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    private final AtomicInteger count = new AtomicInteger();

                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "component-pool-" + count.incrementAndGet());
                        thread.setPriority(Thread.NORM_PRIORITY - 1);
                        return thread;
                    }
                });
        // Lets idle core threads exit after 30 seconds, so the pool holds no threads while unused.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
