/*
 * Loads and saves the two member lists of the meeting-room settings screen and reports results to
 * a SettingView. Exempt approvers come from MeetingRoomApi as uid strings and are resolved to
 * contacts in the local database. Meeting staff come from MeetInviteRepository as member records
 * and are converted to UserVo and back. Every subscription is added to one CompositeDisposable,
 * which detachView disposes, so the view must call detachView when it is destroyed.
 */
package com.belrebex.qoffice.biz.meetingroom.setting;

import android.content.Context;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.RxUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.meetingroom.api.MeetingRoomApi;
import com.belrebex.qoffice.biz.meetingroom.api.MeetingRoomApiImpl;
import com.belrebex.qoffice.biz.workbench.meetinvite.remote.MeetInviteRepository;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteMemberVo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class SettingPresenter {

    private Context context;
    private SettingContract.SettingView view;

    private CompositeDisposable disposables;

    private MeetingRoomApi roomApi = new MeetingRoomApiImpl();


    public SettingPresenter(Context context, SettingContract.SettingView view) {
        this.context = context;
        this.view = view;

        disposables = RxUtils.ensureComposite(disposables);
    }

    /**
     * Called by the view when it is destroyed: pending loads and saves are cancelled, so none of
     * them calls back into the dead view.
     */
    public void detachView() {
        RxUtils.dispose(disposables);
    }

    public void loadExemptApprovers(long orgId, boolean repSelector) {
        // The loading indicator is hidden in onComplete or onError, whichever ends the stream.
        view.showLoading();
        disposables.add(roomApi.getExemptApproverUids(orgId)
                .map(uidList -> {
                    ArrayList<UserVo> approverList = new ArrayList<>();
                    // Each uid is looked up in the local contact store for this organization, and
                    // uids with no stored contact are dropped. For example, uids "7" and "9" with
                    // only 7 stored give a one-element list, so the count can be lower than the
                    // server's.
                    for (String uid : uidList) {
                        UserVo vo = DbManager.getInstance()
                                .getContactManager()
                                .getUserInfo(orgId, Long.valueOf(uid));
                        if (vo != null) {
                            approverList.add(vo);
                        }
                    }
                    return approverList;
                })
                .compose(RxSchedulers.observableTransformer())
                .subscribeWith(new DisposableObserver<ArrayList<UserVo>>() {
                    @Override
                    public void onNext(ArrayList<UserVo> approverList) {
                        // The repSelector flag is passed through unchanged so the view decides
                        // whether to open the picker.
                        view.showExemptApprovers(approverList, repSelector);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // ErrorHandler turns the failure into a message, which is shown through
                        // the view.
                        ErrorHandler.handleMeetingRoomError(e, (result, message) -> view.showError(message));
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                }));
    }

    public void saveExemptApprovers(long orgId, ArrayList<String> uidList) {
        disposables.add(roomApi.setExemptApprovers(orgId, uidList)
                .compose(RxSchedulers.completableTransformer())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        // The count shown is the size of the uid list that was sent, not a value
                        // from the server; saving three uids shows 3.
                        view.showExemptApproverCount(uidList.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        ErrorHandler.handleMeetingRoomError(e, (result, message) -> view.showError(message));
                    }
                }));
    }

    public void loadMeetStaffs(long orgId, boolean repSelector) {
        view.showLoading();
        disposables.add(MeetInviteRepository.getInstance().getMembers(orgId)
                .map(receiverVOList -> {
                    ArrayList<UserVo> staffList = new ArrayList<>();
                    // A null or empty member list yields an empty staff list rather than an error,
                    // so the view shows a count of zero.
                    if (CollectionUtils.isNotEmpty(receiverVOList)) {
                        for (MeetInviteMemberVo vo : receiverVOList) {
                            UserVo userVo = new UserVo();
                            // Only uid and name are copied from the member record; a non-numeric
                            // uid makes parseLong throw, which ends in onError.
                            userVo.uid = Long.parseLong(vo.getUid());
                            userVo.name = vo.getName();
                            staffList.add(userVo);
                        }
                    }
                    return staffList;
                })
                .compose(RxSchedulers.observableTransformer())
                .subscribeWith(new DisposableObserver<ArrayList<UserVo>>() {
                    @Override
                    public void onNext(ArrayList<UserVo> staffList) {
                        view.showMeetStaffs(staffList, repSelector);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        ErrorHandler.handleMeetingRoomError(e, (result, message) -> view.showError(message));
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                }));
    }

    public void saveMeetStaffs(long orgId, List<UserVo> staffList) {
        // Reverses the conversion in loadMeetStaffs, copying uid as a string and the name. A null
        // or empty staffList gives an empty list, which is still sent to setNeedPersons.
        List<MeetInviteMemberVo> meetInviteMemberVOList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(staffList)) {
            for (UserVo vo : staffList) {
                MeetInviteMemberVo memberVO = new MeetInviteMemberVo();
                memberVO.setUid(String.valueOf(vo.uid));
                memberVO.setName(vo.name);
                meetInviteMemberVOList.add(memberVO);
            }
        }
        disposables.add(MeetInviteRepository.getInstance().setNeedPersons(orgId, meetInviteMemberVOList)
                .compose(RxSchedulers.completableTransformer())
                .subscribeWith(new DisposableCompletableObserver() {

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        // Reports the number of converted members, which equals the size of the
                        // list passed in.
                        view.showMeetStaffCount(meetInviteMemberVOList.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        ErrorHandler.handleMeetingRoomError(e, (result, message) -> view.showError(message));
                    }
                }));
    }
}
