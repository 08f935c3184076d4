/*
 * Callbacks the admin screen implements for AdminPresenter: the admin list, confirmations of adds
 * and deletes, a plain message, and a team check that found no conflict.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;

import java.util.ArrayList;
import java.util.List;

public interface AdminContract {

    interface AdminView extends BaseView {

        void showMessage(String message);

        void showAdmins(List<AdminInfo> adminInfoList);

        void onAdminsDeleted(ArrayList<String> uids);

        void onAdminsAdded(List<AdminInfo> adminInfoList);

        void onNoConflict();

    }

}
