/*
 * Holds one room booking as plain bean state: the booking id, the room and org it belongs to, the
 * booker's uid and name, the begin and end of the span, status flags, optional disable details, a
 * linked meeting invite, the purpose and the approval fields. Every field has a plain getter and
 * setter, and no setter checks its value, so whatever a caller sets is stored unchanged. belongMe
 * is the only member that reads outside state. It asks the UserSession singleton for the current
 * user id on each call, so its answer follows whoever is logged in when it is called.
 */
package com.belrebex.qoffice.biz.meetingroom.model;

import com.belrebex.core.util.UserSession;
import java.io.Serializable;

/**
 * One booking of a room: who booked which time span, and its state.
 */
public class BookRoomVo implements Serializable {
    private long bid;
    private long roomId;
    private String roomName;
    private long orgId;
    private String uid;
    private String userName;
    /**
     * No setter relates begin to end, so a span whose end comes first is stored unchanged.
     */
    private long beginTime;
    private long endTime;
    /**
     * The four flags are set independently; no setter ties one to another.
     */
    private boolean isOver;
    private boolean isPushed;
    private boolean isCanceled;
    private boolean isDisabled;
    /**
     * Null until set, and not changed by setIsDisabled, so readers null-check it on their own.
     */
    private DisableInfoVo disableInfo;
    /**
     * Stays 0 until set, since a long field defaults to zero.
     */
    private long meetingInviteId;
    private String purpose;
    private String approveId;
    private int approveStatus;

    public long getBid() {
        return bid;
    }

    public void setBid(long bid) {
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

    public DisableInfoVo getDisableInfo() {
        return disableInfo;
    }

    public void setDisableInfo(DisableInfoVo disableInfo) {
        this.disableInfo = disableInfo;
    }

    public long getMeetingInviteId() {
        return meetingInviteId;
    }

    public void setMeetingInviteId(long meetingInviteId) {
        this.meetingInviteId = meetingInviteId;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getApproveId() {
        return approveId;
    }

    public void setApproveId(String approveId) {
        this.approveId = approveId;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    /** Booked by the logged-in user. */
    public boolean belongMe() {
        // A null uid returns false before the session is read. With a uid set, a null current user
        // id also gives false, because String.equals(null) is false. For example, uid "u1" with
        // session id "u1" gives true.
        return uid != null && uid.equals(UserSession.getInstance().getUserId());
    }
}
