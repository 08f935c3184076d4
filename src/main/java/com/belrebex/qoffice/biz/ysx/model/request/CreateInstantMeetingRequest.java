package com.belrebex.qoffice.biz.ysx.model.request;

/**
 * Body of meeting/createInstantMeeting: records the meeting the SDK just started and invites the
 * participants (comma-separated ids).
 */
public class CreateInstantMeetingRequest {
    private final String Id;
    private final String Topic;
    private final String Participants;
    private final long MeetingNo;
    private final boolean OpenHostVideo;
    private final String Token;

    public CreateInstantMeetingRequest(String id, String topic, String participants, long meetingNo,
                                       boolean openHostVideo, String token) {
        this.Id = id;
        this.Topic = topic;
        this.Participants = participants;
        this.MeetingNo = meetingNo;
        this.OpenHostVideo = openHostVideo;
        this.Token = token;
    }
}
