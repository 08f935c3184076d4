/*
 * Presenter that turns calendar repository calls into callbacks on a CalendarDetailView. Each
 * public method hands an observable from the repository to the inherited subscribe together with a
 * DataCallback. On success the callback calls the view method that matches the action. On failure
 * ErrorHandler.handleMeetSignError reduces the throwable to a code and a message, and the view
 * hides its loading state and shows the error. The repository is read from the AppContext
 * singleton when the presenter is created, and callbacks reach the view only through getView()
 * when results arrive.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.workbench.data.CalendarRepository;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.CalendarVo;

public class CalendarPresenter2 extends RxPresenter<CalendarDetailView> {

    /**
     * Set during instance construction, so AppContext must already hold its repository before any
     * presenter is created.
     */
    private CalendarRepository calendarApi = AppContext.getInstance().getCalendarRepository();

    public void loadCalendar(long calendarId) {
        subscribe(calendarApi.getCalendar(calendarId), new DataCallback() {
            @Override
            public void processData(Object o) {
                // The cast assumes getCalendar emits a CalendarVo; any other payload type fails
                // here with a ClassCastException.
                showCalendar((CalendarVo) o);
            }

            public void showCalendar(CalendarVo vo) {
                getView().onCalendarLoaded(vo);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleMeetSignError(e, (code, s) -> {
                    // Loading is hidden before either branch runs, so the view never stays in its
                    // loading state after an error.
                    getView().hideLoading();
                    // 1003: the calendar no longer exists
                    if (code == 1003) {
                        getView().showError("该日程已删除");
                        getView().onCalendarRemoved();
                    } else {
                        getView().showError(s);
                    }
                });
            }
        });
    }

    public void updateCalendar(CalendarVo calendar) {
        subscribe(calendarApi.updateCalendar(calendar), new DataCallback() {
            @Override
            public void processData(Object o) {
                getView().onCalendarUpdated();
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleMeetSignError(e, (code, s) -> {
                    getView().hideLoading();
                    getView().showError(s);
                });
            }
        });
    }

    public void deleteCalendar(CalendarVo calendar) {
        // Only the id is sent, so calendar must be non-null but its other fields are not read
        // here.
        subscribe(calendarApi.deleteCalendar(calendar.getCalendarId()), new DataCallback() {
            @Override
            public void processData(Object o) {
                getView().onCalendarDeleted();
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleMeetSignError(e, (code, s) -> {
                    getView().hideLoading();
                    getView().showError(s);
                });
            }
        });
    }

    public void subscribeCalendar(CalendarVo calendar) {
        subscribe(calendarApi.subscribeCalendar(calendar), new DataCallback() {
            @Override
            public void processData(Object o) {
                getView().onCalendarSubscribed();
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleMeetSignError(e, (code, s) -> {
                    getView().hideLoading();
                    getView().showError(s);
                });
            }
        });
    }

    public void unsubscribeCalendar(CalendarVo calendar) {
        subscribe(calendarApi.unsubscribeCalendar(calendar), new DataCallback() {
            @Override
            public void processData(Object o) {
                getView().onCalendarUnsubscribed();
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleMeetSignError(e, (code, s) -> {
                    getView().hideLoading();
                    getView().showError(s);
                });
            }
        });
    }

    public void setCalendarStatus(CalendarVo calendar) {
        subscribe(calendarApi.setCalendarStatus(calendar), new DataCallback() {
            @Override
            public void processData(Object o) {
                getView().onCalendarStatusSet();
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleMeetSignError(e, (code, s) -> {
                    getView().hideLoading();
                    // Unlike the other actions, the error code is passed through as well, so the
                    // view can react differently per code instead of only showing text.
                    getView().showStatusError(code, s);
                });
            }
        });
    }
}
