package com.belrebex.qoffice.biz.ysx.model;

/**
 * One row of the video meeting list: a section header (type 1 current and scheduled, 2 cancelled)
 * or a meeting (type 5 in the first section, 6 in the cancelled one).
 */
public class MeetListItemVo {
    private final int type;
    private final MeetingInfo meetingInfo;

    public MeetListItemVo(int type) {
        this(null, type);
    }

    public MeetListItemVo(MeetingInfo meetingInfo, int type) {
        this.meetingInfo = meetingInfo;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public MeetingInfo getMeetingInfo() {
        return meetingInfo;
    }
}
