package com.belrebex.mail.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.belrebex.core.eventbus.EventMailPush;
import com.belrebex.mail.manager.MailPullManager;

import de.greenrobot.event.EventBus;

/**
 * Keeps new-mail checks running while the app has mail accounts: sets the poll alarm, and on each
 * new-mail push (the alarm, or a notice through IM) syncs every inbox.
 */
public class MailPullService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, MailPullService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        MailPullManager.getInstance().startAlarm();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    public void onEvent(EventMailPush event) {
        if (event.mail != null) {
            MailPullManager.getInstance().setLastMail(event.mail);
        }
        MailPullManager.getInstance().syncInboxes();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        MailPullManager.getInstance().cancelAlarm();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
