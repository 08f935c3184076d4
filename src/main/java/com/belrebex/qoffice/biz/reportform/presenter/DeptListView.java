/*
 * The view a department-list presenter drives; it receives the departments that have reports of a
 * given report, as ReportService.getDeptList returns them.
 */
package com.belrebex.qoffice.biz.reportform.presenter;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.reportform.model.ReportDeptVo;

import java.util.List;

public interface DeptListView extends BaseView {

    /** The departments that have reports. */
    void showDepts(List<ReportDeptVo> depts);
}
