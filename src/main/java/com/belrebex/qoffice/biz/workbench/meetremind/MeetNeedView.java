package com.belrebex.qoffice.biz.workbench.meetremind;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.meetingroom.model.Device;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteMemberVo;

import java.util.List;

/**
 * The meeting setup screen as seen by MeetNeedPresenter.
 */
public interface MeetNeedView extends BaseView {

    /** The devices a meeting may ask for and the default setup staff. */
    void onDevicesAndMembersLoaded(List<Device> devices, List<MeetInviteMemberVo> staffList);
}
