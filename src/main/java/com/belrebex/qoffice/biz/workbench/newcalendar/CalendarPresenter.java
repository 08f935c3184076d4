/*
 * Sends a new or edited calendar event through the calendar data source and reports the outcome to
 * the edit screen. Success calls onCreateSuccess or onEditSuccess, and failure shows the message
 * chosen by ErrorHandler.handleMeetSignError.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.biz.workbench.data.CalendarRepository;
import com.belrebex.qoffice.biz.workbench.data.source.CalendarDataSource;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.CalendarVo;

/**
 * Creates or edits a calendar event for CreateOrEditCalendarActivity.
 */
public class CalendarPresenter extends RxPresenter<CalendarEditView> {

    /**
     * Each presenter has its own data source, and both requests go through it.
     */
    private final CalendarRepository calendarApi = new CalendarDataSource();

    public void createCalendar(CalendarVo calendar) {
        // The returned id is ignored; the screen only learns that creation succeeded.
        subscribe(calendarApi.createCalendar(calendar), new DataCallback<Object>() {
            @Override
            public void processData(Object id) {
                getView().onCreateSuccess();
            }

            @Override
            public void processError(Throwable e) {
                // The error code is dropped; only the message text reaches the view.
                ErrorHandler.handleMeetSignError(e, (code, s) -> getView().showError(s));
            }
        });
    }

    public void editCalendar(CalendarVo calendar) {
        subscribe(calendarApi.editCalendar(calendar), new DataCallback<Object>() {
            @Override
            public void processData(Object data) {
                getView().onEditSuccess();
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleMeetSignError(e, (code, s) -> getView().showError(s));
            }
        });
    }
}
