package com.belrebex.qoffice.biz.umeet.data;

import com.belrebex.component.HandlerHolder;
import com.belrebex.component.thread.pool.BackgroundExecutor;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.ErrorUtils;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.umeet.PhoneCallPrefs;

import io.reactivex.Observable;

/**
 * Two-party business calls and the org's remaining call minutes ("PhoneMeeting" service). The
 * server calls the user first and then the other party, and bills the call to the org; with no
 * minutes left it refuses with 910. Callbacks answer on the main thread.
 */
public class PhoneDataManager extends NetworkChecker {

    /**
     * Starts a call from the current user to the given person; the reply is the call id that
     * hangUp takes. The end of the call is pushed (businessCallHangUpCallback).
     */
    public void startSingleCall(final long orgId, final String name, final String uid, final String phone,
                                final DataCallback<String> callback) {
        BackgroundExecutor.execute(() -> {
            try {
                final String callId = AceServiceCall.call("businessCall", orgId,
                        AccountManager.getInstance().getPhone(), uid, name, phone).string();
                HandlerHolder.getInstance().getMainHandler().post(() -> {
                    if (callback != null) {
                        callback.onDataReceived(callId);
                    }
                });
            } catch (AceException e) {
                ErrorUtils.handleMeetingError(e.getCode(), callback);
            }
        });
    }

    /** Ends the call; callback may be null. */
    public void hangUp(final long orgId, final String callId, final DataCallback<Void> callback) {
        BackgroundExecutor.execute(() -> {
            try {
                AceServiceCall.call("businessCallHangUp", orgId, callId);
                HandlerHolder.getInstance().getMainHandler().post(() -> {
                    if (callback != null) {
                        callback.onDataReceived(null);
                    }
                });
            } catch (AceException e) {
                ErrorUtils.handleMeetingError(e.getCode(), callback);
            }
        });
    }

    /** The org's remaining call minutes, also kept in PhoneCallPrefs for the next screen. */
    public Observable<Integer> getLeftTime(final long orgId) {
        return Observable.create(emitter -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }
            try {
                int left = AceServiceCall.call("getOrgLeftTime", orgId).integer();
                PhoneCallPrefs.setOrgLeftTime(orgId, left);
                emitter.onNext(left);
                emitter.onComplete();
            } catch (AceException e) {
                emitter.onError(e);
            }
        });
    }

    /** Same as getLeftTime (the phone meeting list asks for it by this name). */
    public Observable<Integer> getOrgLeftTime(long orgId) {
        return getLeftTime(orgId);
    }
}
