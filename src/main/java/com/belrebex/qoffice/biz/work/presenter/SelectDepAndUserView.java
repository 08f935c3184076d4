package com.belrebex.qoffice.biz.work.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;

import java.util.List;

/**
 * 可见范围设置页：展示已保存的可见部门与人员
 */
public interface SelectDepAndUserView extends BaseView {

    /**
     * 没有设置可见范围时两个参数都为 null
     */
    void onSelectionLoaded(List<BranchVo> selectedDeps, List<UserVo> selectedUsers);
}
