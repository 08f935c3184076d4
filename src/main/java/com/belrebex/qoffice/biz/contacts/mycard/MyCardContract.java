/*
 * Declares the two sides of the my-card page: View holds the callbacks that show my profile, the
 * share address and admin lists, and Presenter holds the requests the page can make, with
 * onDestroy for teardown.
 */
package com.belrebex.qoffice.biz.contacts.mycard;

import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.List;

/**
 * 我的名片页的界面与 presenter 约定。
 */
public interface MyCardContract {

    interface View {
        /** 当前组织里我的资料。 */
        void showInfo(UserVo userVo);

        /** 名片分享地址。 */
        void showAddress(String address);

        /** 按角色分出的三组管理员：0 主管理员，3 本部门的部门管理员，5 子管理员。 */
        void showDialog(List<UserVo> firstAdminList, List<UserVo> secondAdminList, List<UserVo> thirdAdminList);
    }

    interface Presenter {
        void getMyInfo();

        void getAddress();

        void contactAdmin(long currentOrgId, long groupFatherId);

        void onDestroy();
    }
}
