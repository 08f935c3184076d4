package com.chinamobile.ysx;

/**
 * The participants of the running meeting, in the SDK's order.
 */
public interface YSXInMeetingUserList {
    int getUserCount();

    YSXInMeetingUserInfo getUserInfoByIndex(int index);
}
