/*
 * Base class for a background task's callbacks; each hook has an empty default and doBackground
 * returns null, so a subclass overrides only what it needs. progress captures its arguments and
 * posts a Runnable to the main handler, so each onProgress call runs after main-thread work
 * already queued.
 */
package com.belrebex.component.task.callback;

import com.belrebex.component.HandlerHolder;

/**
 * 后台任务的回调。执行者先在主线程调用 onBeforeCall，再在工作线程调用 doBackground；
 * 其返回值交给 onComplete，抛出的异常交给 onException，被取消时调用 onCancelled，
 * 最后调用 onAfterCall。除 doBackground 外都在主线程调用。
 */
public abstract class AfterCallListener<T> {

    public T doBackground() throws Exception {
        return null;
    }

    public void onBeforeCall() {
    }

    public void onComplete(T result) {
    }

    public void onException(Throwable e) {
    }

    public void onCancelled() {
    }

    public void onAfterCall() {
    }

    public void onProgress(long bytesRead, long bytesTotal, Object... values) {
    }

    /**
     * 可在任意线程调用，onProgress 在主线程执行。
     */
    public void progress(final long bytesRead, final long bytesTotal, final Object... values) {
        HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onProgress(bytesRead, bytesTotal, values);
            }
        });
    }
}
