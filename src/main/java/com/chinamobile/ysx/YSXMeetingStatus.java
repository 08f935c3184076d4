/*
 * Integer codes for meeting states: idle, connecting, in progress and unknown.
 */
package com.chinamobile.ysx;

public interface YSXMeetingStatus
{
    int MEETING_STATUS_IDLE = 0;
    int MEETING_STATUS_CONNECTING = 1;
    int MEETING_STATUS_INPROGRESS = 2;
    int MEETING_STATUS_UNKNOWN = 100;
}
