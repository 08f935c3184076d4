/*
 * Bridges room-system invitation, meaning H.323 pairing and H.323 or SIP call-out, from the YSX
 * interface to the SDK's InviteRoomSystemHelper, which is reached through the meeting service only
 * once the SDK is initialized. Each command looks the helper up at call time and returns null or
 * false when it cannot be reached. The class registers itself with the SDK helper and relays
 * call-out status and pairing results to the one YSXInviteRoomSystemListener stored by
 * addEventListener.
 */
package com.chinamobile.ysx;

import us.zoom.sdk.InviteRoomSystemHelper;
import us.zoom.sdk.InviteRoomSystemListener;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

public class YSXInviteRoomSystemHelperImpl implements YSXInviteRoomSystemHelper, InviteRoomSystemListener {
    /**
     * The single listener that call-out and pairing events are relayed to; set by addEventListener
     * and cleared to null by removeEventListener.
     */
    YSXInviteRoomSystemListener zmInviteRoomSystemListener;

    private MeetingService getMeetingService() {
        ZoomSDK instance = ZoomSDK.getInstance();
        // Checking isInitialized first means an uninitialized SDK yields null here instead of a
        // meeting service.
        return instance.isInitialized() ? instance.getMeetingService() : null;
    }

    private InviteRoomSystemHelper getInviteRoomSystemHelper() {
        MeetingService meetingService = getMeetingService();
        // Null at either step, an uninitialized SDK or no meeting service, makes the helper null,
        // and every caller then falls back to null or false.
        return meetingService != null ? meetingService.getInviteRoomSystemHelper() : null;
    }

    @Override
    public void addEventListener(YSXInviteRoomSystemListener listener) {
        // Stored before registering so that events arriving just after registration find the
        // listener; with no helper available the listener is stored but nothing is registered.
        this.zmInviteRoomSystemListener = listener;
        InviteRoomSystemHelper inviteRoomSystemHelper = getInviteRoomSystemHelper();
        if (inviteRoomSystemHelper != null){
            inviteRoomSystemHelper.addEventListener(this);
        }
    }

    @Override
    public void removeEventListener(YSXInviteRoomSystemListener listener) {
        this.zmInviteRoomSystemListener = null;
        InviteRoomSystemHelper inviteRoomSystemHelper = getInviteRoomSystemHelper();
        if (inviteRoomSystemHelper != null){
            inviteRoomSystemHelper.removeEventListener(this);
        }
    }

    @Override
    public String[] getH323Address() {
        InviteRoomSystemHelper inviteRoomSystemHelper = getInviteRoomSystemHelper();
        if (inviteRoomSystemHelper != null){
            return inviteRoomSystemHelper.getH323Address();
        }
        return null;
    }

    @Override
    public String getH323Password() {
        InviteRoomSystemHelper inviteRoomSystemHelper = getInviteRoomSystemHelper();
        if (inviteRoomSystemHelper != null){
            return inviteRoomSystemHelper.getH323Password();
        }
        return null;
    }

    @Override
    public boolean sendMeetingPairingCode(long codeKey, String codeValue) {
        InviteRoomSystemHelper inviteRoomSystemHelper = getInviteRoomSystemHelper();
        if (inviteRoomSystemHelper != null){
            return inviteRoomSystemHelper.sendMeetingPairingCode(codeKey, codeValue);
        }
        return false;
    }

    @Override
    public boolean callOutRoomSystem(String address, int deviceType) {
        InviteRoomSystemHelper inviteRoomSystemHelper = getInviteRoomSystemHelper();
        if (inviteRoomSystemHelper != null){
            // deviceType is expected to be ROOMDEVICE_H323 (1) or ROOMDEVICE_SIP (2) and is passed
            // to the SDK without being checked here.
            return inviteRoomSystemHelper.callOutRoomSystem(address, deviceType);
        }
        return false;
    }

    @Override
    public boolean cancelCallOutRoomSystem() {
        InviteRoomSystemHelper inviteRoomSystemHelper = getInviteRoomSystemHelper();
        if (inviteRoomSystemHelper != null){
            return inviteRoomSystemHelper.cancelCallOutRoomSystem();
        }
        return false;
    }

    @Override
    public void onCallOutRoomSystemStatusChanged(int iStatus) {
        // The SDK's status code is passed on as a raw int, not mapped to any YSX constant.
        zmInviteRoomSystemListener.onCallOutRoomSystemStatusChanged(iStatus);
    }

    @Override
    public void onParingRoomSystemResult(int iResult) {
        // The pairing result code is likewise forwarded unchanged.
        zmInviteRoomSystemListener.onParingRoomSystemResult(iResult);
    }

}
