package com.belrebex.qoffice.biz.workbench.data;

import com.belrebex.core.NetworkChecker;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.workbench.WorkBenchClient;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import io.reactivex.Completable;

/**
 * Deletes a personal reminder (memo, type 1 of the agenda) for the current user.
 */
public class ScheduleDeleteRepository extends NetworkChecker {

    /**
     * Deletes the reminder with its whole series. endTime is the occurrence the user picked; the
     * series is removed from that occurrence on, which for the server is the whole reminder.
     */
    public Completable deleteRange(long remindId, long endTime) {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                long personId = Long.parseLong(AccountManager.getInstance().getUserId());
                int code = WorkBenchClient.get().delPersonalRemind(remindId, personId);
                if (code == 0) {
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        }).subscribeOn(RxSchedulers.io());
    }
}
