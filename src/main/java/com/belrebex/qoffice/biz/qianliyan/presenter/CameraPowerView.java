/*
 * View contract for the access screen: showPower gets null lists when there is no grant.
 */
package com.belrebex.qoffice.biz.qianliyan.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.List;

public interface CameraPowerView extends BaseView {
    void showPower(List<BranchVo> branches, List<UserVo> users);

    void onSaveSuccess();
}
