package com.chinamobile.ysx;

/**
 * Meeting connection state codes, numbered 0 to 4 with no gaps.
 */
public interface YSXMeetingEvent {

    /**
     * Meeting is disconnected.
     */
    int MEETING_DISCONNECTED = 0;

    /**
     * Meeting is currently connecting.
     */
    int MEETING_CONNECTING = 1;

    /**
     * Meeting connect successfully.
     */
    int MEETING_CONNECTED = 2;

    /**
     * Meeting connect failed.
     */
    int MEETING_CONNECT_FAILED = 3;

    /**
     * Ready to join meeting.
     */
    int MEETING_READY_TO_JOIN = 4;
}
