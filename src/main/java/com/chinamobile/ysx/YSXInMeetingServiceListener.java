package com.chinamobile.ysx;

/**
 * Receives meeting events relayed from the SDK. Callbacks that carry only a user id signal that
 * something changed for that user; read the new state through the service, for example with
 * getUserInfoById. The shown implementation delivers events to at most one listener at a time.
 */
public interface YSXInMeetingServiceListener {

    /**
     * user joined the meeting.
     * @param userId Specifies the user that joined the meeting.
     */
    void onMeetingUserJoin(long userId);
    /**
     * user left the meeting.
     * @param userId Specifies the user who left the meeting.
     */
    void onMeetingUserLeave(long userId);

    /**
     * have new host.
     * @param userId Specifies the new host.
     */
    void onMeetingHostChanged(long userId);

    /**
     * when spotlight status changed, the callback gets triggered.
     * @param spotlight the current spotlight status, true for spotlight, false for un-spotlight.
     */
    void onSpotlightVideoChanged(boolean spotlight);

    /**
     * call back, user video status changed
     * @param userId  the user who has Changed
     */
    void onUserVideoStatusChanged(long userId);

    /**
     * call back, user audio status changed
     * @param userId  the user who has Changed
     */
    void onUserAudioStatusChanged(long userId);

    /**
     * specified user's audio type is changed. eg. computer audio, phone audio
     * @param userId
     */
    void onUserAudioTypeChanged(long userId);

    /**
     * Low Or RaiseHand Status Changed
     * @param userId Lower or Raise hand user id
     * @param isRaiseHand: true Raise Hand, false Lower Hand
     */
    void onLowOrRaiseHandStatusChanged(long userId, boolean isRaiseHand);

    /**
     * Attendee profile was changed
     * @param userId changed user's userid.
     */
    void onMeetingUserUpdated(long userId);

}
