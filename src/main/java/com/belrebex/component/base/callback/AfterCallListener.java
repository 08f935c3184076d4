/*
 * Base for pull-task callbacks with empty default methods, so a subclass overrides only what it
 * needs.
 */
package com.belrebex.component.base.callback;

/**
 * 拉取任务的回调：onDownload 报告本次新取到的条数，onComplete 在任务结束时调用。
 */
public abstract class AfterCallListener<T> {

    public void onDownload(int total) {
    }

    public void onComplete(T entity) {
    }
}
