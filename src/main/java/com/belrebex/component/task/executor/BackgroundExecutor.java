/*
 * Adds a prioritized, named task path beside the inherited execute, which goes to the shared
 * component pool. newTask wraps a Runnable in a Task, the with methods set it up, and start
 * submits it to a separate two-thread pool whose priority queue orders waiting tasks by compareTo.
 * Each Task renames its worker thread while it runs.
 */
package com.belrebex.component.task.executor;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 后台任务。execute 直接放入组件线程池；newTask 先配置优先级、标签与名称，再 start：
 * 优先级高的先执行，同优先级按提交顺序，运行时线程名为 "标签-名称"。
 */
public class BackgroundExecutor extends com.belrebex.component.thread.pool.BackgroundExecutor {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    /**
     * Two threads over a PriorityBlockingQueue: ordering applies only to tasks waiting in the
     * queue, so a task started while a thread is free runs at once whatever its priority.
     */
    private static final ThreadPoolExecutor TASK_EXECUTOR = new ThreadPoolExecutor(2, 2, 30L,
            TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());

    static {
        TASK_EXECUTOR.allowCoreThreadTimeOut(true);
    }

    public static Task newTask(Runnable runnable) {
        return new Task(runnable);
    }

    public static class Task implements Runnable, Comparable<Task> {
        private final Runnable runnable;
        /**
         * Taken when newTask creates the Task, not at start, so equal priorities run in creation
         * order.
         */
        private final long sequence = SEQUENCE.incrementAndGet();
        private int priority;
        private String tag = "task";
        private String name = "";

        Task(Runnable runnable) {
            this.runnable = runnable;
        }

        public Task withPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Task withTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Task withName(String name) {
            this.name = name;
            return this;
        }

        public void start() {
            TASK_EXECUTOR.execute(this);
        }

        @Override
        public void run() {
            Thread thread = Thread.currentThread();
            String oldName = thread.getName();
            thread.setName(tag + "-" + name);
            try {
                runnable.run();
            } finally {
                // Restored in finally so a pooled thread does not keep a task's name after the
                // task ends or throws.
                thread.setName(oldName);
            }
        }

        @Override
        public int compareTo(Task other) {
            if (priority != other.priority) {
                // Higher priority sorts first: priority 5 against 1 gives -1, so the priority-5
                // task leaves the queue first.
                return priority > other.priority ? -1 : 1;
            }
            return sequence < other.sequence ? -1 : (sequence == other.sequence ? 0 : 1);
        }
    }
}
