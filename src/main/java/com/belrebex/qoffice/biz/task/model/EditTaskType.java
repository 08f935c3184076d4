/*
 * Describes one edit to a task as a sub-kind code, a kind derived from that code, and a result
 * filled in later.
 */
package com.belrebex.qoffice.biz.task.model;

/**
 * 一次任务修改的种类与结果。typeSub 为具体修改项：1 内容、2 截止时间、3 进度、4 星标、5 提醒，
 * 100 完成状态、101 负责人、102 参与人。完成状态的修改 type 为 1，其余为 0。result 0 表示成功
 */
public class EditTaskType {
    public static final int CONTENT = 1;
    public static final int DEADLINE = 2;
    public static final int PROGRESS = 3;
    public static final int LEVEL = 4;
    public static final int REMIND = 5;
    public static final int STATUS = 100;
    public static final int CHARGER = 101;
    public static final int MEMBERS = 102;

    private final int type;
    private final int typeSub;
    /**
     * Starts at -1 so that an edit whose outcome has not been set is not mistaken for success (0).
     */
    private int result = -1;

    public EditTaskType(int typeSub) {
        this.typeSub = typeSub;
        // For example, new EditTaskType(100) gets type 1, and new EditTaskType(2) gets type 0.
        this.type = typeSub == STATUS ? 1 : 0;
    }

    public int getType() {
        return type;
    }

    public int getTypeSub() {
        return typeSub;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
