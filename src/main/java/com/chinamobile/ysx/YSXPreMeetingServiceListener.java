package com.chinamobile.ysx;

/**
 * Results of the pre-meeting calls; result 0 means success.
 */
public interface YSXPreMeetingServiceListener {
    void onListMeeting(int result);

    void onScheduleMeeting(int result, long meetingNumber);

    void onUpdateMeeting(int result, long meetingNumber);

    void onDeleteMeeting(int result);
}
