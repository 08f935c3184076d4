package com.belrebex.qoffice.biz.workbench.data;

import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Team reminders (type 2) and event reminders (type 5) through the TeamRemind service.
 * Implemented by ReminderDataSource.
 */
public interface ReminderRepository {

    /** Creates the reminder and emits its id; the id is also set on the object. */
    Observable<Long> createRemind(TeamRemindVo remind);

    Completable editRemind(TeamRemindVo remind);

    Observable<TeamRemindVo> getRemind(long remindId);

    /** Removes the reminder from the user's agenda; with a remind time only that occurrence. */
    Completable delete(long remindId, long remindTime);

    Completable finishRemind(long remindId, long remindTime);

    Completable stopRemind(TeamRemindVo remind);

    Completable restartRemind(TeamRemindVo remind);

    Completable cancelEventRemind(TeamRemindVo remind);

    Completable cancelTeamRemind(TeamRemindVo remind);

    Completable quitRemind(long remindId, long remindTime);

    default Observable<TeamRemindVo> getRemindDetail(long remindId) {
        return getRemind(remindId);
    }

    default Observable<Long> createTeamRemind(TeamRemindVo remind) {
        return createRemind(remind);
    }

    default Completable editTeamRemind(TeamRemindVo remind) {
        return editRemind(remind);
    }
}
