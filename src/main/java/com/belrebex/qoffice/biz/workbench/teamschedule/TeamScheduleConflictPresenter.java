/*
 * Runs three repository requests for the conflict screen: loading members, checking a new
 * schedule, and checking an edited schedule. Each request is a Maybe moved onto the schedulers
 * from RxSchedulers and tracked in one CompositeDisposable. A success passes its value to the
 * callback, and an empty completion passes null, so callbacks must treat null as "nothing
 * returned". Errors go through ErrorHandler.handleTeamRemindError and end in a toast. Only the
 * edit check reacts to a specific code, by deleting the local schedule row and calling
 * onScheduleDeleted.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import com.belrebex.component.util.RxUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.ErrorHandler;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.remindstruct.ConflictInfo;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.workbench.data.TeamScheduleRepository;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamScheduleVo;
import com.belrebex.sscy.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableMaybeObserver;

import java.util.ArrayList;

public class TeamScheduleConflictPresenter {

    private TeamScheduleRepository service;
    /**
     * Holds every subscription this presenter makes. The constructor fills it from
     * RxUtils.renewDisposable, which receives the field while it is still null.
     */
    private CompositeDisposable     disposable;
    private TeamScheduleConflictContract.Callback callback;

    TeamScheduleConflictPresenter(TeamScheduleConflictContract.Callback callback) {
        this.service = AppContext.getComponent().getTeamScheduleRepository();
        disposable = RxUtils.renewDisposable(disposable);
        this.callback = callback;
    }

    /**
     * Uses the context held by the component AppContext, so no activity or view reference is
     * needed to show a toast.
     */
    private void showToast(String msg) {
        ToastUtils.showToast(com.belrebex.component.AppContext.getInstance().getBaseContext(), msg);
    }

    /**
     * An empty result arrives at onMembersLoaded as null, not as an empty list. On error the
     * callback is not called at all, and the user sees only a toast.
     */
    public void loadMembers(TeamMemberDetailVo schedule) {
        disposable.add(service.loadMembers(schedule).compose(RxSchedulers.applyMaybeSchedulers()).subscribeWith(new DisposableMaybeObserver<ArrayList<MemberVo>>() {
            @Override
            public void onSuccess(ArrayList<MemberVo> members) {
                callback.onMembersLoaded(members);
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorHandler.handleTeamRemindError(throwable, (errorCode, msg) -> showToast(msg));
            }

            @Override
            public void onComplete() {
                callback.onMembersLoaded(null);
            }
        }));
    }

    /**
     * hasLocation is passed straight to the repository. onConflictResult(null) means the Maybe
     * completed without a ConflictInfo.
     */
    public void checkConflict(TeamScheduleVo vo, boolean hasLocation) {
        disposable.add(service.checkConflict(vo, hasLocation).compose(RxSchedulers.applyMaybeSchedulers()).subscribeWith(new DisposableMaybeObserver<ConflictInfo>() {
            @Override
            public void onSuccess(ConflictInfo info) {
                callback.onConflictResult(info);
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorHandler.handleTeamRemindError(throwable, (errorCode, msg) -> showToast(msg));
            }

            @Override
            public void onComplete() {
                callback.onConflictResult(null);
            }
        }));
    }

    /**
     * Same callback contract as checkConflict, except that error code 1003 takes a separate path.
     */
    public void checkConflictOnEdit(TeamScheduleVo schedule, boolean hasLocation) {
        disposable.add(service.checkConflictOnEdit(schedule, hasLocation).compose(RxSchedulers.applyMaybeSchedulers()).subscribeWith(new DisposableMaybeObserver<ConflictInfo>() {
            @Override
            public void onSuccess(ConflictInfo info) {
                callback.onConflictResult(info);
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorHandler.handleTeamRemindError(throwable, (errorCode, msg) -> {
                    // 1003: the schedule no longer exists on the server
                    if (errorCode == 1003) {
                        // Order: toast first, then delete the local copy by the schedule's id,
                        // then call onScheduleDeleted. onConflictResult is never called on this
                        // path.
                        showToast(com.belrebex.component.AppContext.getInstance().getResources().getString(R.string.teamschedule_no_schedule));
                        DbManager.getInstance().getScheduleDao().deleteById(schedule.getScheduleId());
                        callback.onScheduleDeleted();
                    } else {
                        showToast(msg);
                    }
                });
            }

            @Override
            public void onComplete() {
                callback.onConflictResult(null);
            }
        }));
    }

}
