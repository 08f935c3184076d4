package com.belrebex.qoffice.biz.workbench.newcalendar;

import com.belrebex.core.BaseView;

/**
 * The create-or-edit calendar event screen as seen by CalendarPresenter.
 */
public interface CalendarEditView extends BaseView {

    void onCreateSuccess();

    void onEditSuccess();
}
