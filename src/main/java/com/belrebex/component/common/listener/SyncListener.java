/*
 * One-method interface a caller implements to hear that a sync has finished.
 */
package com.belrebex.component.common.listener;

/**
 * 同步结束的通知。
 */
public interface SyncListener {

    void onAfterCall();
}
