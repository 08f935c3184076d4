/*
 * Callbacks MeetingListPresenter uses to pass its screen the sectioned list from loadMeetings and
 * the meeting whose deletion finished.
 */
package com.belrebex.qoffice.biz.ysx.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.ysx.model.MeetListItemVo;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;

import java.util.List;

public interface MeetingListView extends BaseView {
    void showMeetingDeleted(MeetingInfo meetingDetail);

    void showMeetings(List<MeetListItemVo> meetingSections);
}
