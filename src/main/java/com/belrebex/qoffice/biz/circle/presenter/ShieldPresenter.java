/*
 * Manages the shield list of users and departments. loadShieldList hands the view a Pair of user
 * and department lists from ModerationRepository. addShields turns the picked contacts into user
 * id strings and department ids, then sends both in one setShield request. Errors are shown
 * through ErrorHandler.handleError.
 */
package com.belrebex.qoffice.biz.circle.presenter;

import android.util.Pair;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.protocol.workcirclestruct.WQShieldDeptInfo;
import com.belrebex.protocol.workcirclestruct.WQShieldUserInfo;
import com.belrebex.qoffice.biz.circle.data.ModerationRepository;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.ArrayList;
import java.util.List;

public class ShieldPresenter extends RxPresenter<ShieldView> {

    /**
     * 加载已屏蔽部门和人员列表
     */
    public void loadShieldList() {
        subscribe(ModerationRepository.getInstance().getShieldList(), new DataCallback() {

            @Override
            public void processData(Object data) {
                // Unchecked cast: the Pair's first item must be the user list and the second the
                // department list.
                handleShields((Pair<List<WQShieldUserInfo>, List<WQShieldDeptInfo>>) data);
            }

            public void handleShields(Pair<List<WQShieldUserInfo>, List<WQShieldDeptInfo>> shields) {
                getView().showShields(shields);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleError(e, (code, hint) -> getView().showError(hint));
            }
        });
    }

    /**
     * 添加屏蔽人员和部门
     */
    public void addShields(ArrayList<UserVo> userVos, List<BranchVo> branchVos) {

        // Both lists start empty, so null or empty inputs still send a request, with empty lists.
        ArrayList<String> uids = new ArrayList<>();
        ArrayList<Long> depts = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(userVos)) {
            for (UserVo uid : userVos) {
                // Each uid is sent in String form, while department ids stay as longs.
                uids.add(String.valueOf(uid.getUid()));
            }
        }
        if (CollectionUtils.isNotEmpty(branchVos)) {
            for (BranchVo branchVo : branchVos) {
                depts.add(branchVo.departmentId);
            }
        }
        subscribe(ModerationRepository.getInstance().setShield(uids, depts), new DataCallback() {

            @Override
            public void processData(Object data) {
                // No local state is updated; the view is only told that the add succeeded.
                getView().onShieldsAdded();
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleError(e, (code, hint) -> getView().showError(hint));
            }
        });
    }
}
