/*
 * Pairs a download task key with its state, both set at construction.
 */
package com.belrebex.core.eventbus;

/**
 * 邮件附件下载状态：任务 key 和状态（1 完成，2 失败）。
 */
public class EventMailDownLoad {

    public String taskKey;
    public int state;

    public EventMailDownLoad(String taskKey, int state) {
        this.taskKey = taskKey;
        this.state = state;
    }
}
