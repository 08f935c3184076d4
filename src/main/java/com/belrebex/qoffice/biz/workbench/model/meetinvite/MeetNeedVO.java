/*
 * Holds the meeting-need form and tells whether the signed-in user is on its staff list. isStaff
 * delegates to isStaffWithInfo. That method reads the user ID from AccountManager on every call
 * and scans staffList in order, returning the first entry whose uid matches. clone copies both
 * lists, so the copy's lists can be edited without touching the original's lists.
 */
package com.belrebex.qoffice.biz.workbench.model.meetinvite;

import com.belrebex.qoffice.biz.meetingroom.model.Device;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 会议需求：要准备的设备、备注与负责布置的工作人员。updated 表示用户已在需求页改过。
 */
public class MeetNeedVO implements Serializable, Cloneable {

    private List<Device> devices;
    private String remark;
    private List<MeetInviteMemberVo> staffList;
    private boolean updated;

    public List<Device> getDevices() {
        return devices;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<MeetInviteMemberVo> getStaffList() {
        return staffList;
    }

    public void setStaffList(List<MeetInviteMemberVo> staffList) {
        this.staffList = staffList;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    /**
     * 当前用户是否是工作人员。
     */
    public boolean isStaff() {
        return isStaffWithInfo() != null;
    }

    /**
     * 当前用户作为工作人员的那一项，不是工作人员时为 null。
     */
    public MeetInviteMemberVo isStaffWithInfo() {
        // A null staff list counts as no staff: the result is null, so isStaff returns false.
        if (staffList != null) {
            String userId = AccountManager.getInstance().getUserId();
            for (MeetInviteMemberVo staff : staffList) {
                if (userId.equals(staff.getUid())) {
                    return staff;
                }
            }
        }
        return null;
    }

    @Override
    public MeetNeedVO clone() {
        try {
            MeetNeedVO vo = (MeetNeedVO) super.clone();
            if (devices != null) {
                // The new lists keep adds and removals on the copy from reaching the original. The
                // Device and member objects inside are shared, though, so changing one of them
                // shows in both copies.
                vo.devices = new ArrayList<>(devices);
            }
            if (staffList != null) {
                vo.staffList = new ArrayList<>(staffList);
            }
            return vo;
        } catch (CloneNotSupportedException e) {
            // This line cannot be reached, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
