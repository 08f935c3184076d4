package com.chinamobile.ysx;

/**
 * Meeting controls for the current user. The shown implementation never throws when no in-meeting
 * service is available. Instead it returns false for yes/no queries and actions, 0 for user ids,
 * and null for user objects and lists. A false result can therefore mean either "no" or "no
 * meeting service"; callers cannot tell the two apart from the return value alone.
 */
public interface YSXInMeetingService {

    /**
     * Registers the listener that meeting events are relayed to. The shown implementation keeps
     * only one listener, so a second call replaces the first rather than adding to it. Events
     * arriving before this call are not delivered to anyone.
     */
    void addListener(YSXInMeetingServiceListener zmInMeetingServiceListener);

    /**
     * Detaches the relay from the SDK so no further meeting events are forwarded. Pass the same
     * listener that was registered.
     */
    void removeListener(YSXInMeetingServiceListener zmInMeetingServiceListener);

    /**
     * @return true : meetng is locked, false : meeting is unlocked
     */
    boolean isMeetingLocked();

    /**
     * Change the name of specified user
     * @param name
     * @param userId
     * @return true: the specified user name has been changed successfully.
     * @return false : the specified user name change fails.
     */
    boolean changeName(String name, long userId);

    /**
     * @return true : the sharing is locked, false : the sharing is unlocked
     */
    boolean isShareLocked();

    /**
     * get the user list in the meeting
     * @return {@link YSXInMeetingUserList} Instance
     * @return null: current not in a meeting
     */
    YSXInMeetingUserList getInMeetingUserList();

    /**
     * get the current user's userid
     * @return userid of current user in the meeting
     */
    long getMyUserID();

    /**
     * get the current user object.
     * @return {@link YSXInMeetingUserInfo} object of current user in the meeting
     * @return null: current not in a meeting.
     */
    YSXInMeetingUserInfo getMyUserInfo();

    /**
     * Get the user information according the specified user id
     * @param userId
     * @return {@link YSXInMeetingUserInfo} object of the specified user
     */
    YSXInMeetingUserInfo getUserInfoById(long userId);

    /**
     * check whether the video of specified user is spotlight
     * @param userId Specifies whether the given user's video is spotlighted.
     * @return true : the video of the specified is spotlight. false : the video of the specified is not spotlight.
     */
    boolean isUserVideoSpotLighted(long userId);

    /**
     *
     * @param spotlight true: spotlight a user's video specified by userid. false: un-spotlight a user's video.
     * @param userId
     * @return true : spotlight a user's video successfully.
     * @return false : spotlight a user's video failed.
     */
    boolean spotLightVideo(boolean spotlight, long userId);

    /**
     * Whether to make a user to be the host
     * @param userId
     * @return true: make a user the host succssfully.
     * @return false: make a user the host failed.
     */
    boolean makeHost(long userId);

    /**
     * use to check the specified user whether is host of this meeting
     * @param userId : the specified user id
     * @return <code>true</code> the specified user is  meeting host
     * @return <code>false</code> the specified user is not host
     */
    boolean isHostUser(long userId);

    /**
     * use to check the specified user whether is current user of this meeting
     * @param userId : the specified user id
     * @return <code>true</code> the specified user is current user
     * @return <code>false</code> the specified user is not the current user
     */
    boolean isMyself(long userId);

    /**
     * whether the current user can remove specified user.
     * @param userId
     * @return true: the current user remove the specified user out of this meeting successfully.
     * @return false: remove fails
     */
    boolean removeUser(long userId);

    /**
     * whether the meeting can be muted on entry
     * @param mute true - set the mute on entry feature on, false - set it off
     * @return true : set the mute on entry feature on or off successfully.
     * @return false : set the mute on entry feature on or off failed.
     */
    boolean setMuteOnEntry(boolean mute);

    /**
     * check for mute on entry is on or off
     * @return mute on entry state true : mute on entry is on false : mute on entry is off
     */
    boolean isMuteOnEntryOn();

    /**
     * play the chime on entry sound off
     * @param on true - play chime on; false - play chime off.
     * @return true : set the play on or off successfully.
     * @return false : set the play on or off failed.
     */
    boolean setPlayChimeOnOff(boolean on);

    /**
     * check for play chime on or off
     * @return   true : play chime is on false : play chime is off
     */
    boolean isPlayChimeOn();

    /**
     * use to check the active video user.The active video user is used to display the user video as the full screen one of the video layout
     * @return userid -- The active user
     */
    long activeVideoUserID();

    /**
     * Get the active sharing user
     * @return userid
     */
    long activeShareUserID();

    /**
     * Raise Hand
     * @return true: raise hand operation performed successfully.
     * @return false: raise hand operation performed faild.
     */
    boolean raiseMyHand();

    /**
     * Lower hand
     * @return true: lower hand operation performed successfully.
     * @return false: lower hand operation performed faild.
     */
    boolean lowerHand(long userId);

    //check if the 2 ids belong to a same user or not
    boolean isSameUser(long a, long b);

}
