/*
 * Gives the admin presenter two callbacks: one to show the ManagerTypeVo list and one to report a
 * successful save.
 */
package com.belrebex.qoffice.biz.work.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.work.model.ManagerTypeVo;

import java.util.List;

/**
 * 管理员配置工作页：数据项与应用分组的列表，以及保存结果
 */
public interface ManagerTypeView extends BaseView {

    void setManagerTypes(List<ManagerTypeVo> types);

    void onSaveSuccess();
}
