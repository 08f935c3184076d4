/*
 * Describes one meeting room of an org: its identity, name and location, seat count, equipment
 * string, remark, disabled state with optional details, whether bookings need approval, and its
 * booked spans. Every member is a plain accessor. The class never parses equipments. It keeps
 * bookingTimes as the same list reference the setter received, so later changes a caller makes to
 * that list show through the getter.
 */
package com.belrebex.qoffice.biz.meetingroom.model;

import java.io.Serializable;
import java.util.List;

/**
 * A meeting room of an org. equipments is a comma-separated list of device names.
 */
public class RoomVo implements Serializable {
    private long roomId;
    private long orgId;
    private String name;
    private String location;
    /**
     * Unbounded int, so 0 or negative counts are stored as given.
     */
    private int holdCounts;
    /**
     * Kept joined; splitting it into device names happens outside this class, and null stays null.
     */
    private String equipments;
    private String remark;
    /**
     * Only a flag; disableInfo is set separately and may stay null even when this is true.
     */
    private boolean isDisabled;
    private DisableInfoVo disableInfo;
    private boolean ifNeedApprove;
    /**
     * Null until set, so readers must handle both null and empty lists.
     */
    private List<BookingTimeVo> bookingTimes;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getHoldCounts() {
        return holdCounts;
    }

    public void setHoldCounts(int holdCounts) {
        this.holdCounts = holdCounts;
    }

    public String getEquipments() {
        return equipments;
    }

    public void setEquipments(String equipments) {
        this.equipments = equipments;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public boolean isIfNeedApprove() {
        return ifNeedApprove;
    }

    public void setIfNeedApprove(boolean ifNeedApprove) {
        this.ifNeedApprove = ifNeedApprove;
    }

    public List<BookingTimeVo> getBookingTimes() {
        return bookingTimes;
    }

    public void setBookingTimes(List<BookingTimeVo> bookingTimes) {
        // Stores the caller's reference rather than a copy.
        this.bookingTimes = bookingTimes;
    }
}
