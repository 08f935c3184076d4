package com.chinamobile.ysx;

/**
 * Integer error codes for meeting operations. Codes 0 to 21 run without gaps, but 99, 100 and 101
 * stand apart. Code that maps these values, for example into an array or by range checks, must not
 * assume one contiguous range. Note also that 99 (invalid arguments) comes before 100 (unknown).
 */
public interface YSXMeetingError {
    /**
     * Zero is the only success value; every other code is an error.
     */
    int MEETING_ERROR_SUCCESS = 0;

    /**
     * Incorrect meeting number, please make sure you have a correct meeting number
     */
    int MEETING_ERROR_INCORRECT_MEETING_NUMBER = 1;

    /**
     * Time out about the meeting operation.
     */
    int MEETING_ERROR_TIMEOUT = 2;

    /**
     * Network is not available.
     */
    int MEETING_ERROR_NETWORK_UNAVAILABLE = 3;

    /**
     * Client is incompatible with the current meeting environment.
     */
    int MEETING_ERROR_CLIENT_INCOMPATIBLE = 4;

    /**
     * Network connection exception
     */
    int MEETING_ERROR_NETWORK_ERROR = 5;

    /**
     * MMR internal exception
     */
    int MEETING_ERROR_MMR_ERROR = 6;

    /**
     * Session exception
     */
    int MEETING_ERROR_SESSION_ERROR = 7;

    /**
     * The meeting has ended
     */
    int MEETING_ERROR_MEETING_OVER = 8;

    /**
     * The meeting does not exist, please check the meeting number
     */
    int MEETING_ERROR_MEETING_NOT_EXIST = 9;


    /**
     * Beyond the capacity of the meeting
     */
    int MEETING_ERROR_USER_FULL = 10;

    /**
     * Not enable MMR service
     */
    int MEETING_ERROR_NO_MMR = 11;

    /**
     * The meeting can not enter because of being locked.
     */
    int MEETING_ERROR_LOCKED = 12;

    /**
     * The meeting can not enter because of being restricted
     */
    int MEETING_ERROR_RESTRICTED = 13;

    /**
     *  The meeting can not enter because of being restricted by Join Before Host settings
     */
    int MEETING_ERROR_RESTRICTED_JBH = 14;

    /**
     * Web service failed.
     */
    int MEETING_ERROR_WEB_SERVICE_FAILED = 15;

    /**
     * No more register slot available in webinar meeting
     */
    int MEETING_ERROR_REGISTER_WEBINAR_FULL = 16;

    /**
     * Current user is not allowed to be registered as webinar host.
     */
    int MEETING_ERROR_DISALLOW_HOST_RESGISTER_WEBINAR = 17;

    /**
     * Current user is not allowed to be registered as webinar panelist.
     */
    int MEETING_ERROR_DISALLOW_PANELIST_REGISTER_WEBINAR = 18;

    /**
     * Join webinar is not allowed when the host choose deny register email address.
     */
    int MEETING_ERROR_HOST_DENY_EMAIL_REGISTER_WEBINAR = 19;

    /**
     *  Enforce login to join webinar when the host choose enforce login to join webinar
     */
    int MEETING_ERROR_WEBINAR_ENFORCE_LOGIN = 20;

    /**
     * User exit meeting when wait for host start meeting.
     */
    int MEETING_ERROR_EXIT_WHEN_WAITING_HOST_START = 21;

    /**
     * Unknown error
     */
    int MEETING_ERROR_UNKNOWN = 100;

    /**
     * Invalid arguments
     */
    int MEETING_ERROR_INVALID_ARGUMENTS = 99;

    /**
     * invalid status
     */
    int MEETING_ERROR_INVALID_STATUS = 101;
}
