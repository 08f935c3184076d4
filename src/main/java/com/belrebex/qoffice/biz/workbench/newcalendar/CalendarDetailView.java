package com.belrebex.qoffice.biz.workbench.newcalendar;

import com.belrebex.core.BaseView;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.CalendarVo;

/**
 * The calendar event detail screen as seen by CalendarPresenter2.
 */
public interface CalendarDetailView extends BaseView {

    void onCalendarLoaded(CalendarVo calendar);

    /** The event is gone: the screen closes a moment later. */
    void finishDelayed();

    /** The event was cancelled. */
    void onCalendarEdited();

    void onDeletedFinish();

    /** The user's own reminder was switched. */
    void onRemindUpdated();

    void onStatusUpdated();

    /** The personal remark was saved on leaving: the screen closes. */
    void onDone();

    /** Saving the personal remark failed: the screen closes. */
    void onError(int errorCode, String errorMsg);

    // The presenter reports under these names.

    default void onCalendarRemoved() {
        finishDelayed();
    }

    default void onCalendarUpdated() {
        onCalendarEdited();
    }

    default void onCalendarDeleted() {
        onDeletedFinish();
    }

    default void onCalendarSubscribed() {
        onRemindUpdated();
    }

    default void onCalendarUnsubscribed() {
        onRemindUpdated();
    }

    default void onCalendarStatusSet() {
        onDone();
    }

    default void showStatusError(int code, String msg) {
        onError(code, msg);
    }
}
