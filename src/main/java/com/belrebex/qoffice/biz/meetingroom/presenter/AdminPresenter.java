/*
 * Presenter for the meeting-room admin screen. It fetches, adds and deletes an org's admins
 * through the admin API, and asks the team schedule service whether members already belong to
 * another team. Each request shows loading on the view, delivers its result or error on the main
 * thread, and hides loading on both success and error. Errors pass through
 * ErrorHandler.handleMeetingRoomError into view.showError. Every subscription goes into one
 * CompositeDisposable, so detachView cancels whatever is still pending.
 */
package com.belrebex.qoffice.biz.meetingroom.presenter;

import com.belrebex.component.BaseApplication;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.RxUtils;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.remindstruct.TeamScheduleUser;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.model.AdminInfo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.meetinvite.remote.TeamScheduleService;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.sscy.R;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class AdminPresenter {

    private AdminContract.AdminView view;
    /**
     * Holds every request started here; detachView disposes them all together.
     */
    private CompositeDisposable disposable = RxUtils.renew(this.disposable);

    public AdminPresenter(AdminContract.AdminView view) {
        this.view = view;
    }

    /**
     * The view receives one list: the current user first when they hold role 0, 5 or 9, then other
     * admins with role 0 or 5, then those with only role 9.
     */
    public void loadAdmins(long orgId) {
        view.showLoading();
        disposable.add(AppContext.getInstance().getAdminApi().getAllAdminInfosByOrgId(orgId)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .subscribeWith(new DisposableObserver<List<AdminInfo>>() {
                    @Override
                    public void onNext(List<AdminInfo> admins) {
                        handleAdmins(admins);
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.hideLoading();
                        ErrorHandler.handleMeetingRoomError(t, new ErrorHandler.OnError() {
                            @Override
                            public void onError(Integer code, String msg) {
                                view.showError(msg);
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Sorts in one pass. Role 0 or 5 goes to the leader list. Role 9 without 0 or
                    // 5 goes to the device list, unless it is the current user, who goes to the
                    // head of the leader list. Entries with no roles, or with none of these roles,
                    // are dropped. Example: [B:9, me:9, C:0] gives leaders [me, C] and devices
                    // [B], shown as [me, C, B].
                    private void handleAdmins(List<AdminInfo> list) {
                        view.hideLoading();

                        List<AdminInfo> deviceAdmins = new ArrayList<>();
                        List<AdminInfo> leaderAdmins = new ArrayList<>();
                        if (!CollectionUtils.isEmpty(list)) {
                            for (AdminInfo a : list) {
                                if (CollectionUtils.isEmpty(a.getRoles())) {
                                    continue;
                                }

                                if (a.getRoles().contains(0) || a.getRoles().contains(5)) {
                                    if (a.getUid().equals(AccountManager.getInstance().getUserId())) {
                                        leaderAdmins.add(0, a);
                                    } else {
                                        leaderAdmins.add(a);
                                    }
                                } else if (a.getRoles().contains(9)) {
                                    // the current user is always listed first
                                    if (a.getUid().equals(AccountManager.getInstance().getUserId())) {
                                        leaderAdmins.add(0, a);
                                    } else {
                                        deviceAdmins.add(a);
                                    }
                                }
                            }
                        }
                        // Device admins are appended after all leaders, so the view gets a single
                        // combined list.
                        leaderAdmins.addAll(deviceAdmins);
                        view.showAdmins(leaderAdmins);
                    }
                }));
    }

    /**
     * On success the same uids list is handed back to the view through onAdminsDeleted.
     */
    public void deleteAdmins(long orgId, final ArrayList<String> uids, int role) {
        view.showLoading();
        disposable.add(AppContext.getInstance().getAdminApi().delAdmin(orgId, uids, role)
                .observeOn(RxSchedulers.main())
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        ErrorHandler.handleMeetingRoomError(e, new ErrorHandler.OnError() {
                            @Override
                            public void onError(Integer code, String msg) {
                                view.showError(msg);
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                        view.showMessage(BaseApplication.getInstance().getResources().getString(R.string
                                .meeting_room_del_admin_success_toast));
                        view.onAdminsDeleted(uids);
                    }
                }));
    }


    /**
     * Does nothing, not even show loading, when userVos is null or empty. Each user becomes an
     * AdminInfo with exactly one role, the one passed in.
     */
    public void addAdmins(long orgId, int role, List<UserVo> userVos) {
        if (!CollectionUtils.isEmpty(userVos)) {
            view.showLoading();

            final List<AdminInfo> addedAdmins = new ArrayList<>();

            List<AdminInfo> adminInfos = new ArrayList<>();
            for (UserVo userVo : userVos) {
                // setAdminInfo supplies the AdminInfo sent for this user; its roles are then set
                // to a fresh single-item list.
                AdminInfo adminInfo = userVo.setAdminInfo();
                List<Integer> roles = new ArrayList<>();
                roles.add(role);
                adminInfo.setRoles(roles);
                adminInfos.add(adminInfo);
            }

            // The API emits one AdminInfo per added admin. They are collected and passed to the
            // view only on completion, so after an error the partial list is discarded and
            // onAdminsAdded is never called.
            AppContext.getInstance().getAdminApi().addAdmins(orgId, adminInfos, true)
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.main())
                    .subscribe(new Observer<AdminInfo>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Registered here because subscribing with a plain Observer returns
                            // nothing that could be added; this lets detachView cancel the
                            // request.
                            AdminPresenter.this.disposable.add(disposable);
                        }

                        @Override
                        public void onNext(AdminInfo adminInfo) {
                            handleAdded(adminInfo);
                        }

                        private void handleAdded(AdminInfo adminInfo) {
                            addedAdmins.add(adminInfo);
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.hideLoading();
                            ErrorHandler.handleMeetingRoomError(e, new ErrorHandler.OnError() {
                                @Override
                                public void onError(Integer code, String msg) {
                                    view.showError(msg);
                                }
                            });
                        }

                        @Override
                        public void onComplete() {
                            view.hideLoading();
                            view.showMessage(BaseApplication.getInstance().getResources().getString(R.string
                                    .meeting_room_add_admin_success_toast));
                            view.onAdminsAdded(addedAdmins);
                        }
                    });
        }
    }

    /**
     * 检查某个成员是否在其他团队
     */
    public void checkTeamConflict(TeamMemberDetailVo teamMemberDetailVo) {
        // A null or empty result from modifyTeam means no conflict. Otherwise each conflicting
        // user's name is appended with no separator, followed by a fixed message saying they are
        // already in another team and cannot join yours. Example: names "A" and "B" give "AB" and
        // then the message.
        view.showLoading();
        disposable.add(TeamScheduleService.getInstance().modifyTeam(teamMemberDetailVo)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .subscribe(list -> {
                    view.hideLoading();
                    if (CollectionUtils.isEmpty(list)) {
                        view.onNoConflict();
                    } else { //群日历冲突
                        StringBuilder sb = new StringBuilder();
                        for (TeamScheduleUser user : list) {
                            sb.append(user.getName());
                        }
                        sb.append("已在其他团队，不能再加入你的团队");
                        view.showMessage(sb.toString());
                    }
                }, throwable -> {
                    view.hideLoading();
                    ErrorHandler.handleMeetingRoomError(throwable, new ErrorHandler.OnError() {
                        @Override
                        public void onError(Integer code, String msg) {
                            view.showError(msg);
                        }
                    });
                }));
    }

    /**
     * Called by the view when it is destroyed: pending requests are cancelled, so none of them
     * calls back into the closed screen.
     */
    public void detachView() {
        RxUtils.dispose(disposable);
    }
}
