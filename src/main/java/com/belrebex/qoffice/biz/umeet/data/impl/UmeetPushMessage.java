package com.belrebex.qoffice.biz.umeet.data.impl;

import com.belrebex.core.eventbus.EventCloseBusCallInterface;
import com.belrebex.core.eventbus.PhoneStatusVoEvent;
import com.belrebex.protocol.phonemeeting.PhoneMeetingInterface;
import com.belrebex.protocol.phonemeeting.UserMeetingStatus;
import com.belrebex.qoffice.app.AppContext;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The phone meeting service's pushes: member states of a running meeting (PhoneStatusVoEvent for
 * the call screen; meetingStatus 0 means the meeting is over), the end of a two-party call
 * (EventCloseBusCallInterface), and a changed call record (the records are synced).
 */
public class UmeetPushMessage extends PhoneMeetingInterface {

    @Override
    protected void businessCallHangUpCallback(String callid) {
        EventBus.getDefault().post(new EventCloseBusCallInterface());
        AppContext.getInstance().getRecordManager().syncRecords();
    }

    @Override
    protected void notifyUserStatus(ArrayList<UserMeetingStatus> statusList, int authCode, String meetingId) {
        PhoneStatusVoEvent event = new PhoneStatusVoEvent();
        event.meetId = meetingId;
        event.meetingStatus = authCode;
        event.statusList = statusList;
        EventBus.getDefault().post(event);
    }

    @Override
    protected void notifyUserUpdateRecord(String meetingId, long userId) {
        AppContext.getInstance().getRecordManager().syncRecords();
    }
}
