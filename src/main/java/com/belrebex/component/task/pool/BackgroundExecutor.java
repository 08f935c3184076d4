package com.belrebex.component.task.pool;

/**
 * 在组件线程池中执行任务。
 */
public class BackgroundExecutor extends com.belrebex.component.thread.pool.BackgroundExecutor {
}
