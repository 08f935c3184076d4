package com.belrebex.qoffice.biz.ysx.model.request;

import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;

/**
 * Body of meeting/createScheduledMeeting and meeting/update. Participants are sent as their
 * comma-separated ids; Id is empty for a new meeting.
 */
public class OrderMeetingRequest {
    private final String Id;
    private final String Topic;
    private final String StartTime;
    private final String EndTime;
    private final int Duration;
    private final boolean OpenHostVideo;
    private final String Participants;
    private final String Token;

    public OrderMeetingRequest(MeetingInfo meetingInfo, String token) {
        this.Id = meetingInfo.getId();
        this.Topic = meetingInfo.getTopic();
        this.StartTime = meetingInfo.getStartTime();
        this.EndTime = meetingInfo.getEndTime();
        this.Duration = meetingInfo.getDuration();
        this.OpenHostVideo = meetingInfo.getOpenHostVideo();
        this.Participants = meetingInfo.getParticipantsIdString();
        this.Token = token;
    }
}
