package com.belrebex.qoffice.biz.workbench.data;

import com.belrebex.qoffice.biz.workbench.model.newcalendar.CalendarVo;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Shared calendar events (the ScheduleShare service). Implemented by CalendarDataSource.
 */
public interface CalendarRepository {

    /** Emits the new event's id. */
    Observable<Long> createCalendar(CalendarVo calendar);

    Completable editCalendar(CalendarVo calendar);

    Observable<CalendarVo> getCalendar(long calendarId);

    /** Cancels the event for all members (creator). */
    Completable updateCalendar(CalendarVo calendar);

    Completable deleteCalendar(long calendarId);

    /** Switches the user's own reminder on. */
    Completable subscribeCalendar(CalendarVo calendar);

    /** Switches the user's own reminder off. */
    Completable unsubscribeCalendar(CalendarVo calendar);

    /** Saves the user's personal remark. */
    Completable setCalendarStatus(CalendarVo calendar);

    /** Removes an event from the agenda. */
    default Completable delete(long calendarId) {
        return deleteCalendar(calendarId);
    }
}
