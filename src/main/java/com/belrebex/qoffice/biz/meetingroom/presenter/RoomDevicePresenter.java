/*
 * Loads and edits a room's device list through the device repository. loadDevices reports null for
 * a missing or empty list. changeDevice copies the old list, applies the action locally, sends it,
 * and on success echoes the action, position and device to the view.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.biz.meetingroom.model.Device;
import com.belrebex.qoffice.biz.workbench.meetinvite.remote.MeetInviteRepository;

import java.util.ArrayList;
import java.util.List;

public class RoomDevicePresenter extends RxPresenter<RoomDeviceView> {

    public void loadDevices(long id) {

        subscribe(MeetInviteRepository.getInstance().getDevices(id), new DataCallback<List<Device>>() {
            @Override
            public void processData(List<Device> data) {
                showDevices(data);
            }

            private void showDevices(List<Device> data) {
                // The view only ever gets a non-empty list or null.
                if (data != null && CollectionUtils.isNotEmpty(data)) {
                    getView().showDevices(data);
                } else {
                    getView().showDevices(null);
                }
            }

            @Override
            public void processError(Throwable error) {
                ErrorHandler.handleMeetingRoomError(error, (integer, s) -> getView().showError(s));
            }
        });
    }

    /**
     * position counts from 1 against the list: position 3 maps to index 2 for delete and edit.
     */
    public void changeDevice(long id, List<Device> oldDevices, Device device, int position, int action) {
        // Copying keeps the caller's list unchanged by the local add or remove.
        List<Device> newDevices = new ArrayList<>(oldDevices);
        // action: 1 add, 2 delete, 3 edit
        switch (action) {
            case 1: {
                // Add puts the device first.
                newDevices.add(0, device);
                break;
            }
            case 2: {
                newDevices.remove(position - 1);
                break;
            }
            case 3: {
                // Edit gives the new device the id of the entry it replaces, so the request
                // targets that record.
                device.setId(newDevices.get(position - 1).getId());
                break;
            }
            default:
        }
        subscribe(MeetInviteRepository.getInstance().manageDevice(action, id, device), new DataCallback() {
            @Override
            public void processData(Object data) {
                getView().onDeviceChanged(action, position, device);
            }

            @Override
            public void processError(Throwable error) {
                ErrorHandler.handleMeetingRoomError(error, (integer, s) -> getView().showError(s));
            }
        });
    }
}
