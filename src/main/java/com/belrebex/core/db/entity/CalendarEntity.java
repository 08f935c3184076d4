/*
 * Holds one calendar event: its content, description, address, time span, creation time, creator,
 * reminder settings, member list and status. A second group of person-prefixed fields is kept
 * apart from the event-wide status and reminder fields. warnTime and members hold JSON text, and
 * this class neither parses nor builds it. Like the other entities, it only stores values through
 * getters and setters, with no checks between fields.
 */
package com.belrebex.core.db.entity;

/**
 * 日历日程。members、warnTime 为 JSON。
 */
public class CalendarEntity {

    /**
     * calendarId is a boxed Long and may be null. The creator is identified by the String
     * creatorUid rather than a number.
     */
    private Long calendarId;
    private String content;
    private String desc;
    private String addressStr;
    /**
     * beginTime, endTime and createTime should share one unit. Nothing here checks that beginTime
     * is not after endTime.
     */
    private long beginTime;
    private long endTime;
    private long createTime;
    private String creatorUid;
    private String creatorName;
    /**
     * Setting isWholeDay does not adjust beginTime or endTime; both are stored exactly as given.
     */
    private boolean isWholeDay;
    private boolean isWarm;
    /**
     * isWarm, remindType and warnTime are independent fields, and setting one never changes the
     * others.
     */
    private int remindType;
    /**
     * warnTime is a String of JSON, not a number. A null or empty value is stored as is, and how
     * it is read is up to the code that parses it.
     */
    private String warnTime;
    /**
     * There is no per-member accessor, so changing membership means building a new JSON string and
     * passing the whole of it to setMembers.
     */
    private String members;
    /**
     * status and personStatus are separate ints; personStatus is never derived from status.
     */
    private int status;
    private int personStatus;
    private boolean personRemind;
    private boolean personDelete;
    /**
     * personMark and personMarkTime are set independently. Updating the mark does not touch its
     * time, so set both together when they must match.
     */
    private String personMark;
    private long personMarkTime;

    /**
     * Leaves calendarId and all strings null, numbers 0 and flags false.
     */
    public CalendarEntity() {
    }

    /**
     * This constructor takes twenty positional arguments. content, desc and addressStr are
     * adjacent Strings, and beginTime, endTime and createTime are adjacent longs, so a swapped
     * pair compiles; follow the declaration order.
     */
    public CalendarEntity(Long calendarId, String content, String desc, String addressStr, long beginTime, long endTime, long createTime, String creatorUid, String creatorName, boolean isWholeDay, boolean isWarm, int remindType, String warnTime, String members, int status, int personStatus, boolean personRemind, boolean personDelete, String personMark, long personMarkTime) {
        this.calendarId = calendarId;
        this.content = content;
        this.desc = desc;
        this.addressStr = addressStr;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.createTime = createTime;
        this.creatorUid = creatorUid;
        this.creatorName = creatorName;
        this.isWholeDay = isWholeDay;
        this.isWarm = isWarm;
        this.remindType = remindType;
        this.warnTime = warnTime;
        this.members = members;
        this.status = status;
        this.personStatus = personStatus;
        this.personRemind = personRemind;
        this.personDelete = personDelete;
        this.personMark = personMark;
        this.personMarkTime = personMarkTime;
    }

    public Long getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(Long calendarId) {
        this.calendarId = calendarId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAddressStr() {
        return addressStr;
    }

    public void setAddressStr(String addressStr) {
        this.addressStr = addressStr;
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

    public boolean getIsWholeDay() {
        return isWholeDay;
    }

    public void setIsWholeDay(boolean isWholeDay) {
        this.isWholeDay = isWholeDay;
    }

    public boolean getIsWarm() {
        return isWarm;
    }

    public void setIsWarm(boolean isWarm) {
        this.isWarm = isWarm;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public String getWarnTime() {
        return warnTime;
    }

    public void setWarnTime(String warnTime) {
        this.warnTime = warnTime;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPersonStatus() {
        return personStatus;
    }

    public void setPersonStatus(int personStatus) {
        this.personStatus = personStatus;
    }

    public boolean getPersonRemind() {
        return personRemind;
    }

    public void setPersonRemind(boolean personRemind) {
        this.personRemind = personRemind;
    }

    public boolean getPersonDelete() {
        return personDelete;
    }

    public void setPersonDelete(boolean personDelete) {
        this.personDelete = personDelete;
    }

    public String getPersonMark() {
        return personMark;
    }

    public void setPersonMark(String personMark) {
        this.personMark = personMark;
    }

    public long getPersonMarkTime() {
        return personMarkTime;
    }

    public void setPersonMarkTime(long personMarkTime) {
        this.personMarkTime = personMarkTime;
    }
}
