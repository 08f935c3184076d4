/*
 * Fourteen settings, each exposed as a setter with a matching getter, so any value written can be
 * read back through its pair. The camera antibanding value is text, two are integers and the rest
 * are booleans.
 */
package com.chinamobile.ysx;

/**
 * Settings applied when the user joins a meeting and to the meeting screen.
 */
public interface YSXMeetingSettingsHelper {
    void setMuteMyMicrophoneWhenJoinMeeting(boolean enabled);

    boolean isMuteMyMicrophoneWhenJoinMeetingEnabled();

    void setTurnOffMyVideoWhenJoinMeeting(boolean enabled);

    boolean isTurnOffMyVideoWhenJoinMeetingEnabled();

    void setAutoConnectVoIPWhenJoinMeeting(boolean enabled);

    boolean isAutoConnectVoIPWhenJoinMeetingEnabled();

    void setKubiDeviceEnabled(boolean enabled);

    boolean isKubiDeviceEnabled();

    void setNoUserJoinOrLeaveTipEnabled(boolean enabled);

    boolean isNoUserJoinOrLeaveTipEnabled();

    /**
     * Takes the antibanding mode as a string rather than an enum, so the interface accepts any
     * text.
     */
    void setPreferredCameraAntibanding(String antibanding);

    String getPreferredCameraAntibanding();

    boolean isHideNoVideoUsersEnabled();

    void setHideNoVideoUsersEnabled(boolean enabled);

    boolean isSwitchVideoLayoutAccordingToUserCountEnabled();

    void setSwitchVideoLayoutAccordingToUserCountEnabled(boolean enabled);

    int getSwitchVideoLayoutUserCountThreshold();

    void setSwitchVideoLayoutUserCountThreshold(int threshold);

    /**
     * The parameter is called enabled, yet the getter paired with this setter is
     * isGalleryVideoViewDisabled.
     */
    void setGalleryVideoViewDisabled(boolean enabled);

    boolean isGalleryVideoViewDisabled();

    void setGalleryViewCapacity(int capacity);

    int getGalleryViewCapacity();

    boolean isAlwaysShowMeetingToolbarEnabled();

    void setAlwaysShowMeetingToolbarEnabled(boolean enabled);

    boolean isNoVideoTileOnShareScreenEnabled();

    void setNoVideoTileOnShareScreenEnabled(boolean enabled);

    boolean isNoLeaveMeetingButtonForHostEnabled();

    void setNoLeaveMeetingButtonForHostEnabled(boolean enabled);
}
