package com.belrebex.qoffice.biz.workbench.teamschedule;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;

/**
 * The team schedule detail screen as seen by TeamSchedulePresenter.
 */
public interface TeamScheduleView extends BaseView {

    void showSchedule(TeamScheduleVo schedule);

    /** code 1003: the schedule was deleted. */
    void showError(int code, String message);

    void onDeleted();
}
