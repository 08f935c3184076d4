/*
 * Pairs an operation type with the affected task; the no-argument constructor leaves operType 0
 * and taskVO null.
 */
package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.task.model.TaskVO;

/**
 * 任务变化，operType 为操作种类。
 */
public class EventTaskMessage {

    public int operType;
    public TaskVO taskVO;

    public EventTaskMessage() {
    }

    public EventTaskMessage(int operType, TaskVO taskVO) {
        this.operType = operType;
        this.taskVO = taskVO;
    }
}
