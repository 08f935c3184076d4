package com.belrebex.qoffice.biz.umeet.data;

import com.belrebex.core.eventbus.UmeetHistoryTagEvent;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

import de.greenrobot.event.EventBus;

/**
 * Keeps the "call records" entry of the message list on the newest record, and tells open record
 * screens that the records changed.
 */
public class PhoneRecordManager {

    /** record null: there are no records left. */
    public void updateLatestRecord(PhoneRecordVo record) {
        AppContext.getInstance().getImDataSource().savePhoneRecord(record);
        UmeetHistoryTagEvent event = new UmeetHistoryTagEvent();
        event.phoneRecordVo = record;
        EventBus.getDefault().post(event);
    }
}
