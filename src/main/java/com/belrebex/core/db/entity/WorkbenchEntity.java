/*
 * Holds one workbench item as mutable fields, each with a getter and setter; the full constructor
 * copies its 22 arguments into same-named fields in order. It carries two pairs of time fields,
 * three status codes, and several strings whose content is not read here. Nothing is validated or
 * derived, so the entity returns exactly what was stored.
 */
package com.belrebex.core.db.entity;

/**
 * 工作台的一项（日程、提醒、会议等）。teamJoiners、fromUser 为 JSON。
 */
public class WorkbenchEntity {

    /**
     * id is a nullable Long and bid is an Integer, so both can be null when not set.
     */
    private Long id;
    private Integer bid;
    private Integer workbenchType;
    private String title;
    private Integer contentType;
    private Integer timeType;
    private boolean isAllIn;
    /**
     * startTime, endTime and remindTime are nullable Longs; unboxing any of them without a null
     * check throws NullPointerException.
     */
    private Long startTime;
    private Long endTime;
    private Long remindTime;
    /**
     * Unlike startTime and endTime, the event times are primitive longs, so an unset value reads
     * 0. The two pairs are stored independently and never copied into each other.
     */
    private long eventStartTime;
    private long eventEndTime;
    private Integer fromSource;
    /**
     * A nullable Long, whereas TeamScheduleEntity keeps teamId as a primitive long; code copying
     * between them must handle null.
     */
    private Long teamId;
    private boolean isCreatorJoiner;
    /**
     * Each is stored as one string; this class does not parse or validate them.
     */
    private String teamJoiners;
    private String fromUser;
    private String extra;
    private String extendedData;
    /**
     * The three status codes are nullable Integers with no range check; an entity from the
     * no-argument constructor has all three null.
     */
    private Integer readStatus;
    private Integer updateStatus;
    private Integer cancelStatus;

    public WorkbenchEntity() {
    }

    /**
     * Arguments are positional, with runs of the same type: three Longs then two longs, four
     * Strings near the end, and three Integers last. A swap within a run compiles and silently
     * misplaces values.
     */
    public WorkbenchEntity(Long id, Integer bid, Integer workbenchType, String title, Integer contentType, Integer timeType, boolean isAllIn, Long startTime, Long endTime, Long remindTime, long eventStartTime, long eventEndTime, Integer fromSource, Long teamId, boolean isCreatorJoiner, String teamJoiners, String fromUser, String extra, String extendedData, Integer readStatus, Integer updateStatus, Integer cancelStatus) {
        this.id = id;
        this.bid = bid;
        this.workbenchType = workbenchType;
        this.title = title;
        this.contentType = contentType;
        this.timeType = timeType;
        this.isAllIn = isAllIn;
        this.startTime = startTime;
        this.endTime = endTime;
        this.remindTime = remindTime;
        this.eventStartTime = eventStartTime;
        this.eventEndTime = eventEndTime;
        this.fromSource = fromSource;
        this.teamId = teamId;
        this.isCreatorJoiner = isCreatorJoiner;
        this.teamJoiners = teamJoiners;
        this.fromUser = fromUser;
        this.extra = extra;
        this.extendedData = extendedData;
        this.readStatus = readStatus;
        this.updateStatus = updateStatus;
        this.cancelStatus = cancelStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBid() {
        return bid;
    }

    public void setBid(Integer bid) {
        this.bid = bid;
    }

    public Integer getWorkbenchType() {
        return workbenchType;
    }

    public void setWorkbenchType(Integer workbenchType) {
        this.workbenchType = workbenchType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public Integer getTimeType() {
        return timeType;
    }

    public void setTimeType(Integer timeType) {
        this.timeType = timeType;
    }

    /**
     * Returns a primitive, false when unset; callers must use the getIs prefix name, as with
     * getIsCreatorJoiner.
     */
    public boolean getIsAllIn() {
        return isAllIn;
    }

    public void setIsAllIn(boolean isAllIn) {
        this.isAllIn = isAllIn;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(Long remindTime) {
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

    public Integer getFromSource() {
        return fromSource;
    }

    public void setFromSource(Integer fromSource) {
        this.fromSource = fromSource;
    }

    public Long getTeamId() {
        return teamId;
    }

    public void setTeamId(Long teamId) {
        this.teamId = teamId;
    }

    public boolean getIsCreatorJoiner() {
        return isCreatorJoiner;
    }

    public void setIsCreatorJoiner(boolean isCreatorJoiner) {
        this.isCreatorJoiner = isCreatorJoiner;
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

    public Integer getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    public Integer getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(Integer updateStatus) {
        this.updateStatus = updateStatus;
    }

    public Integer getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(Integer cancelStatus) {
        this.cancelStatus = cancelStatus;
    }
}
