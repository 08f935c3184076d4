/*
 * Display contract for WorkBenchDayPresenter: showDays receives the assembled rows, and
 * showWeekStart receives the start of a default-range reload.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.WorkBenchDayVO;

import java.util.List;

public interface WorkBenchDayView extends BaseView {

    void showWeekStart(long startTime);

    void showDays(List<WorkBenchDayVO> workBenchModels);

}
