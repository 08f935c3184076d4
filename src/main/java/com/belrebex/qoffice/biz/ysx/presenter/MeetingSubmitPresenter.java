/*
 * Creates or updates a meeting, optionally checking participants first. When checking is requested
 * and there are participants, it shows loading and calls bindParticipantIds. Any participant whose
 * id is still empty after that call is shown to the view and nothing is submitted. Otherwise the
 * action code picks orderMeeting (1) or updateMeeting (2). The do* methods hide loading on both
 * outcomes but never show it, so only the checked path displays loading.
 */
package com.belrebex.qoffice.biz.ysx.presenter;

import android.text.TextUtils;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.RxPresenter;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.ysx.meeting.MeetingService2;
import com.belrebex.qoffice.biz.ysx.meeting.MeetingServiceImpl;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;
import com.belrebex.qoffice.biz.ysx.model.ParticipantInfo;

import io.reactivex.observers.DisposableCompletableObserver;

import java.util.ArrayList;
import java.util.List;

public class MeetingSubmitPresenter extends RxPresenter<ParticipantListView> {
    private MeetingService2 meetingApi = MeetingServiceImpl.getInstance();

    /**
     * 处理与会者列表
     * 检查是否有未注册参与者，有则提示，无则继续
     *
     * @param info
     * @param action 1-创建 2-更新
     */
    private void checkParticipantsAndSubmit(MeetingInfo info, int action) {
        getView().showLoading();
        // The ids are read from the same participant objects once the binding call completes, so
        // the check below runs only after that call succeeds.
        mSubscription.add(meetingApi.bindParticipantIds(info.getParticipants())
                .compose(RxSchedulers.completableTransformer())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        List<ParticipantInfo> unregistered = new ArrayList<>();
                        for (ParticipantInfo participant : info.getParticipants()) {
                            // Both a null id and an empty id count as unregistered.
                            if (TextUtils.isEmpty(participant.getId())) {
                                unregistered.add(participant);
                            }
                        }
                        if (CollectionUtils.isEmpty(unregistered)) {
                            // Any action value other than 1 or 2 submits nothing.
                            if (action == 1) {
                                doCreateMeeting(info);
                            } else if (action == 2) {
                                doUpdateMeeting(info);
                            }
                        } else {
                            // When any participant has no id, the flow stops here: the list is
                            // shown, loading is hidden, and no create or update request is made.
                            getView().showUnregisteredParticipants(unregistered); // 展示未注册列表
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleYsxError(e, (httpCode, rid)->{
                            getView().hideLoading();
                            getView().showError(rid);
                        });
                    }
                }));

    }

    public void createMeeting(MeetingInfo info, boolean checkParticipants) {
        // The check is skipped when checkParticipants is false, info is null, or there are no
        // participants, and the request is then made directly.
        if (checkParticipants && info != null && CollectionUtils.isNotEmpty(info.getParticipants())) {
            checkParticipantsAndSubmit(info, 1);
        } else {
            doCreateMeeting(info);
        }
    }

    private void doCreateMeeting(MeetingInfo info) {
        // On success, loading is hidden and onCreated is called; on failure, the rid from the
        // error handler is shown.
        mSubscription.add(meetingApi.orderMeeting(info)
                .compose(RxSchedulers.completableTransformer())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().onCreated();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleYsxError(e,  (httpCode, rid)->{
                            getView().hideLoading();
                            getView().showError(rid);
                        });
                    }
                }));

    }

    /**
     * Same rule as createMeeting, but the checked path passes action 2, which leads to
     * doUpdateMeeting.
     */
    public void updateMeeting(MeetingInfo info, boolean checkParticipants) {
        if (checkParticipants && info != null && CollectionUtils.isNotEmpty(info.getParticipants())) {
            checkParticipantsAndSubmit(info, 2);
        } else {
            doUpdateMeeting(info);
        }
    }

    private void doUpdateMeeting(MeetingInfo info) {
        // On success, loading is hidden and onUpdated is called; on failure, the rid from the
        // error handler is shown.
        mSubscription.add(meetingApi.updateMeeting(info)
                .compose(RxSchedulers.completableTransformer())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        getView().hideLoading();
                        getView().onUpdated();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleYsxError(e,  (httpCode, rid)->{
                            getView().hideLoading();
                            getView().showError(rid);
                        });
                    }
                }));

    }
}
