/*
 * Loads and deletes a single schedule for a TeamScheduleView, wrapping each request in showLoading
 * and hideLoading and reporting results or errors to the view. Both flows treat error code 1003 as
 * a schedule that no longer exists and remove its local row by id. All subscriptions share one
 * CompositeDisposable. detach disposes it and then drops the view, so no later callback reaches a
 * null view.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import com.belrebex.component.util.RxUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.workbench.data.TeamScheduleRepository;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;
import com.belrebex.sscy.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

public class TeamSchedulePresenter {

    /**
     * The constructor fills this through RxUtils.renewDisposable while the field is still null.
     */
    private CompositeDisposable     disposable;
    private TeamScheduleView       view;
    private TeamScheduleRepository service;

    public TeamSchedulePresenter(TeamScheduleView view) {
        this.view = view;
        service = AppContext.getComponent().getTeamScheduleRepository();
        disposable = RxUtils.renewDisposable(disposable);
    }

    /**
     * Only the schedule's id is used for the query. Only observeOn is applied here, so the
     * subscription runs on whatever scheduler the repository's Observable already uses. Each
     * emission hides the loader and shows the schedule, so any further emission redraws the view
     * again.
     */
    public void loadSchedule(final TeamScheduleVo schedule) {
        view.showLoading();
        disposable.add(service.getScheduleById(schedule.getScheduleId())
                .observeOn(RxSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<TeamScheduleVo>() {

                    @Override
                    public void onNext(TeamScheduleVo schedule) {
                        handleSchedule(schedule);
                    }

                    public void handleSchedule(TeamScheduleVo schedule) {
                        view.hideLoading();
                        view.showSchedule(schedule);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleTeamRemindError(e, (code, msg) -> {
                            // Starts from the server's message and, for 1003, swaps in the local
                            // not-found text. The view receives the code as well, so it can react
                            // to the case.
                            String message = msg;
                            // 1003: the schedule no longer exists on the server
                            if (code == 1003) {
                                message = com.belrebex.component.AppContext.getInstance()
                                        .getResources().getString(R.string.teamschedule_no_schedule);
                                // The lambda captures the outer method parameter, not the onNext
                                // parameter, so the id deleted is the one that was requested.
                                DbManager.getInstance().getScheduleDao().deleteById(schedule.getScheduleId());
                            }
                            view.hideLoading();
                            view.showError(code, message);
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public void deleteSchedule(TeamScheduleVo schedule) {
        view.showLoading();
        // The Completable schedulers from RxSchedulers run around this call. Success hides the
        // loader and then calls onDeleted.
        disposable.add(service.deleteSchedule(schedule)
                .compose(RxSchedulers.applyCompletableSchedulers())
                .subscribeWith(new DisposableCompletableObserver(){

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        view.onDeleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleTeamRemindError(e, (errorCode, msg) -> {
                            view.hideLoading();
                            // A 1003 error counts as already deleted. The local row is removed,
                            // showError explains why, and onDeleted runs just as it does after a
                            // success.
                            if (errorCode == 1003) {
                                String message = com.belrebex.component.AppContext.getInstance()
                                        .getResources().getString(R.string.teamschedule_no_schedule);
                                DbManager.getInstance().getScheduleDao().deleteById(schedule.getScheduleId());
                                view.showError(message);
                                view.onDeleted();
                            } else {
                                view.showError(msg);
                            }
                        });
                    }
                }));
    }

    /**
     * Call this when the view goes away. Afterwards the presenter must not be reused, because
     * loadSchedule and deleteSchedule would call showLoading on a null view.
     */
    public void detach() {
        RxUtils.dispose(disposable);
        this.view = null;
    }
}
