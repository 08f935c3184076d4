/*
 * Serializable holder for one subtask entry as listed in TaskVO.subTasks: its id, status, text,
 * charger and own subtask count.
 */
package com.belrebex.qoffice.biz.task.model;

import java.io.Serializable;

/**
 * 子任务的简要信息
 */
public class SimpleTaskVO implements Serializable {
    private long taskId;
    private int status;
    private String content;
    /**
     * The charger is a TaskUserVO, so equals compares it by uid.
     */
    private TaskUserVO charger;
    /**
     * Stored as given; nothing here derives it from a list.
     */
    private int subTaskCount;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public TaskUserVO getCharger() {
        return charger;
    }

    public void setCharger(TaskUserVO charger) {
        this.charger = charger;
    }

    public int getSubTaskCount() {
        return subTaskCount;
    }

    public void setSubTaskCount(int subTaskCount) {
        this.subTaskCount = subTaskCount;
    }
}
