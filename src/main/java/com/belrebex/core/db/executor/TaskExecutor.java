/*
 * A single shared instance hands every task to one executor, so tasks from all callers share one
 * queue.
 */
package com.belrebex.core.db.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 数据库相关的后台任务：一个后台线程，按提交顺序逐个执行。
 */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "db-task");
        // A daemon thread, so it does not keep the process alive; tasks still queued at exit may
        // never run.
        thread.setDaemon(true);
        return thread;
    });

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
