/*
 * Callback receiving meeting events and error codes relayed from the SDK.
 */
package com.chinamobile.ysx;

public interface YSXMeetingServiceListener {

    void onMeetingEvent(int meetingEvent, int errorCode, int internalErrorCode);
}
