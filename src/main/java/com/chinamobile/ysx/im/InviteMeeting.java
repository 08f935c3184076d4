/*
 * Write-only bean: each field has a setter and none has a getter, so it is filled from a received
 * message field by field.
 */
package com.chinamobile.ysx.im;

/**
 * A meeting invitation or meeting state change received over the chat channel.
 */
public class InviteMeeting {
    private int action;
    private String ids;
    /**
     * The meeting is carried both as a string id and as a long number in meetingNo, set
     * independently.
     */
    private String meetingId;
    private long meetingNo;
    private int meetingType;
    private String startTime;
    private String topic;
    /**
     * Text time; if it is read with TimeUtil.formatTime, text that does not parse becomes 0, which
     * isHuanxinImNotify treats as too old.
     */
    private String sendTime;
    private String userName;
    private String headPath;

    public void setAction(int action) {
        this.action = action;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setMeetingNo(long meetingNo) {
        this.meetingNo = meetingNo;
    }

    public void setMeetingType(int meetingType) {
        this.meetingType = meetingType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }
}
