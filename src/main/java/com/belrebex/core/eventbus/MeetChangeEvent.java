/*
 * Reports one change to a meeting invite; besides meetId and status, each constructor fills a
 * different field.
 */
package com.belrebex.core.eventbus;

/**
 * 会议邀请变化：status 1 再次提醒时间，2 签到方式，3 已签到，4 签到码。
 */
public class MeetChangeEvent {

    public long meetId;
    public int status;
    public long remindAgainTime;
    public boolean isSign;
    public int signModel;
    public String signCode;

    /**
     * Sets signModel, leaving isSign false, remindAgainTime 0 and signCode null.
     */
    public MeetChangeEvent(long meetId, int status, int signModel) {
        this.meetId = meetId;
        this.status = status;
        this.signModel = signModel;
    }

    /**
     * Sets isSign, leaving signModel and remindAgainTime 0 and signCode null.
     */
    public MeetChangeEvent(long meetId, int status, boolean isSign) {
        this.meetId = meetId;
        this.status = status;
        this.isSign = isSign;
    }
}
