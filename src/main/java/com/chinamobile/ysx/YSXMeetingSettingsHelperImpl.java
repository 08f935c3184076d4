/*
 * Implements the YSX meeting-settings API over the Zoom SDK's MeetingSettingsHelper. Each
 * delegating method fetches the SDK helper at call time and forwards the value. When the SDK is
 * not initialized, it skips the call or returns false, 0 or null. No state is kept in this class,
 * so the SDK is the only store of these settings.
 */
package com.chinamobile.ysx;

import us.zoom.sdk.MeetingSettingsHelper;
import us.zoom.sdk.ZoomSDK;

public class YSXMeetingSettingsHelperImpl implements YSXMeetingSettingsHelper {

    /**
     * Fetched on each call instead of cached, so settings take effect once the SDK is initialized;
     * returns null before then.
     */
    private MeetingSettingsHelper geMeetingSettingsHelper() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.isInitialized() ? zoomSDK.getMeetingSettingsHelper() : null;
    }

    @Override
    public void setMuteMyMicrophoneWhenJoinMeeting(boolean enabled) {
    }

    @Override
    public boolean isMuteMyMicrophoneWhenJoinMeetingEnabled() {
        return false;
    }

    @Override
    public void setTurnOffMyVideoWhenJoinMeeting(boolean enabled) {

    }

    @Override
    public boolean isTurnOffMyVideoWhenJoinMeetingEnabled() {
        return false;
    }

    @Override
    public void setAutoConnectVoIPWhenJoinMeeting(boolean enabled) {
    }

    @Override
    public boolean isAutoConnectVoIPWhenJoinMeetingEnabled() {
        return false;
    }

    /**
     * The value is dropped, not queued, if the SDK is not initialized yet, so it must be set again
     * after initialization.
     */
    @Override
    public void setKubiDeviceEnabled(boolean enabled) {
        MeetingSettingsHelper meetingSettingsHelper = geMeetingSettingsHelper();
        if (null != meetingSettingsHelper) {
            meetingSettingsHelper.setKubiDeviceEnabled(enabled);
        }
    }

    @Override
    public boolean isKubiDeviceEnabled() {
        MeetingSettingsHelper meetingSettingsHelper = geMeetingSettingsHelper();
        if (null != meetingSettingsHelper) {
            return meetingSettingsHelper.isKubiDeviceEnabled();
        }
        return false;
    }

    @Override
    public void setNoUserJoinOrLeaveTipEnabled(boolean enabled) {
    }

    @Override
    public boolean isNoUserJoinOrLeaveTipEnabled() {
        return false;
    }

    /**
     * The antibanding string is passed to the SDK unchecked.
     */
    @Override
    public void setPreferredCameraAntibanding(String antibanding) {
        MeetingSettingsHelper meetingSettingsHelper = geMeetingSettingsHelper();
        if (null != meetingSettingsHelper) {
            meetingSettingsHelper.setPreferredCameraAntibanding(antibanding);
        }
    }

    /**
     * Null means either the SDK is not initialized or the SDK itself returned null; callers cannot
     * tell these apart.
     */
    @Override
    public String getPreferredCameraAntibanding() {
        MeetingSettingsHelper meetingSettingsHelper = geMeetingSettingsHelper();
        if (null != meetingSettingsHelper) {
            return meetingSettingsHelper.getPreferredCameraAntibanding();
        }
        return null;
    }

    @Override
    public boolean isHideNoVideoUsersEnabled() {
        MeetingSettingsHelper meetingSettingsHelper = geMeetingSettingsHelper();
        if (null != meetingSettingsHelper) {
            return meetingSettingsHelper.isHideNoVideoUsersEnabled();
        }
        return false;
    }

    @Override
    public void setHideNoVideoUsersEnabled(boolean enabled) {
        MeetingSettingsHelper meetingSettingsHelper = geMeetingSettingsHelper();
        if (null != meetingSettingsHelper) {
            meetingSettingsHelper.setHideNoVideoUsersEnabled(enabled);
        }
    }

    /**
     * Works together with the threshold getter and setter below, which hold the user count this
     * switch uses.
     */
    @Override
    public boolean isSwitchVideoLayoutAccordingToUserCountEnabled() {
        MeetingSettingsHelper meetingSettingsHelper = geMeetingSettingsHelper();
        if (null != meetingSettingsHelper) {
            return meetingSettingsHelper.isSwitchVideoLayoutAccordingToUserCountEnabled();
        }
        return false;
    }

    @Override
    public void setSwitchVideoLayoutAccordingToUserCountEnabled(boolean enabled) {
        MeetingSettingsHelper meetingSettingsHelper = geMeetingSettingsHelper();
        if (null != meetingSettingsHelper) {
            meetingSettingsHelper.setSwitchVideoLayoutAccordingToUserCountEnabled(enabled);
        }
    }

    /**
     * A result of 0 may come from the uninitialized fallback rather than from a stored threshold.
     */
    @Override
    public int getSwitchVideoLayoutUserCountThreshold() {
        MeetingSettingsHelper meetingSettingsHelper = geMeetingSettingsHelper();
        if (null != meetingSettingsHelper) {
            return meetingSettingsHelper.getSwitchVideoLayoutUserCountThreshold();
        }
        return 0;
    }

    /**
     * The threshold is forwarded unchecked; range checks, if any, are left to the SDK.
     */
    @Override
    public void setSwitchVideoLayoutUserCountThreshold(int threshold) {
        MeetingSettingsHelper meetingSettingsHelper = geMeetingSettingsHelper();
        if (null != meetingSettingsHelper) {
            meetingSettingsHelper.setSwitchVideoLayoutUserCountThreshold(threshold);
        }
    }

    @Override
    public void setGalleryVideoViewDisabled(boolean enabled) {
    }

    @Override
    public boolean isGalleryVideoViewDisabled() {
        return false;
    }

    /**
     * The capacity is forwarded without range checks; nothing happens when the SDK is not
     * initialized.
     */
    @Override
    public void setGalleryViewCapacity(int capacity) {
        MeetingSettingsHelper meetingSettingsHelper = geMeetingSettingsHelper();
        if (null != meetingSettingsHelper) {
            meetingSettingsHelper.setGalleryViewCapacity(capacity);
        }
    }

    /**
     * Returns 0 when the SDK is not initialized.
     */
    @Override
    public int getGalleryViewCapacity() {
        MeetingSettingsHelper meetingSettingsHelper = geMeetingSettingsHelper();
        if (null != meetingSettingsHelper) {
            return meetingSettingsHelper.getGalleryViewCapacity();
        }
        return 0;
    }

    @Override
    public boolean isAlwaysShowMeetingToolbarEnabled() {
        MeetingSettingsHelper meetingSettingsHelper = geMeetingSettingsHelper();
        if (null != meetingSettingsHelper) {
            return meetingSettingsHelper.isAlwaysShowMeetingToolbarEnabled();
        }
        return false;
    }

    @Override
    public void setAlwaysShowMeetingToolbarEnabled(boolean enabled) {
        MeetingSettingsHelper meetingSettingsHelper = geMeetingSettingsHelper();
        if (null != meetingSettingsHelper) {
            meetingSettingsHelper.setAlwaysShowMeetingToolbarEnabled(enabled);
        }
    }

    @Override
    public boolean isNoVideoTileOnShareScreenEnabled() {
        MeetingSettingsHelper meetingSettingsHelper = geMeetingSettingsHelper();
        if (null != meetingSettingsHelper) {
            return meetingSettingsHelper.isNoVideoTileOnShareScreenEnabled();
        }
        return false;
    }

    @Override
    public void setNoVideoTileOnShareScreenEnabled(boolean enabled) {
        MeetingSettingsHelper meetingSettingsHelper = geMeetingSettingsHelper();
        if (null != meetingSettingsHelper) {
            meetingSettingsHelper.setNoVideoTileOnShareScreenEnabled(enabled);
        }
    }

    /**
     * Returns false when the SDK is not initialized, the same as a disabled setting.
     */
    @Override
    public boolean isNoLeaveMeetingButtonForHostEnabled() {
        MeetingSettingsHelper meetingSettingsHelper = geMeetingSettingsHelper();
        if (null != meetingSettingsHelper) {
            return meetingSettingsHelper.isNoLeaveMeetingButtonForHostEnabled();
        }
        return false;
    }

    @Override
    public void setNoLeaveMeetingButtonForHostEnabled(boolean enabled) {
        MeetingSettingsHelper meetingSettingsHelper = geMeetingSettingsHelper();
        if (null != meetingSettingsHelper) {
            meetingSettingsHelper.setNoLeaveMeetingButtonForHostEnabled(enabled);
        }
    }
}
