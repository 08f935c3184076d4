/*
 * Fetches the remaining voice and SMS allowance on a background thread and reports it through
 * ContactManager.post or postError.
 */
package com.belrebex.qoffice.biz.persondetail.manager;

import android.support.v4.util.Pair;

import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.thread.pool.BackgroundExecutor;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.DataCallback;
import com.belrebex.protocol.accountleft.AccountLeftClient;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactManager;

/**
 * 本月剩余的通话时长（秒）和短信条数。
 */
public class UsageManager {

    public void getRemainingUsage(final DataCallback<Pair<Integer, Integer>> callback) {
        BackgroundExecutor.execute(() -> {
            IntRef sms = new IntRef();
            IntRef voice = new IntRef();
            int ret = AccountLeftClient.get().getUserLeftCount(sms, voice);
            if (ret == 0) {
                // The pair is (voice, sms), the reverse of getUserLeftCount's argument order, so
                // first holds the call seconds.
                ContactManager.post(callback, new Pair<>(voice.get(), sms.get()));
            } else {
                ContactManager.postError(callback, new AceException(ret));
            }
        });
    }
}
