/*
 * Serializable holder for one task as the screens use it: the ids that place it in a tree, its
 * text, state, deadline, people, reminder settings and counters, and a short view of its parent
 * and subtasks. It has no logic beyond field defaults: remindFrequency starts at -1, every other
 * numeric field starts at 0, and references start as null.
 */
package com.belrebex.qoffice.biz.task.model;

import java.io.Serializable;
import java.util.List;

/**
 * 任务。status 0 进行中、1 已完成；level 1 为星标；filterType 101 我负责、100 我委派、102 我参与；
 * remindType 0 为不提醒，remindFrequency -1 为不提醒
 */
public class TaskVO implements Serializable {
    private long taskId;
    /**
     * When a loaded parent has this set to 0, AddTaskPresenter fills it with the task's own id, so
     * for such a task firstId equals taskId.
     */
    private long firstId;
    private long parentId;
    private String content;
    private int status;
    private int level;
    private int progress;
    /**
     * AddTaskPresenter compares this with a reminder time converted to milliseconds and skips that
     * check when the value is 0 or less.
     */
    private long deadline;
    private long createTime;
    private long modifyTime;
    private TaskUserVO creator;
    private TaskUserVO charger;
    /**
     * The setter keeps the list reference passed in; no copy is made.
     */
    private List<TaskUserVO> members;
    /**
     * remindType and remindFrequency are separate fields, and nothing here keeps them consistent.
     */
    private int remindType;
    /**
     * Starts at -1 so a new task has no reminder until one is picked; TaskRemindActivity returns
     * -1, 0, 1, 2, 3 or 4.
     */
    private int remindFrequency = -1;
    /**
     * The format depends on the frequency, as built by TaskRemindActivity. Frequency 0 uses a full
     * date and time in yyyy-MM-dd HH:mm, 1 and 2 use just HH:mm, and 3 and 4 use a day number and
     * the time, e.g. "3 09:30". The value is empty when there is no reminder.
     */
    private String remindTime;
    private int commentCounts;
    /**
     * Counters are stored as sent; nothing here checks that finished subtasks stay at or below the
     * total or that either count matches subTasks.
     */
    private int subTaskCounts;
    private int finishedSubTaskCounts;
    private int filterType;
    private boolean remind;
    private boolean read;
    /**
     * The parent's status and text are held on the task itself; nothing here updates them when the
     * parent changes.
     */
    private int parentStatus;
    private String parentContent;
    /**
     * Holds SimpleTaskVO entries, which must stay Serializable for a TaskVO to serialize.
     */
    private List<SimpleTaskVO> subTasks;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getFirstId() {
        return firstId;
    }

    public void setFirstId(long firstId) {
        this.firstId = firstId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public TaskUserVO getCreator() {
        return creator;
    }

    public void setCreator(TaskUserVO creator) {
        this.creator = creator;
    }

    public TaskUserVO getCharger() {
        return charger;
    }

    public void setCharger(TaskUserVO charger) {
        this.charger = charger;
    }

    public List<TaskUserVO> getMembers() {
        return members;
    }

    public void setMembers(List<TaskUserVO> members) {
        this.members = members;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public int getRemindFrequency() {
        return remindFrequency;
    }

    public void setRemindFrequency(int remindFrequency) {
        this.remindFrequency = remindFrequency;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public int getCommentCounts() {
        return commentCounts;
    }

    public void setCommentCounts(int commentCounts) {
        this.commentCounts = commentCounts;
    }

    public int getSubTaskCounts() {
        return subTaskCounts;
    }

    public void setSubTaskCounts(int subTaskCounts) {
        this.subTaskCounts = subTaskCounts;
    }

    public int getFinishedSubTaskCounts() {
        return finishedSubTaskCounts;
    }

    public void setFinishedSubTaskCounts(int finishedSubTaskCounts) {
        this.finishedSubTaskCounts = finishedSubTaskCounts;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getParentStatus() {
        return parentStatus;
    }

    public void setParentStatus(int parentStatus) {
        this.parentStatus = parentStatus;
    }

    public String getParentContent() {
        return parentContent;
    }

    public void setParentContent(String parentContent) {
        this.parentContent = parentContent;
    }

    public List<SimpleTaskVO> getSubTasks() {
        return subTasks;
    }

    public void setSubTasks(List<SimpleTaskVO> subTasks) {
        this.subTasks = subTasks;
    }
}
