/*
 * Declares pre-meeting operations: scheduling, editing, deleting and listing meetings, counting
 * them, looking up meeting items by index or meeting number, and listener registration.
 */
package com.chinamobile.ysx;

public interface YSXPreMeetingService {

    void addListener(YSXPreMeetingServiceListener ysxPreMeetingServiceListener);

    void removeListener(YSXPreMeetingServiceListener ysxPreMeetingServiceListener);

    boolean scheduleMeeting(YSXMeetingItem ysxMeetingItem);

    boolean deleteMeeting(YSXMeetingItem ysxMeetingItem);

    boolean editMeeting(String meetingId, YSXMeetingItem ysxMeetingItem);

    int getMeetingCount();

    YSXMeetingItem getMeetingItemByNumber(long meetingNumber);

    YSXMeetingItem getMeetingItemByIndex(int index);

    boolean listMeeting();

}
