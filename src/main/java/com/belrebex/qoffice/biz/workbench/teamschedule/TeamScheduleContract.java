package com.belrebex.qoffice.biz.workbench.teamschedule;

import com.belrebex.core.BaseView;

/**
 * The create-or-edit team schedule screen as seen by its presenter.
 */
public interface TeamScheduleContract {

    interface TeamScheduleCallback extends TeamScheduleConflictContract.Callback, BaseView {
    }
}
