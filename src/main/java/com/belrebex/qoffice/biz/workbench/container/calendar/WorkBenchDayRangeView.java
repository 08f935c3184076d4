package com.belrebex.qoffice.biz.workbench.container.calendar;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.WorkBenchDayVO;

import java.util.List;

/**
 * The reminder list as seen by WorkBenchDayRangePresenter.
 */
public interface WorkBenchDayRangeView extends BaseView {

    /**
     * The list always begins with the head item built by the presenter.
     */
    void showDays(List<WorkBenchDayVO> days);
}
