/*
 * Declares the callbacks SettingPresenter uses to push loaded lists and saved counts to the
 * settings screen; repSelector tells the view to open a person selector after showing a list.
 */
package com.belrebex.qoffice.biz.meetingroom.setting;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;

public interface SettingContract {

    interface SettingView extends BaseView {

        void showExemptApprovers(ArrayList<UserVo> approverList, boolean repSelector);

        void showMeetStaffs(ArrayList<UserVo> staffList, boolean repSelector);

        void showExemptApproverCount(int count);

        void showMeetStaffCount(int count);
    }
}
