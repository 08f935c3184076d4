/*
 * Declares the meeting operations that callers use: registering meeting-event and dial-out
 * listeners, starting, joining, pausing, resuming and leaving meetings, querying the current
 * meeting, and dialing out. Several overloads of each start and join call differ only in whether
 * they take credentials and an options object. The implementation shown in YSXMeetingServiceImpl
 * forwards each call to the Zoom SDK's MeetingService.
 */
package com.chinamobile.ysx;

import android.content.Context;

public interface YSXMeetingService {

    /**
     * User-type codes that callers can pass as the userType argument of the credentialed start
     * overloads; YSXMeetingServiceImpl forwards userType to the SDK unchanged.
     */
    int USER_TYPE_API_USER = 99;
    int USER_TYPE_ZOOM = 100;
    int USER_TYPE_SSO = 101;



    void addListener(YSXMeetingServiceListener ysxMeetingServiceListener);
    void removeListener(YSXMeetingServiceListener ysxMeetingServiceListener);

    void addDialOutListener(YSXDialOutStatusListener zmDialOutStatusListener);
    void removeDialOutListener(YSXDialOutStatusListener zmDialOutStatusListener);

    int startMeeting(Context context, String meetingNo);

    /**
     * In the implementation, a null or empty meetingNo sends this call down the instant-meeting
     * path instead of the scheduled-meeting path.
     */
    int startMeeting(Context context, String meetingNo, YSXStartMeetingOptions ysxStartMeetingOptions);

    int startMeeting(Context context, String userId, String userToken, int userType, String pinCode, String displayName);

    int startMeeting(Context context, String userId, String userToken, int userType, String pinCode, String displayName, YSXStartMeetingOptions ysxStartMeetingOptions);

    int startInstantMeeting(Context context);

    int startInstantMeeting(Context context, YSXInstantMeetingOptions ysxInstantMeetingOptions);

    int startInstantMeeting(Context context, String userId, String userToken, int userType, String pinCode);

    int startInstantMeeting(Context context, String userId, String userToken, int userType, String pinCode, YSXInstantMeetingOptions ysxStartMeetingOptions);

    int joinMeeting(Context context, String meetingNo, String displayName);

    int joinMeeting(Context context, String meetingNo, String displayName, String password);

    int joinMeeting(Context context, String meetingNo, String displayName, YSXJoinMeetingOptions ysxJoinMeetingOptions);

    int joinMeeting(Context context, String meetingNo, String displayName, String password, YSXJoinMeetingOptions ysxJoinMeetingOptions);

    /**
     * The implementation returns -1 when the SDK is not initialized, so a result may be outside
     * the YSXMeetingStatus values.
     */
    int getMeetingStatus();

    void leaveCurrentMeeting(boolean ateEnd);

    void pauseCurrentMeeting();

    void resumeCurrentMeeting();

    void returnToMeeting(Context context);

    String getCurrentMeetingID();

    long getCurrentMeetingNumber();

    String getCurrentMeetingUrl();

    boolean isCurrentMeetingLocked();

    boolean isCurrentMeetingHost();

    boolean dialOutUser(String phoneNumber, String name, boolean isH323);

    boolean cancelDialOut(boolean isH323);

    boolean isDialOutInProgress();


    YSXInviteRoomSystemHelper getInviteRoomSystemHelper();

    boolean tryRetrieveMicrophone();

}
