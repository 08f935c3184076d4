/*
 * Bean holding one person's status as copied from the server record, with no logic besides
 * accessors.
 */
package com.belrebex.qoffice.userstatus.model;

/**
 * 一个人的状态（服务器 USInfo）：0 正常，1 请假，2 外出，3 出差，4 休假；
 * 非正常状态带说明和起止时间（毫秒）。
 */
public class UserStatusVO {

    private String uid;
    /**
     * Not range-checked: whatever value the server sends is stored as it is.
     */
    private int status;
    private String desc;
    /**
     * Reads 0 until set, for example for a person in normal status.
     */
    private long beginTime;
    private long endTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
