// Stand-in for the Zoom-based video meeting SDK that com.chinamobile.ysx wraps (us.zoom.sdk.InMeetingServiceListener).
package us.zoom.sdk;

public interface InMeetingServiceListener {
    void onMeetingUserJoin(long userId);

    void onMeetingUserLeave(long userId);

    void onMeetingUserUpdated(long userId);

    void onMeetingHostChanged(long userId);

    void onSpotlightVideoChanged(boolean spotlight);

    void onUserVideoStatusChanged(long userId);

    void onUserAudioStatusChanged(long userId);

    void onUserAudioTypeChanged(long userId);

    void onLowOrRaiseHandStatusChanged(long userId, boolean isRaiseHand);
}
