/*
 * Public fields for the meeting id, its status and each member's status, unset until the sender
 * fills them.
 */
package com.belrebex.core.eventbus;

import com.belrebex.protocol.phonemeeting.UserMeetingStatus;
import java.util.ArrayList;

/**
 * 电话会议的状态推送：会议 id、会议状态（0 已结束）和成员状态。
 */
public class PhoneStatusVoEvent {

    public String meetId;
    public int meetingStatus;
    public ArrayList<UserMeetingStatus> statusList;
}
