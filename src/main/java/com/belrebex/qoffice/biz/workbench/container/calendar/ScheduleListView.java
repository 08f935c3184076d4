package com.belrebex.qoffice.biz.workbench.container.calendar;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.ScheduleListVo;

import java.util.List;

/**
 * The notice list as seen by ScheduleListPresenter.
 */
public interface ScheduleListView extends BaseView {

    void showSchedules(List<ScheduleListVo> schedules);

    /** The notices from start on, for the list that asked for them. */
    void showSchedulesInRange(List<ScheduleListVo> schedules, long start);

    /** The notices with month headers for the months back to the start asked for. */
    void showScheduleGroups(List<ScheduleListVo> schedules);
}
