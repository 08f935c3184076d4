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

import io.reactivex.b.a_2;
import io.reactivex.e.c_2;

import java.util.ArrayList;

/**
 * Loads members and checks time conflicts for a team schedule, reporting through the callback.
 * Errors only show a toast; the callback gets no result for them.
 */
public class TeamScheduleConflictPresenter {

    private TeamScheduleRepository service;
    private a_2     disposable;
    private TeamScheduleConflictContract.Callback callback;

    TeamScheduleConflictPresenter(TeamScheduleConflictContract.Callback callback) {
        this.service = AppContext.getComponent().getTeamScheduleRepository();
        disposable = RxUtils.renewDisposable(disposable);
        this.callback = callback;
    }

    private void showToast(String msg) {
        ToastUtils.showToast(com.belrebex.component.AppContext.getInstance().getBaseContext(), msg);
    }

    public void loadMembers(TeamMemberDetailVo schedule) {
        disposable.a(service.loadMembers(schedule).a(RxSchedulers.applyMaybeSchedulers()).c(new c_2<ArrayList<MemberVo>>() {
            @Override
            public void a(ArrayList<MemberVo> members) {
                // A value goes straight to the callback.
                callback.onMembersLoaded(members);
            }

            @Override
            public void a(Throwable throwable) {
                ErrorHandler.handleTeamRemindError(throwable, (errorCode, msg) -> showToast(msg));
            }

            @Override
            public void a() {
                // Finishing with no value reports null, so onMembersLoaded must accept null.
                callback.onMembersLoaded(null);
            }
        }));
    }

    public void checkConflict(TeamScheduleVo vo, boolean hasLocation) {
        disposable.a(service.checkConflict(vo, hasLocation).a(RxSchedulers.applyMaybeSchedulers()).c(new c_2<ConflictInfo>() {
            @Override
            public void a(ConflictInfo info) {
                callback.onConflictResult(info);
            }

            @Override
            public void a(Throwable throwable) {
                ErrorHandler.handleTeamRemindError(throwable, (errorCode, msg) -> showToast(msg));
            }

            @Override
            public void a() {
                // No result reports null; onConflictResult must treat null as no conflict info.
                callback.onConflictResult(null);
            }
        }));
    }

    /**
     * Same as checkConflict but for an existing schedule, which may have been removed meanwhile.
     */
    public void checkConflictOnEdit(TeamScheduleVo schedule, boolean hasLocation) {
        disposable.a(service.checkConflictOnEdit(schedule, hasLocation).a(RxSchedulers.applyMaybeSchedulers()).c(new c_2<ConflictInfo>() {
            @Override
            public void a(ConflictInfo info) {
                callback.onConflictResult(info);
            }

            @Override
            public void a(Throwable throwable) {
                ErrorHandler.handleTeamRemindError(throwable, (errorCode, msg) -> {
                    // 1003: the schedule no longer exists on the server
                    if (errorCode == 1003) {
                        showToast(com.belrebex.component.AppContext.getInstance().getResources().getString(R.string.teamschedule_no_schedule));
                        DbManager.getInstance().getScheduleDao().deleteById(schedule.getScheduleId());
                        // On 1003 the local copy is removed and onScheduleDeleted is called
                        // instead of any conflict result.
                        callback.onScheduleDeleted();
                    } else {
                        showToast(msg);
                    }
                });
            }

            @Override
            public void a() {
                callback.onConflictResult(null);
            }
        }));
    }

}
