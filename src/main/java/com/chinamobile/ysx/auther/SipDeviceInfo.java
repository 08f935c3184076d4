/*
 * Write-only bean: four fields set through setters, with no getters. The meeting number is held as
 * a long and the send time is kept as unparsed text.
 */
package com.chinamobile.ysx.auther;

/**
 * A room device (SIP or H.323) announced for a meeting.
 */
public class SipDeviceInfo {
    private long meetingNo;
    private String sendTime;
    private int deviceType;
    private String ip;

    public void setMeetingNo(long meetingNo) {
        this.meetingNo = meetingNo;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
