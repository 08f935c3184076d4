/*
 * Callbacks MeetingDetailPresenter uses to hand its screen a loaded meeting or a finished
 * deletion.
 */
package com.belrebex.qoffice.biz.ysx.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;

public interface MeetingDetailView extends BaseView {
    void showMeeting(MeetingInfo meetingInfo);

    void showMeetingDeleted(MeetingInfo meetingDetail);
}
