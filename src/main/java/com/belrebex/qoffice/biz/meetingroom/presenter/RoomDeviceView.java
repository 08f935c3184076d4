/*
 * Callbacks for the device screen; onDeviceChanged receives the action, position and device that
 * changeDevice sent.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.meetingroom.model.Device;

import java.util.List;

public interface RoomDeviceView extends BaseView {
    /**
     * 显示会议设备
     */
    void showDevices(List<Device> devices);

    void onDeviceChanged(int action, int position, Device device);
}
