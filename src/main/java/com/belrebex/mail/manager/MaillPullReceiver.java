/*
 * Receives the polling alarm set by MailPullManager and, for that alarm's action, posts an
 * EventMailPush with a null payload on the default EventBus, which leaves the sync itself to a
 * subscriber.
 */
package com.belrebex.mail.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrebex.core.eventbus.EventMailPush;

import de.greenrobot.event.EventBus;

public class MaillPullReceiver extends BroadcastReceiver {
    private MailManager accountManager = null;
    private int pollCount = 0;

    public MaillPullReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.accountManager == null) {
            this.accountManager = MailManager.getInstance();
        }

        // Only the action set in startAlarm triggers the post, and other broadcasts are ignored.
        if ("ALARM_SLEEP_ACTION".equals(intent.getAction())) {
            EventBus.getDefault().post(new EventMailPush(null));
        }

    }


}
