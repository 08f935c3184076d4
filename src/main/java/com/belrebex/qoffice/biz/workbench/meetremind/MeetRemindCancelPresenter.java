/*
 * Cancels a meeting through the calendar repository and reports progress and the result to a
 * CancelView. The presenter shows loading, runs the cancel request under the schedulers from
 * RxSchedulers, and calls back on success or with an error reason. Each request is held in one
 * CompositeDisposable so detachView can stop it.
 */
package com.belrebex.qoffice.biz.workbench.meetremind;

import com.belrebex.component.util.RxUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.service.ServiceManager;
import com.belrebex.qoffice.biz.workbench.data.CalendarRepository2;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;

public class MeetRemindCancelPresenter {

    private MeetRemindCancelContract.CancelView view;

    private CalendarRepository2 model;

    private CompositeDisposable disposables;

    /**
     * Takes the calendar repository from the ServiceManager singleton, so every instance uses the
     * same repository.
     */
    MeetRemindCancelPresenter(MeetRemindCancelContract.CancelView view) {
        this.view = view;
        model = ServiceManager.getInstance().getCalendarRepository();
        disposables = RxUtils.getCompositeDisposable(disposables);
    }

    public void cancelMeet(MeetInviteVo vo){
        view.showLoading();
        disposables.add(model.cancelMeeting(vo)
                .compose(RxSchedulers.completableTransformer())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // The success callback runs before loading is hidden; on failure only
                        // hideLoading and showError run.
                        view.onCancelSuccess();
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ErrorHandler turns the throwable into a code and a reason, and only the
                        // reason reaches the view.
                        ErrorHandler.handleError(e, (code, reason) -> {
                            view.hideLoading();
                            view.showError(reason);
                        });
                    }
                }));
    }

    /**
     * Disposes every pending request, then drops the view. A callback that still arrives
     * afterwards would call a null view, since these callbacks do not check it.
     */
    public void detachView(){
        RxUtils.dispose((Disposable) disposables);
        view = null;
    }
}
