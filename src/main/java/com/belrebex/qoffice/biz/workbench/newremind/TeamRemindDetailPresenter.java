/*
 * Loads one team reminder by id and finishes, stops or restarts it through the ReminderRepository
 * taken from AppContext, reporting each outcome to the attached TeamRemindView. Every action hands
 * a repository call to subscribe from RxPresenter together with a DataCallback. processData calls
 * the view's matching success method. processError passes the throwable to
 * ErrorHandler.handleMeetSignError, whose consumer hides loading and then shows a message. Each
 * callback calls getView() directly, so a view must be attached whenever one fires.
 */
package com.belrebex.qoffice.biz.workbench.newremind;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.workbench.data.ReminderRepository;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;

public class TeamRemindDetailPresenter extends RxPresenter<TeamRemindView> {

    /**
     * Set once in the constructor and shared by all four actions.
     */
    private ReminderRepository teamRemindService;

    public TeamRemindDetailPresenter() {
        teamRemindService = AppContext.getInstance().getReminderRepository();
    }

    public void loadRemind(long remindId) {
        // On success the loaded reminder goes straight to the view. Of the four actions, only this
        // one maps a specific error code to its own outcome.
        subscribe(teamRemindService.getRemind(remindId), new DataCallback<TeamRemindVo>() {
            @Override
            public void processData(TeamRemindVo data) {
                showRemind(data);
            }

            public void showRemind(TeamRemindVo remind) {
                getView().showRemind(remind);
            }

            @Override
            public void processError(Throwable e) {
                ErrorHandler.handleMeetSignError(e, new ErrorHandler.ErrorConsumer() {
                    @Override
                    public void consume(Integer errorCode, String errorText) {
                        getView().hideLoading();
                        // Code 1003 gets a fixed message saying the reminder was deleted, followed
                        // by onRemindDeleted, instead of the text from the error. Every other code
                        // shows errorText as given.
                        if (errorCode == 1003) {
                            getView().showError("该提醒已删除");
                            getView().onRemindDeleted();
                        } else {
                            getView().showError(errorText);
                        }

                    }
                }) ;

            }
        });
    }

    public void finishRemind(TeamRemindVo vo) {
        // Only the id and the remind time are read from vo here, whereas stopRemind and
        // restartRemind hand the whole vo to the repository.
        subscribe(teamRemindService.finishRemind(vo.getRemindId(), vo.getRemindTime()), new DataCallback<Object>() {
            @Override
            public void processData(Object data) {
                getView().onRemindDone();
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

    public void stopRemind(TeamRemindVo vo) {
        // Success is reported as onRemindUpdated, which is distinct from the onRemindRestored
        // callback used by restartRemind.
        subscribe(teamRemindService.stopRemind(vo), new DataCallback<Object>() {
            @Override
            public void processData(Object data) {
                getView().onRemindUpdated();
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

    public void restartRemind(TeamRemindVo vo) {
        subscribe(teamRemindService.restartRemind(vo), new DataCallback<Object>() {
            @Override
            public void processData(Object data) {
                getView().onRemindRestored();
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
}
