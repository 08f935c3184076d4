/*
 * Holds one meeting room booking: the room, the booking user, the purpose, a begin and end time, a
 * linked meeting invite id, and four flags for over, pushed, canceled and disabled. The class only
 * stores and returns values. It does not check that endTime follows beginTime or that the flags
 * agree with each other, so a booking can be both canceled and over unless callers prevent it.
 */
package com.belrebex.core.db.entity;

/**
 * 一条会议室预订。disable_* 为会议室被禁用时的说明。
 */
public class BookMeetingRoomEntity {

    /**
     * bid is a boxed Long and may be null, while roomId, orgId and meetingInviteId are primitives
     * that default to 0.
     */
    private Long bid;
    private long roomId;
    private String roomName;
    private long orgId;
    private String uid;
    private String userName;
    private String purpose;
    /**
     * beginTime and endTime carry no unit here. They must use the same unit for endTime -
     * beginTime to give a duration.
     */
    private long beginTime;
    private long endTime;
    private long meetingInviteId;
    /**
     * The boolean accessors keep the is prefix inside the property name, as in getIsOver and
     * setIsOver, so code that looks up isOver() will not find it.
     */
    private boolean isOver;
    private boolean isPushed;
    private boolean isCanceled;
    private boolean isDisabled;
    /**
     * The disable_ fields keep their underscores in the accessor names too, such as
     * getDisable_name and setDisable_uid. Any mapping by name must use these exact spellings.
     */
    private String disable_name;
    private String disable_uid;
    private String disable_reason;

    /**
     * A fresh booking has bid and all strings null, all longs 0, and all four flags false.
     */
    public BookMeetingRoomEntity() {
    }

    /**
     * This constructor takes seventeen positional arguments. The four booleans sit side by side,
     * as do the three disable_ strings, so a swapped pair compiles silently; follow the
     * declaration order.
     */
    public BookMeetingRoomEntity(Long bid, long roomId, String roomName, long orgId, String uid, String userName, String purpose, long beginTime, long endTime, long meetingInviteId, boolean isOver, boolean isPushed, boolean isCanceled, boolean isDisabled, String disable_name, String disable_uid, String disable_reason) {
        this.bid = bid;
        this.roomId = roomId;
        this.roomName = roomName;
        this.orgId = orgId;
        this.uid = uid;
        this.userName = userName;
        this.purpose = purpose;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.meetingInviteId = meetingInviteId;
        this.isOver = isOver;
        this.isPushed = isPushed;
        this.isCanceled = isCanceled;
        this.isDisabled = isDisabled;
        this.disable_name = disable_name;
        this.disable_uid = disable_uid;
        this.disable_reason = disable_reason;
    }

    public Long getBid() {
        return bid;
    }

    public void setBid(Long bid) {
        this.bid = bid;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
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

    public long getMeetingInviteId() {
        return meetingInviteId;
    }

    public void setMeetingInviteId(long meetingInviteId) {
        this.meetingInviteId = meetingInviteId;
    }

    public boolean getIsOver() {
        return isOver;
    }

    public void setIsOver(boolean isOver) {
        this.isOver = isOver;
    }

    public boolean getIsPushed() {
        return isPushed;
    }

    public void setIsPushed(boolean isPushed) {
        this.isPushed = isPushed;
    }

    public boolean getIsCanceled() {
        return isCanceled;
    }

    public void setIsCanceled(boolean isCanceled) {
        this.isCanceled = isCanceled;
    }

    public boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public String getDisable_name() {
        return disable_name;
    }

    public void setDisable_name(String disable_name) {
        this.disable_name = disable_name;
    }

    public String getDisable_uid() {
        return disable_uid;
    }

    public void setDisable_uid(String disable_uid) {
        this.disable_uid = disable_uid;
    }

    public String getDisable_reason() {
        return disable_reason;
    }

    public void setDisable_reason(String disable_reason) {
        this.disable_reason = disable_reason;
    }
}
