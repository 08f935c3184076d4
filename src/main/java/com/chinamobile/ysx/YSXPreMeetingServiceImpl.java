/*
 * In-memory store of scheduled meetings behind the pre-meeting service interface. Schedule, delete
 * and edit each check their input, change the list, then report to the one registered listener
 * synchronously, so the callback has run by the time the boolean result is returned. Lookups by
 * number scan the list in insertion order and take the first match.
 */
package com.chinamobile.ysx;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's scheduled meetings, kept in the order they were scheduled. Each call tells
 * the listener its result (0 success, 1 failure) before it returns.
 */
public class YSXPreMeetingServiceImpl implements YSXPreMeetingService {

    private static final int RESULT_OK = 0;
    private static final int RESULT_FAIL = 1;

    private final List<YSXMeetingItem> meetings = new ArrayList<>();
    /**
     * A single slot: adding a listener replaces the previous one, and removal clears it only when
     * the same instance is passed.
     */
    private YSXPreMeetingServiceListener listener;

    @Override
    public void addListener(YSXPreMeetingServiceListener ysxPreMeetingServiceListener) {
        this.listener = ysxPreMeetingServiceListener;
    }

    @Override
    public void removeListener(YSXPreMeetingServiceListener ysxPreMeetingServiceListener) {
        if (this.listener == ysxPreMeetingServiceListener) {
            this.listener = null;
        }
    }

    /** A meeting without a topic or with a number already scheduled is refused. */
    @Override
    public boolean scheduleMeeting(YSXMeetingItem ysxMeetingItem) {
        // Example: with meeting number 1001 already stored, a new item numbered 1001 fails, and
        // the listener gets result 1 with number 0.
        boolean ok = ysxMeetingItem != null && ysxMeetingItem.getMeetingTopic() != null
                && getMeetingItemByNumber(ysxMeetingItem.getMeetingNo()) == null;
        if (ok) {
            meetings.add(ysxMeetingItem);
        }
        if (listener != null) {
            listener.onScheduleMeeting(ok ? RESULT_OK : RESULT_FAIL, ok ? ysxMeetingItem.getMeetingNo() : 0);
        }
        return ok;
    }

    @Override
    public boolean deleteMeeting(YSXMeetingItem ysxMeetingItem) {
        YSXMeetingItem found = ysxMeetingItem == null ? null : getMeetingItemByNumber(ysxMeetingItem.getMeetingNo());
        // Removes the stored item found by number, not the argument itself, so a different object
        // carrying the same number still deletes the entry.
        boolean ok = found != null && meetings.remove(found);
        if (listener != null) {
            listener.onDeleteMeeting(ok ? RESULT_OK : RESULT_FAIL);
        }
        return ok;
    }

    /** Replaces the meeting with the given id; the new item keeps that id. */
    @Override
    public boolean editMeeting(String meetingId, YSXMeetingItem ysxMeetingItem) {
        int index = -1;
        for (int i = 0; i < meetings.size(); i++) {
            // Matching is by meeting id, not number; a null id matches nothing and the edit fails.
            if (meetingId != null && meetingId.equals(meetings.get(i).getMeetingId())) {
                index = i;
                break;
            }
        }
        boolean ok = index >= 0 && ysxMeetingItem != null;
        if (ok) {
            // The id is copied onto the replacement before it takes the old slot, which keeps the
            // item's position in the list.
            ysxMeetingItem.setMeetingId(meetingId);
            meetings.set(index, ysxMeetingItem);
        }
        if (listener != null) {
            listener.onUpdateMeeting(ok ? RESULT_OK : RESULT_FAIL, ok ? ysxMeetingItem.getMeetingNo() : 0);
        }
        return ok;
    }

    @Override
    public int getMeetingCount() {
        return meetings.size();
    }

    @Override
    public YSXMeetingItem getMeetingItemByNumber(long meetingNumber) {
        for (YSXMeetingItem item : meetings) {
            if (item.getMeetingNo() == meetingNumber) {
                return item;
            }
        }
        return null;
    }

    @Override
    public YSXMeetingItem getMeetingItemByIndex(int index) {
        return index >= 0 && index < meetings.size() ? meetings.get(index) : null;
    }

    @Override
    public boolean listMeeting() {
        if (listener != null) {
            // Reports success without fetching anything; the stored list is already the whole
            // result.
            listener.onListMeeting(RESULT_OK);
        }
        return true;
    }
}
