package com.belrebex.qoffice.biz.workbench.meetremind;

import com.belrebex.component.util.RxUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.eventbus.MeetChangeEvent;
import com.belrebex.qoffice.service.ServiceManager;
import com.belrebex.qoffice.biz.workbench.data.CalendarRepository2;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.e.b_2;

public class MeetRemindPresenter {

    private MeetRemindAcceptContract.AcceptView view;

    private CalendarRepository2 model;

    private CompositeDisposable disposables;

    public MeetRemindPresenter(MeetRemindAcceptContract.AcceptView view) {
        this.view = view;
        model = ServiceManager.getInstance().getCalendarRepository();
        disposables = RxUtils.getCompositeDisposable(disposables);
    }

    public void acceptMeet(MeetInviteVo vo){
        view.showLoading();
        disposables.add(model.acceptMeeting(vo).a(RxSchedulers.observableTransformer())
        .c(new io.reactivex.e.d_2() {
            @Override
            public void onNext(Object o) {
                onAcceptSuccess((MeetInviteVo) o);
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleError(e, (code, reason) -> {
                    view.hideLoading();
                    view.showError(reason);
                });
            }

            @Override
            public void onComplete() {

            }

            public void onAcceptSuccess(MeetInviteVo vo) {
                view.hideLoading();
                view.onAccepted();
            }
        }));

    }

    public void rejectMeet(MeetInviteVo meetRemindVo) {
        EventBus.getDefault().post(new MeetChangeEvent(meetRemindVo.getMeetingId(), 2, 2));
        view.showLoading();
        disposables.add(model.rejectMeeting(meetRemindVo).a(RxSchedulers.completableTransformer())
        .c(new b_2() {
            @Override
            public void onComplete() {
                view.hideLoading();
                view.onRejected();
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleError(e, (code, reason) -> {
                    view.hideLoading();
                    view.showError(reason);
                });
            }
        }));
    }

    public void detachView() {
        RxUtils.dispose((Disposable) disposables);
        view = null;
    }
}
