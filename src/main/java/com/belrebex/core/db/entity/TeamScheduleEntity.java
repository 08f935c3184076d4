/*
 * Holds one team schedule entry as mutable fields, each with a getter and setter. It is filled
 * either field by field after the no-argument constructor or all at once by the full constructor,
 * which assigns arguments to same-named fields in order. Nothing is computed or checked: times,
 * editor details and reminder settings are returned exactly as stored.
 */
package com.belrebex.core.db.entity;

/**
 * 团队日程。
 */
public class TeamScheduleEntity {

    /**
     * scheduleId is the only wrapper-typed number here, so it alone can be null; teamId and every
     * time field read 0 when not set.
     */
    private Long scheduleId;
    private long teamId;
    private String content;
    private String address;
    private String remark;
    /**
     * The setters store begin and end independently; any ordering between them, or any unit for
     * them, is for the caller to keep.
     */
    private long beginTime;
    private long endTime;
    private long createTime;
    private long updateTime;
    private String creatorUid;
    private String creatorName;
    /**
     * The last-editor pair is separate from the creator pair, and setting a uid does not update
     * its matching name, so callers must set both members of a pair together to keep them
     * consistent.
     */
    private String lastEditorUid;
    private String lastEditorName;
    private String department;
    private int timeType;
    private int remindType;
    /**
     * Stored as given; nothing here ties remindMin to remindType or converts it.
     */
    private int remindMin;
    /**
     * A primitive boolean, false by default; its getter is getIsAllIn rather than isAllIn.
     */
    private boolean isAllIn;

    public TeamScheduleEntity() {
    }

    /**
     * Arguments are positional. Four adjacent long times and three adjacent int settings mean an
     * argument swapped inside either run still compiles and lands in the wrong field.
     */
    public TeamScheduleEntity(Long scheduleId, long teamId, String content, String address, String remark, long beginTime, long endTime, long createTime, long updateTime, String creatorUid, String creatorName, String lastEditorUid, String lastEditorName, String department, int timeType, int remindType, int remindMin, boolean isAllIn) {
        this.scheduleId = scheduleId;
        this.teamId = teamId;
        this.content = content;
        this.address = address;
        this.remark = remark;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.creatorUid = creatorUid;
        this.creatorName = creatorName;
        this.lastEditorUid = lastEditorUid;
        this.lastEditorName = lastEditorName;
        this.department = department;
        this.timeType = timeType;
        this.remindType = remindType;
        this.remindMin = remindMin;
        this.isAllIn = isAllIn;
    }

    public Long getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(Long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getLastEditorUid() {
        return lastEditorUid;
    }

    public void setLastEditorUid(String lastEditorUid) {
        this.lastEditorUid = lastEditorUid;
    }

    public String getLastEditorName() {
        return lastEditorName;
    }

    public void setLastEditorName(String lastEditorName) {
        this.lastEditorName = lastEditorName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public int getRemindMin() {
        return remindMin;
    }

    public void setRemindMin(int remindMin) {
        this.remindMin = remindMin;
    }

    public boolean getIsAllIn() {
        return isAllIn;
    }

    public void setIsAllIn(boolean isAllIn) {
        this.isAllIn = isAllIn;
    }
}
