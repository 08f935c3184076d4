/*
 * Describes one meeting room as plain mutable fields: its id and owning org, name, location,
 * capacity, free-text equipment and remark, a disabled flag, and three String fields about the
 * disabling. Every value passes through unchanged. The flag and the three disable_ strings are set
 * independently, so nothing here keeps them consistent with each other.
 */
package com.belrebex.core.db.entity;

/**
 * 会议室。
 */
public class MeetingRoomEntity {

    /**
     * A boxed Long that is null after the no-argument constructor, unlike orgId, which reads 0.
     */
    private Long roomId;
    private long orgId;
    private String name;
    private String location;
    /**
     * A primitive int with no range check, so zero or negative values are accepted.
     */
    private int holdCounts;
    /**
     * Held as a single String, and any structure inside it is not parsed here.
     */
    private String equipments;
    private String remark;
    private boolean isDisabled;
    /**
     * The underscore names are used as they stand. The bean accessors are therefore
     * getDisable_name, getDisable_uid and getDisable_reason, and any mapping keyed on property
     * names must match these exact spellings.
     */
    private String disable_name;
    private String disable_uid;
    private String disable_reason;

    public MeetingRoomEntity() {
    }

    public MeetingRoomEntity(Long roomId, long orgId, String name, String location, int holdCounts, String equipments, String remark, boolean isDisabled, String disable_name, String disable_uid, String disable_reason) {
        this.roomId = roomId;
        this.orgId = orgId;
        this.name = name;
        this.location = location;
        this.holdCounts = holdCounts;
        this.equipments = equipments;
        this.remark = remark;
        this.isDisabled = isDisabled;
        this.disable_name = disable_name;
        this.disable_uid = disable_uid;
        this.disable_reason = disable_reason;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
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
