/*
 * Adapts the YSX meeting API onto the Zoom SDK's MeetingService. Every public call fetches the SDK
 * service at call time, forwards to it, and falls back to a fixed result (-1, false, 0, "" or
 * null) when the SDK is not initialized. The private option builders translate YSX option objects
 * into SDK option objects and force some flags along the way. The class also registers itself as
 * the SDK's meeting and dial-out listener and relays those callbacks to the single YSX listener
 * stored for each kind.
 */
package com.chinamobile.ysx;

import android.content.Context;
import android.util.Log;

import us.zoom.sdk.DialOutStatusListener;
import us.zoom.sdk.InstantMeetingOptions;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.StartMeetingOptions;
import us.zoom.sdk.ZoomSDK;

public class YSXMeetingServiceImpl implements YSXMeetingService, DialOutStatusListener, MeetingServiceListener {

    private static final String TAG = YSXMeetingServiceImpl.class.getName();

    YSXSdk mYsxSDK = null;
    /**
     * Holds one listener only: a later addListener replaces the earlier one, and onMeetingEvent
     * relays to whatever is stored here.
     */
    YSXMeetingServiceListener ysxMeetingServiceListener;
    /**
     * Single dial-out listener slot, filled by addDialOutListener and read by
     * onDialOutStatusChanged.
     */
    YSXDialOutStatusListener zmDialOutStatusListener;
    /**
     * Filled lazily by getInviteRoomSystemHelper and then reused for every later call.
     */
    YSXInviteRoomSystemHelper zmInviteRoomSystemHelper = null;

    public YSXMeetingServiceImpl(YSXSdk mYsxSDK) {
        this.mYsxSDK = mYsxSDK;

    }

    /**
     * Looked up on every call rather than cached, so methods start working once the SDK finishes
     * initializing; before that this returns null and callers take their fallback branch.
     */
    private MeetingService getMeetingService() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.isInitialized() ? zoomSDK.getMeetingService() : null;
    }

    /**
     * Copies caller choices into a fresh SDK StartMeetingOptions but overrides four flags: driving
     * mode and both phone dial flags are forced to false and invites are disabled. For example, a
     * caller with no_titlebar true gets no_titlebar true but no_invite true regardless of its own
     * invite settings.
     */
    private StartMeetingOptions getStartMeetingOpts(YSXStartMeetingOptions ysxStartMeetingOptions) {
        StartMeetingOptions startMeetingOpts = new StartMeetingOptions();
        // With null input, the new SDK object is returned untouched, so the SDK's own defaults
        // apply, including for no_invite.
        if (ysxStartMeetingOptions != null) {
            startMeetingOpts.no_driving_mode = false;
            startMeetingOpts.no_invite = true;             // no_invite，这里不允许邀请
            startMeetingOpts.no_meeting_end_message = ysxStartMeetingOptions.no_meeting_end_message;
            startMeetingOpts.no_meeting_error_message = ysxStartMeetingOptions.no_meeting_error_message;
            startMeetingOpts.no_titlebar = ysxStartMeetingOptions.no_titlebar;
            startMeetingOpts.no_bottom_toolbar = ysxStartMeetingOptions.no_bottom_toolbar;
            startMeetingOpts.no_dial_in_via_phone = false;
            startMeetingOpts.no_dial_out_to_phone = false;
            startMeetingOpts.no_disconnect_audio = ysxStartMeetingOptions.no_disconnect_audio;
            startMeetingOpts.no_share = ysxStartMeetingOptions.no_share;
            startMeetingOpts.no_video = ysxStartMeetingOptions.no_video;
            startMeetingOpts.invite_options = ysxStartMeetingOptions.invite_options;
            startMeetingOpts.meeting_views_options = ysxStartMeetingOptions.meeting_views_options;
            startMeetingOpts.participant_id = ysxStartMeetingOptions.participant_id;
            startMeetingOpts.custom_meeting_id = ysxStartMeetingOptions.custom_meeting_id;
            startMeetingOpts.no_audio = ysxStartMeetingOptions.no_audio;
        }
        return startMeetingOpts;
    }

    /**
     * Unlike the start and join builders, this keeps the caller's driving-mode and
     * dial-in/dial-out flags; only no_invite is forced to true. No no_audio field is copied here.
     */
    private InstantMeetingOptions getInstantMeetingOpts(YSXInstantMeetingOptions ysxInstantMeetingOptions) {
        InstantMeetingOptions instantMeetingOptions = new InstantMeetingOptions();
        if (ysxInstantMeetingOptions != null) {
            instantMeetingOptions.no_driving_mode = ysxInstantMeetingOptions.no_driving_mode;
            instantMeetingOptions.no_invite = true;  // no_invite，这里不允许邀请
            instantMeetingOptions.no_meeting_end_message = ysxInstantMeetingOptions.no_meeting_end_message;
            instantMeetingOptions.no_meeting_error_message = ysxInstantMeetingOptions.no_meeting_error_message;
            instantMeetingOptions.no_titlebar = ysxInstantMeetingOptions.no_titlebar;
            instantMeetingOptions.no_bottom_toolbar = ysxInstantMeetingOptions.no_bottom_toolbar;
            instantMeetingOptions.no_dial_in_via_phone = ysxInstantMeetingOptions.no_dial_in_via_phone;
            instantMeetingOptions.no_dial_out_to_phone = ysxInstantMeetingOptions.no_dial_out_to_phone;
            instantMeetingOptions.no_disconnect_audio = ysxInstantMeetingOptions.no_disconnect_audio;
            instantMeetingOptions.no_share = ysxInstantMeetingOptions.no_share;
            instantMeetingOptions.no_video = ysxInstantMeetingOptions.no_video;
            instantMeetingOptions.invite_options = ysxInstantMeetingOptions.invite_options;
            instantMeetingOptions.meeting_views_options = ysxInstantMeetingOptions.meeting_views_options;
            instantMeetingOptions.participant_id = ysxInstantMeetingOptions.participant_id;
            instantMeetingOptions.custom_meeting_id = ysxInstantMeetingOptions.custom_meeting_id;
        }
        return instantMeetingOptions;
    }

    /**
     * Used when a start request has no meeting number: it builds instant-meeting options from
     * start options, applying the same forced flags as getStartMeetingOpts, but it has no no_audio
     * to carry over.
     */
    private InstantMeetingOptions getInstantMeetingOptsFromStartOptions(YSXStartMeetingOptions ysxStartMeetingOptions) {
        InstantMeetingOptions instantMeetingOptions = new InstantMeetingOptions();
        if (ysxStartMeetingOptions != null) {
            instantMeetingOptions.no_driving_mode = false;
            instantMeetingOptions.no_invite = true;  // no_invite，这里不允许邀请
            instantMeetingOptions.no_meeting_end_message = ysxStartMeetingOptions.no_meeting_end_message;
            instantMeetingOptions.no_meeting_error_message = ysxStartMeetingOptions.no_meeting_error_message;
            instantMeetingOptions.no_titlebar = ysxStartMeetingOptions.no_titlebar;
            instantMeetingOptions.no_bottom_toolbar = ysxStartMeetingOptions.no_bottom_toolbar;
            instantMeetingOptions.no_dial_in_via_phone = false;
            instantMeetingOptions.no_dial_out_to_phone = false;
            instantMeetingOptions.no_disconnect_audio = ysxStartMeetingOptions.no_disconnect_audio;
            instantMeetingOptions.no_share = ysxStartMeetingOptions.no_share;
            instantMeetingOptions.no_video = ysxStartMeetingOptions.no_video;
            instantMeetingOptions.invite_options = ysxStartMeetingOptions.invite_options;
            instantMeetingOptions.meeting_views_options = ysxStartMeetingOptions.meeting_views_options;
            instantMeetingOptions.participant_id = ysxStartMeetingOptions.participant_id;
            instantMeetingOptions.custom_meeting_id = ysxStartMeetingOptions.custom_meeting_id;
        }
        return instantMeetingOptions;
    }

    /**
     * Same forced flags as the start builder, plus it carries no_audio and webinar_token across to
     * the SDK join options.
     */
    private JoinMeetingOptions getJoinMeetingOptions (YSXJoinMeetingOptions ysxJoinMeetingOptions) {
        JoinMeetingOptions joinMeetingOptions = new JoinMeetingOptions();
        if (ysxJoinMeetingOptions != null) {
            joinMeetingOptions.no_driving_mode = false;
            joinMeetingOptions.no_invite = true;          //  no_invite，这里不允许邀请
            joinMeetingOptions.no_meeting_end_message = ysxJoinMeetingOptions.no_meeting_end_message;
            joinMeetingOptions.no_meeting_error_message = ysxJoinMeetingOptions.no_meeting_error_message;
            joinMeetingOptions.no_titlebar = ysxJoinMeetingOptions.no_titlebar;
            joinMeetingOptions.no_bottom_toolbar = ysxJoinMeetingOptions.no_bottom_toolbar;
            joinMeetingOptions.no_dial_in_via_phone = false;
            joinMeetingOptions.no_dial_out_to_phone = false;
            joinMeetingOptions.no_disconnect_audio = ysxJoinMeetingOptions.no_disconnect_audio;
            joinMeetingOptions.no_share = ysxJoinMeetingOptions.no_share;
            joinMeetingOptions.no_video = ysxJoinMeetingOptions.no_video;
            joinMeetingOptions.invite_options = ysxJoinMeetingOptions.invite_options;
            joinMeetingOptions.meeting_views_options = ysxJoinMeetingOptions.meeting_views_options;
            joinMeetingOptions.participant_id = ysxJoinMeetingOptions.participant_id;
            joinMeetingOptions.custom_meeting_id = ysxJoinMeetingOptions.custom_meeting_id;
            joinMeetingOptions.no_audio = ysxJoinMeetingOptions.no_audio;
            joinMeetingOptions.webinar_token = ysxJoinMeetingOptions.webinar_token;
        }
        return joinMeetingOptions;
    }

    /**
     * Stores the YSX listener and registers this object with the SDK, which then calls
     * onMeetingEvent here. If the SDK is not yet initialized, the listener is stored but no SDK
     * registration happens, so addListener must be called again after initialization for events to
     * arrive.
     */
    @Override
    public void addListener(YSXMeetingServiceListener ysxMeetingServiceListener) {
        this.ysxMeetingServiceListener = ysxMeetingServiceListener;
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            meetingService.addListener(this);
        }
    }

    /**
     * The argument is ignored: the stored listener is cleared whatever was passed, and this object
     * is unregistered from the SDK.
     */
    @Override
    public void removeListener(YSXMeetingServiceListener ysxMeetingServiceListener) {
        this.ysxMeetingServiceListener = null;
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            meetingService.removeListener(this);
        }
    }

    /**
     * Mirrors addListener for dial-out status: one stored listener, with this object registered as
     * the SDK's DialOutStatusListener only when the SDK is ready.
     */
    @Override
    public void addDialOutListener(YSXDialOutStatusListener zmDialOutStatusListener) {
        this.zmDialOutStatusListener = zmDialOutStatusListener;
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            meetingService.addDialOutListener(this);
        }
    }

    /**
     * Clears the slot regardless of the argument passed.
     */
    @Override
    public void removeDialOutListener(YSXDialOutStatusListener zmDialOutStatusListener) {
        this.zmDialOutStatusListener = null;
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            meetingService.removeDialOutListener(this);
        }
    }

    /**
     * Returns the SDK's result code, or -1 when the SDK is not initialized.
     */
    @Override
    public int startMeeting(Context context, String meetingNo) {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            return meetingService.startMeeting(context, meetingNo);
        }
        return -1;
    }

    /**
     * Picks the SDK overload by meeting number, converting the same YSX options into either
     * instant or start options.
     */
    @Override
    public int startMeeting(Context context, String meetingNo, YSXStartMeetingOptions ysxStartMeetingOptions) {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            // Example: meetingNo null or "" has no length, so instant options are built and
            // passed; "123456" has length 6, so start options are built instead.
            if (meetingNo == null || (meetingNo != null && meetingNo.length() <= 0)) {
                return meetingService.startMeeting(context, meetingNo, getInstantMeetingOptsFromStartOptions(ysxStartMeetingOptions));
            } else {
                return meetingService.startMeeting(context, meetingNo, getStartMeetingOpts(ysxStartMeetingOptions));
            }
        }
        return -1;
    }

    @Override
    public int startMeeting(Context context, String userId, String userToken, int userType, String pinCode, String displayName) {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            return meetingService.startMeeting(context, userId, userToken, userType, pinCode, displayName);
        }
        return -1;
    }

    /**
     * Options pass through getStartMeetingOpts, so invites stay disabled and phone dialing stays
     * enabled here too.
     */
    @Override
    public int startMeeting(Context context, String userId, String userToken, int userType, String pinCode, String displayName, YSXStartMeetingOptions ysxStartMeetingOptions) {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            return meetingService.startMeeting(context, userId, userToken, userType, pinCode, displayName, getStartMeetingOpts(ysxStartMeetingOptions));
        }
        return -1;
    }

    @Override
    public int startInstantMeeting(Context context) {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            return meetingService.startInstantMeeting(context);
        }
        return -1;
    }

    /**
     * Options pass through getInstantMeetingOpts, which keeps the caller's dial and driving-mode
     * flags.
     */
    @Override
    public int startInstantMeeting(Context context, YSXInstantMeetingOptions ysxInstantMeetingOptions) {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            return meetingService.startInstantMeeting(context, getInstantMeetingOpts(ysxInstantMeetingOptions));
        }
        return -1;
    }

    @Override
    public int startInstantMeeting(Context context, String userId, String userToken, int userType, String pinCode) {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            return meetingService.startInstantMeeting(context, userId, userToken, userType, pinCode);
        }
        return -1;
    }

    @Override
    public int startInstantMeeting(Context context, String userId, String userToken, int userType, String pinCode, YSXInstantMeetingOptions ysxStartMeetingOptions) {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            return meetingService.startInstantMeeting(context, userId, userToken, userType, pinCode, ysxStartMeetingOptions);
        }
        return -1;
    }

    /**
     * Join overloads without options pass through to the SDK unchanged; those with options go
     * through getJoinMeetingOptions.
     */
    @Override
    public int joinMeeting(Context context, String meetingNo, String displayName) {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            return meetingService.joinMeeting(context, meetingNo, displayName);
        }
        return -1;
    }

    @Override
    public int joinMeeting(Context context, String meetingNo, String displayName, String password) {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            return meetingService.joinMeeting(context, meetingNo, displayName, password);
        }
        return -1;
    }

    @Override
    public int joinMeeting(Context context, String meetingNo, String displayName, YSXJoinMeetingOptions ysxJoinMeetingOptions) {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            return meetingService.joinMeeting(context, meetingNo, displayName, getJoinMeetingOptions(ysxJoinMeetingOptions));
        }
        return -1;
    }

    @Override
    public int joinMeeting(Context context, String meetingNo, String displayName, String password, YSXJoinMeetingOptions ysxJoinMeetingOptions) {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            return meetingService.joinMeeting(context, meetingNo, displayName, password, getJoinMeetingOptions(ysxJoinMeetingOptions));
        }
        return -1;
    }

    /**
     * Returns -1 without SDK initialization, which is not one of the YSXMeetingStatus constants.
     */
    @Override
    public int getMeetingStatus() {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            return meetingService.getMeetingStatus();
        }
        return -1;
    }

    @Override
    public void leaveCurrentMeeting(boolean ateEnd) {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            meetingService.leaveCurrentMeeting(ateEnd);
        }
    }

    @Override
    public void pauseCurrentMeeting() {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            meetingService.pauseCurrentMeeting();
        }
    }

    @Override
    public void resumeCurrentMeeting() {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            meetingService.resumeCurrentMeeting();
        }
    }

    @Override
    public void returnToMeeting(Context context) {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            meetingService.returnToMeeting(context);
        }
    }

    /**
     * Reads the SDK's RTC meeting ID, and the fallback is an empty string rather than null, unlike
     * getCurrentMeetingUrl.
     */
    @Override
    public String getCurrentMeetingID() {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            return meetingService.getCurrentRtcMeetingID();
        }
        return "";
    }

    /**
     * Uses the SDK's RTC meeting number; 0 is the fallback when the SDK is unavailable.
     */
    @Override
    public long getCurrentMeetingNumber() {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            return meetingService.getCurrentRtcMeetingNumber();
        }
        return 0;
    }

    /**
     * Returns null, not an empty string, when the SDK is not initialized.
     */
    @Override
    public String getCurrentMeetingUrl() {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            return meetingService.getCurrentMeetingUrl();
        }
        return null;
    }

    @Override
    public boolean isCurrentMeetingLocked() {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            return meetingService.isCurrentMeetingLocked();
        }
        return false;
    }

    @Override
    public boolean isCurrentMeetingHost() {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            return meetingService.isCurrentMeetingHost();
        }
        return false;
    }

    /**
     * Returns false without attempting a dial-out if the SDK is not initialized; otherwise it
     * returns the SDK's result.
     */
    @Override
    public boolean dialOutUser(String phoneNumber, String name, boolean isH323) {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            return meetingService.dialOutUser(phoneNumber, name, isH323);
        }
        return false;
    }

    @Override
    public boolean cancelDialOut(boolean isH323) {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            return meetingService.cancelDialOut(isH323);
        }
        return false;
    }

    @Override
    public boolean isDialOutInProgress() {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            return meetingService.isDialOutInProgress();
        }
        return false;
    }

    /**
     * Created on first request and cached in zmInviteRoomSystemHelper; it does not consult the
     * SDK, so it works before initialization.
     */
    @Override
    public YSXInviteRoomSystemHelper getInviteRoomSystemHelper() {
        if (this.zmInviteRoomSystemHelper == null) {
            this.zmInviteRoomSystemHelper = new YSXInviteRoomSystemHelperImpl();
        }
        return this.zmInviteRoomSystemHelper;
    }

    @Override
    public boolean tryRetrieveMicrophone() {
        MeetingService meetingService = this.getMeetingService();
        if (null != meetingService) {
            return meetingService.tryRetrieveMicrophone();
        }
        return false;
    }

    /**
     * Called by the SDK after addListener registered this object; it logs all three codes, then
     * relays them unchanged to the stored YSX listener.
     */
    @Override
    public void onMeetingEvent(int meetingEvent, int errorCode, int internalErrorCode) {
        Log.i(TAG, "onMeetingEvent, meetingEvent=" + meetingEvent +
                ", errorCode=" + errorCode +
                ", internalErrorCode=" + internalErrorCode);
        this.ysxMeetingServiceListener.onMeetingEvent(meetingEvent, errorCode, internalErrorCode);
    }

    /**
     * Relays SDK dial-out status codes unchanged to the listener stored by addDialOutListener.
     */
    @Override
    public void onDialOutStatusChanged(int status) {
        this.zmDialOutStatusListener.onDialOutStatusChanged(status);
    }
}
