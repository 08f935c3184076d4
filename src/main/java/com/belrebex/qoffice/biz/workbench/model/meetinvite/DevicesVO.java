package com.belrebex.qoffice.biz.workbench.model.meetinvite;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.qoffice.biz.meetingroom.model.Device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the chosen devices and a remark. clone() gives the copy its own device list, but the
 * Device objects in it are shared.
 */
public class DevicesVO implements Serializable, Cloneable {

    private List<Device> devices;
    private String remark;


    @Override
    public DevicesVO clone() {
        DevicesVO vo = null;
        try {
            // A non-empty device list must be an ArrayList or the cast fails. A null or empty list
            // keeps the same reference in the copy.
            vo = (DevicesVO) super.clone();
            if (!CollectionUtils.isEmpty(devices)) {
                vo.devices = (List<Device>) ((ArrayList<Device>) devices).clone();
            }
        } catch (CloneNotSupportedException e1) {
            e1.printStackTrace();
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
