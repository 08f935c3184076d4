/*
 * Drives a single meeting's screen: it loads one meeting by conference code, starts an instant
 * meeting with a list of invitees, and deletes a meeting, reporting each result to a
 * MeetingDetailView. Every request goes through the shared MeetingService2 instance, and its
 * subscription is added to mSubscription from RxPresenter. Invitations pass through
 * YsxMeetingManager first: sendInvitations hands a callback to startInstantMeeting, and only that
 * callback issues the createInstantMeeting request.
 */
package com.belrebex.qoffice.biz.ysx.presenter;

import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.ysx.meeting.MeetingService2;
import com.belrebex.qoffice.biz.ysx.meeting.MeetingServiceImpl;
import com.belrebex.qoffice.biz.ysx.meeting.YsxMeetingManager;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;

import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class MeetingDetailPresenter extends RxPresenter<MeetingDetailView> {
    /**
     * Taken from the MeetingServiceImpl singleton when the presenter is constructed, so every call
     * below goes through that one service.
     */
    private MeetingService2 meetingApi = MeetingServiceImpl.getInstance();

    public void loadMeetingByCode(String conferenceCode) {
        // The detail fetch and fillMeetingUsers are chained, so the view only receives the meeting
        // once its users are filled; a failure in either step goes to onError and nothing is
        // shown.
        mSubscription.add(meetingApi.getMeetingDetail(conferenceCode)
            .flatMap(meetingInfo->{
                return meetingApi.fillMeetingUsers(meetingInfo);
            })
            .compose(RxSchedulers.observableTransformer())
            .subscribeWith(new DisposableObserver<MeetingInfo>() {
                @Override
                public void onNext(MeetingInfo meetingInfo) {
                    showMeeting(meetingInfo);
                }

                public void showMeeting(MeetingInfo meetingInfo) {
                    getView().showMeeting(meetingInfo);
                }

                @Override
                public void onError(Throwable e) {
                    // The handler's callback gets an httpCode and an rid; only the rid is passed
                    // to the view.
                    ErrorHandler.handleYsxError(e,  (httpCode, rid)->{
                        getView().hideLoading();
                        getView().showError(rid);
                    });
                }

                @Override
                public void onComplete() {

                }
            }));
    }

    /**
     * Invitations are not sent here directly; they wait until YsxMeetingManager runs the callback
     * built in sendInvitationsWhenReady.
     */
    public void sendInvitations(List<String> yids) {
        sendInvitationsWhenReady(yids);
    }

    private void requestSendInvitations(List<String> yids) {
        // A successful instant-meeting request updates nothing in the view; only a failure is
        // reported, through showError.
        mSubscription.add(meetingApi.createInstantMeeting(yids)
            .compose(RxSchedulers.completableTransformer())
            .subscribeWith(new DisposableCompletableObserver() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    ErrorHandler.handleYsxError(e,  (httpCode, rid)->{
                        getView().showError(rid);
                    });
                }
            }));
    }

    private void sendInvitationsWhenReady(List<String> yids) {
        // Wrapping the request in a lambda lets startInstantMeeting decide whether and when the
        // createInstantMeeting call runs.
        YsxMeetingManager.getInstance().startInstantMeeting(()->requestSendInvitations(yids));
    }

    /**
     * Deletes the meeting on the server; the view gets back the same MeetingInfo that was passed
     * in once that completes.
     */
    public void deleteMeeting(MeetingInfo meetingInfo) {
        // Loading is shown before the request, and both outcomes hide it again.
        getView().showLoading();
        mSubscription.add(meetingApi.deleteMeeting(meetingInfo.getId())
            .compose(RxSchedulers.completableTransformer())
            .subscribeWith(new DisposableCompletableObserver() {

                @Override
                public void onComplete() {
                    getView().hideLoading();
                    getView().showMeetingDeleted(meetingInfo);
                }


                @Override
                public void onError(Throwable e) {
                    getView().hideLoading();
                    ErrorHandler.handleYsxError(e,  (httpCode, rid) ->{
                        getView().hideLoading();
                        getView().showError(rid);
                    });
                }
            }));
    }
}
