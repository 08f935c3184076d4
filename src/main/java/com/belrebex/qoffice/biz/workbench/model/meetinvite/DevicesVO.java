/*
 * Holds a meeting's device list together with a free-text remark. clone gives the copy its own
 * list, so adding or removing devices on the copy leaves the original's list unchanged, while the
 * Device objects themselves stay shared by both.
 */
package com.belrebex.qoffice.biz.workbench.model.meetinvite;

import com.belrebex.qoffice.biz.meetingroom.model.Device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DevicesVO implements Serializable, Cloneable {

    private List<Device> devices;
    private String remark;


    @Override
    public DevicesVO clone() {
        DevicesVO vo = null;
        try {
            // Any non-null device list is copied into a new ArrayList. A null list stays null
            // in the copy.
            vo = (DevicesVO) super.clone();
            if (devices != null) {
                vo.devices = new ArrayList<>(devices);
            }
        } catch (CloneNotSupportedException e) {
            // Because the class implements Cloneable, Object.clone does not throw here; if this
            // branch ever ran, the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return vo;
    }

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
}
