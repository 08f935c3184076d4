/*
 * Each action passes the TeamRemindVo to the ReminderRepository from AppContext through subscribe
 * and a DataCallback. A successful create calls onRemindRemoved on the view, and a successful edit
 * calls onRemindCompleted. Both failure paths route the throwable through
 * ErrorHandler.handleMeetSignError, which hides loading before showing the error text.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.workbench.data.ReminderRepository;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;

/**
 * Creates or edits a reminder and reports the outcome to the switch view.
 */
public class TeamRemindSwitchPresenter extends RxPresenter<TeamRemindSwitchView> {

    /**
     * Obtained once in the constructor and used by both actions.
     */
    private ReminderRepository teamRemindService;

    public TeamRemindSwitchPresenter() {
        teamRemindService = AppContext.getInstance().getReminderRepository();
    }

    public void createRemind(TeamRemindVo teamRemindVo) {
        // A successful create is reported through onRemindRemoved, so the view's handler for that
        // callback is what runs after createRemind succeeds.
        subscribe(teamRemindService.createRemind(teamRemindVo), new DataCallback<Object>() {
            @Override
            public void processData(Object data) {
                getView().onRemindRemoved();
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleMeetSignError(e, new ErrorHandler.ErrorConsumer() {
                    @Override
                    public void consume(Integer errorCode, String errorText) {
                        getView().hideLoading();
                        getView().showError(errorText);
                    }
                }) ;

            }
        });
    }

    /**
     * Sends the whole edited remind to the repository.
     */
    public void editRemind(TeamRemindVo teamRemindVo) {
        subscribe(teamRemindService.editRemind(teamRemindVo), new DataCallback<Object>() {
            @Override
            public void processData(Object data) {
                getView().onRemindCompleted();
            }

            @Override
            public void processError(Throwable e) {
                // Error handling matches createRemind: the error code is ignored and only
                // errorText reaches the view.
                ErrorHandler.handleMeetSignError(e, new ErrorHandler.ErrorConsumer() {
                    @Override
                    public void consume(Integer errorCode, String errorText) {
                        getView().hideLoading();
                        getView().showError(errorText);
                    }
                }) ;

            }
        });
    }
}
