/*
 * Turns each TeamRemindClient call into an Rx source that checks the connection, makes the
 * blocking call on the io scheduler and maps its result code to completion or an AceException.
 * Status changes also update the TeamRemindVo the caller passed, but only after success; calls
 * that take plain ids change nothing locally. Creation and lookup emit a value, so they build
 * their own Observable instead of using the call helper.
 */
package com.belrebex.qoffice.biz.workbench.data.source;

import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.teamremind.TeamRemindInfo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.workbench.data.ReminderRepository;
import com.belrebex.qoffice.biz.workbench.data.remote.TeamRemindClient;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.mapper.TeamRemindMapper;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Reminders through TeamRemindClient. Each call runs when subscribed, on the io scheduler; a
 * non-zero result code becomes an AceException.
 */
public class ReminderDataSource extends NetworkChecker implements ReminderRepository {

    /**
     * These status values are sent to setTeamRemindStatus and stored on the vo after a successful
     * call.
     */
    private static final int STATUS_RUNNING = 0;
    private static final int STATUS_CANCELLED = 1;
    private static final int STATUS_STOPPED = 2;

    /**
     * A blocking client call that returns its result code.
     */
    private interface Call {
        int run();
    }

    /**
     * onSuccess runs only for code 0 and before onComplete, so subscribers already see the updated
     * vo; null means no local change.
     */
    private Completable call(Call call, Runnable onSuccess) {
        return Completable.create(emitter -> {
            // Nothing is sent unless the connection check passes; the outcome otherwise comes from
            // NetworkChecker.
            if (isThereInternetConnection(emitter)) {
                int code = call.run();
                if (code == 0) {
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        }).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Observable<Long> createRemind(TeamRemindVo remind) {
        return Observable.<Long>create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                // Creation time and creator are set on the vo before it is converted, so the
                // packed detail carries them. The current org id is sent alongside.
                remind.setCreateTime(System.currentTimeMillis());
                remind.setCreatorUid(AccountManager.getInstance().getUserId());
                remind.setCreatorName(AccountManager.getInstance().getUserName());
                IdHolder id = new IdHolder();
                int code = TeamRemindClient.get().createTeamRemind(AccountManager.getInstance().getUserName(),
                        AccountManager.getInstance().getCurrentOrgId(), TeamRemindMapper.INSTANCE.vo2Ace(remind), id);
                if (code == 0) {
                    // The new id is kept on the vo and emitted as the only value.
                    remind.setRemindId(id.getValue());
                    emitter.onNext(id.getValue());
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        }).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable editRemind(TeamRemindVo remind) {
        return call(() -> TeamRemindClient.get().modTeamRemind(remind.getRemindId(), TeamRemindMapper.INSTANCE.vo2Ace(remind)), null);
    }

    @Override
    public Observable<TeamRemindVo> getRemind(long remindId) {
        return Observable.<TeamRemindVo>create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                TeamRemindInfo info = new TeamRemindInfo();
                int code = TeamRemindClient.get().getTeamRemindDetail(remindId, info);
                if (code == 0) {
                    TeamRemindVo vo = TeamRemindMapper.INSTANCE.ace2Vo(info);
                    // The mapped vo is given the id it was requested by.
                    vo.setRemindId(remindId);
                    emitter.onNext(vo);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        }).subscribeOn(RxSchedulers.io());
    }

    @Override
    public Completable delete(long remindId, long remindTime) {
        return call(() -> TeamRemindClient.get().delTeamRemind(remindId, remindTime), null);
    }

    @Override
    public Completable finishRemind(long remindId, long remindTime) {
        return call(() -> TeamRemindClient.get().finishTeamRemind(remindId, remindTime), null);
    }

    @Override
    public Completable stopRemind(TeamRemindVo remind) {
        // On success the vo is marked stopped; restartRemind below does the reverse with the
        // running status.
        return call(() -> TeamRemindClient.get().setTeamRemindStatus(remind.getRemindId(), STATUS_STOPPED),
                () -> remind.setStatus(STATUS_STOPPED));
    }

    @Override
    public Completable restartRemind(TeamRemindVo remind) {
        return call(() -> TeamRemindClient.get().setTeamRemindStatus(remind.getRemindId(), STATUS_RUNNING),
                () -> remind.setStatus(STATUS_RUNNING));
    }

    @Override
    public Completable cancelEventRemind(TeamRemindVo remind) {
        // Event reminders are cancelled with the same server call and the same local status change
        // as team reminders.
        return cancelTeamRemind(remind);
    }

    @Override
    public Completable cancelTeamRemind(TeamRemindVo remind) {
        // The cancelled status is set locally only after the server accepts the cancel.
        return call(() -> TeamRemindClient.get().cancelTeamRemind(remind.getRemindId()),
                () -> remind.setStatus(STATUS_CANCELLED));
    }

    @Override
    public Completable quitRemind(long remindId, long remindTime) {
        // Uses the same two-long form as delete and finishRemind, packed by packLongs, and updates
        // no vo.
        return call(() -> TeamRemindClient.get().quitTeamRemind(remindId, remindTime), null);
    }
}
