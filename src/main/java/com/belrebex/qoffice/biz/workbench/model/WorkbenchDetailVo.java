/*
 * Carries one workbench item across the protocol, database and view layers as a mutable bean that
 * WorkbenchMapper fills and copies field by field. The fields are plain values apart from three
 * JSON strings. getApproveStatus() decodes extendedData on each call, and clone() gives a
 * field-by-field copy for items that recur.
 */
package com.belrebex.qoffice.biz.workbench.model;

import com.belrebex.component.util.CommonUtils;

import java.io.Serializable;

/**
 * 工作台（日程）的一项：会议、提醒、任务、通知、团队日程、手机日历事件等，按 workbenchType 区分。
 * teamJoiners 与 fromUser 是 JSON 文本。conflictStates 为 1 表示与同一天的别的项时间冲突。
 */
public class WorkbenchDetailVo implements Serializable, Cloneable {

    /**
     * The item's id as copied by the mappers.
     */
    private long bid;
    /**
     * Selects which time the week view counts. WorkbenchMapper.itemTime uses startTime for types
     * 3, 7, 10 and 999, and remindTime for every other type.
     */
    private int workbenchType;
    private String title;
    private int contentType;
    private int timeType;
    private boolean allIn;
    /**
     * The times are epoch milliseconds. The week summary passes them straight to
     * Calendar.setTimeInMillis.
     */
    private long startTime;
    private long endTime;
    /**
     * Used as the item's time in the week view for every type not listed under workbenchType.
     */
    private long remindTime;
    private long eventStartTime;
    private long eventEndTime;
    private int fromSource;
    private long teamId;
    private boolean creatorJoiner;
    private String teamJoiners;
    private String fromUser;
    private String extra;
    private String extendedData;
    /**
     * In the week summary, 0 here, or 1 in updateStatus, marks the item's period as having
     * something unread.
     */
    private int readStatus;
    private int updateStatus;
    /**
     * The week summary counts an item as not rejected only when this is 0.
     */
    private int cancelStatus;
    /**
     * The value 1 marks a time clash with another item of the same day.
     */
    private int conflictStates;
    /**
     * Its getter is named getAllDay rather than isAllDay. Code reading the bean by property name
     * needs that exact form.
     */
    private boolean allDay;

    public long getBid() {
        return bid;
    }

    public void setBid(long bid) {
        this.bid = bid;
    }

    public int getWorkbenchType() {
        return workbenchType;
    }

    public void setWorkbenchType(int workbenchType) {
        this.workbenchType = workbenchType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public boolean isAllIn() {
        return allIn;
    }

    public void setAllIn(boolean allIn) {
        this.allIn = allIn;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public long getEventStartTime() {
        return eventStartTime;
    }

    public void setEventStartTime(long eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    public long getEventEndTime() {
        return eventEndTime;
    }

    public void setEventEndTime(long eventEndTime) {
        this.eventEndTime = eventEndTime;
    }

    public int getFromSource() {
        return fromSource;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

    public boolean isCreatorJoiner() {
        return creatorJoiner;
    }

    public void setCreatorJoiner(boolean creatorJoiner) {
        this.creatorJoiner = creatorJoiner;
    }

    public String getTeamJoiners() {
        return teamJoiners;
    }

    public void setTeamJoiners(String teamJoiners) {
        this.teamJoiners = teamJoiners;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtendedData() {
        return extendedData;
    }

    public void setExtendedData(String extendedData) {
        this.extendedData = extendedData;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public int getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(int cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public int getConflictStates() {
        return conflictStates;
    }

    public void setConflictStates(int conflictStates) {
        this.conflictStates = conflictStates;
    }

    /**
     * 会议室申请的审批状态，取自 extendedData；没有时为 {@link ApproveStatusVO#APPROVE_STATUS_NOT_ATTACH}。
     */
    public int getApproveStatus() {
        // Parses the JSON on every call with nothing cached, so calling it in a bind loop repeats
        // the parse. A null result from fromJson2 falls back to the not-attached status.
        ApproveStatusVO status = CommonUtils.fromJson2(extendedData, ApproveStatusVO.class);
        return status == null ? ApproveStatusVO.APPROVE_STATUS_NOT_ATTACH : status.getMeetRoomApproveStatus();
    }

    public boolean getAllDay() {
        return allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    /**
     * 浅拷贝：同一重复提醒在不同时间的各次出现各用一份。
     */
    @Override
    public WorkbenchDetailVo clone() {
        // Object.clone copies every field. The three JSON strings are shared, which is harmless
        // because Strings cannot change.
        try {
            return (WorkbenchDetailVo) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this exception does not occur. It is rethrown as
            // an AssertionError so callers need not catch it.
            throw new AssertionError(e);
        }
    }
}
