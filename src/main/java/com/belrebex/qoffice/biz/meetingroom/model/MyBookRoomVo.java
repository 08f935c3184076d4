/*
 * Pairs one of the user's bookings with the whole nested RoomVo rather than flat room fields.
 * getRoomId and getRoomName read that room on every call, so they follow whatever room is
 * currently set.
 */
package com.belrebex.qoffice.biz.meetingroom.model;

import java.io.Serializable;

/**
 * One of the user's own bookings, with its room.
 */
public class MyBookRoomVo implements Serializable {
    private long bid;
    private long orgId;
    private RoomVo room;
    private long beginTime;
    private long endTime;

    public long getBid() {
        return bid;
    }

    public void setBid(long bid) {
        this.bid = bid;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public RoomVo getRoom() {
        return room;
    }

    public void setRoom(RoomVo room) {
        this.room = room;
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

    public long getRoomId() {
        // Returns 0 instead of throwing when no room is set.
        return room == null ? 0 : room.getRoomId();
    }

    public String getRoomName() {
        // Returns null instead of throwing when no room is set.
        return room == null ? null : room.getName();
    }
}
