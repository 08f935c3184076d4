/*
 * Polls every mail account's inbox on a repeating wake-up alarm and posts one status-bar
 * notification about new mail. startAlarm schedules a broadcast to MaillPullReceiver at the
 * interval chosen in MailSettings, cancelAlarm clears it, and restartAlarm runs both so that a
 * changed frequency takes effect. syncInboxes asks MailManager to sync each account's inbox and
 * sums the downloaded counts in newMailCount. It then calls showNewMailNotification, which uses
 * the mail stored by setLastMail when exactly one message arrived. The alarm objects, the pending
 * mail and the counter all live on the single shared instance from getInstance.
 */
package com.belrebex.mail.manager;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belrebex.base.R;
import com.belrebex.component.AppContext;
import com.belrebex.component.base.callback.AfterCallListener;
import com.belrebex.core.util.NotificationUtils;
import com.belrebex.mail.Account;
import com.belrebex.mail.activity.setup.AccountList;
import com.belrebex.mail.activity.setup.FolderListActivity;
import com.belrebex.mail.vo.MailBeanForIm;
import com.belrebex.qoffice.biz.main.MainActivity;

import java.util.List;

public class MailPullManager {
    private static MailPullManager instance;
    private MailBeanForIm pendingMail;
    private PendingIntent alarmIntent;
    private AlarmManager alarmManager;
    /**
     * Accumulated by onDownload across every account's sync of one poll; syncInboxes resets it.
     */
    int newMailCount = 0;

    /**
     * Created on first call and then kept, so every caller shares the alarm fields, the counter
     * and the pending mail.
     */
    public static MailPullManager getInstance() {
        if (instance == null) {
            instance = new MailPullManager();
        }
        return instance;
    }


    /**
     * Prepares the mail pull intent and alarm manager if they are not set yet.
     * <p>
     * When mail updates are turned off (frequency 0) they are cancelled again.
     */
    public void startAlarm() {
        int pollFrequency = MailSettings.getMailUpdateFrequency();
        // A non-null field means an alarm is already set up, so a second call does nothing;
        // restartAlarm clears both fields first so the new frequency is read.
        if (alarmManager != null || alarmIntent != null) {
            return;
        }

        Application context = AppContext.getApplication();
        Intent pullIntent = new Intent(context, MaillPullReceiver.class);
        pullIntent.setAction("ALARM_SLEEP_ACTION");
        // The same action, target and request code 0 give an equivalent PendingIntent each time,
        // which lets cancelAlarm cancel an alarm set by an earlier call.
        this.alarmIntent = PendingIntent.getBroadcast(context, 0, pullIntent, 0);
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        switch (pollFrequency) {
            case 0:
                // Frequency 0 turns polling off, and the cancel also nulls both fields just set,
                // so a later startAlarm builds them again. Values other than 0, 1 and 2 set no
                // alarm but leave the fields set.
                cancelAlarm();
                break;
            // 1 checks every 15 minutes, 2 every 30.
            case 1:
            case 2:
                long interval = pollFrequency == 1 ? AlarmManager.INTERVAL_FIFTEEN_MINUTES : AlarmManager.INTERVAL_HALF_HOUR;
                // The first poll fires one interval from now, not at once: with frequency 1 that
                // is 15 minutes from now and then every 15 minutes, waking the device if it is
                // asleep.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, alarmIntent);
                break;
        }

    }

    public void restartAlarm() {
        cancelAlarm();
        startAlarm();
    }


    /**
     * Cancels the mail pull alarm.
     */
    public void cancelAlarm() {
        if (this.alarmManager != null && this.alarmIntent != null) {
            this.alarmManager.cancel(this.alarmIntent);
            this.alarmManager = null;
            this.alarmIntent = null;
        }
    }


    /**
     * Holds the mail whose sender and subject are shown when a poll finds exactly one new message;
     * with several accounts, its recipient address picks the account to open.
     */
    public void setLastMail(MailBeanForIm pendingMail) {
        this.pendingMail = pendingMail;
    }


    // 同步所有收件箱
    public void syncInboxes() {
        List<Account> list = MailManager.getInstance().getAccounts();
        // Reset before any sync starts so that counts from the previous poll do not carry over; an
        // empty account list leaves it at 0 and shows nothing.
        newMailCount = 0;
        // Each account syncs its inbox separately. Every completion checks this poll's running
        // total, so the notification can be shown once per account.
        for (int j = 0; j < list.size(); j++) {
            MailManager.getInstance().syncFolder(list.get(j), list
                    .get(j).getInboxFolderName(), false,
                    new AfterCallListener<Void>() {
                        @Override
                        public void onComplete(Void entity) {
                            // Reads the shared running total, so each completion reports every
                            // download counted so far in this poll; for example, 2 from one
                            // account plus 1 from another gives 3.
                            if (newMailCount > 0) {
                                showNewMailNotification(newMailCount,
                                        pendingMail);
                                MailManager.getInstance().onNewMailReceived();
                            }
                        }

                        @Override
                        public void onDownload(int total) {
                            newMailCount += total;
                        }
                    }, null);
        }

    }


    /**
     * Shows a notification about new messages.
     */
    public void showNewMailNotification(int newMailCount, MailBeanForIm pendingMail) {
        Application context = AppContext.getApplication();
        String newMailTitle = "";
        // One message with a known pending mail gives the new_mail_from text with its sender name
        // and subject; any other case, such as 3 messages or 1 message with no pending mail, gives
        // new_mail_size with the number.
        if (newMailCount == 1 && pendingMail != null) {
            newMailTitle = context.getString(R.string.new_mail_from, pendingMail.name, pendingMail.subject);
        } else {
            newMailTitle = context.getString(R.string.new_mail_size, newMailCount);
        }

        Intent appIntent = null;
        Intent intent = null;
        List<Account> accounts = MailManager.getInstance().getAccounts();
        // With one account, a tap opens FolderListActivity for that account on top of
        // MainActivity. With zero accounts, intent stays null and no notification is posted.
        if (accounts.size() == 1) {
            appIntent = new Intent(context, MainActivity.class);
            appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 跳转到文件夹列表
            intent = new Intent(context, FolderListActivity.class);
            intent.putExtra("Account", accounts.get(0));
            intent.putExtra("addFooter", true);
            intent.putExtra("justShow", true);
        } else if (accounts.size() > 1) {
            // With several accounts, the account list opens. Only for a single message whose
            // recipient address matches a known account does it carry that account as pushAccount
            // and get MainActivity underneath.
            if (newMailCount == 1 && pendingMail != null) {
                Account account = MailManager.getInstance().getAccountByAddress(pendingMail.toAddress);
                if (account != null) {
                    appIntent = new Intent(context, MainActivity.class);
                    appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent = new Intent(context, AccountList.class);
                    intent.putExtra("pushAccount", account);
                    intent.putExtra("type", 1);
                } else {
                    appIntent = null;
                    intent = new Intent(context, AccountList.class);
                }
            } else {
                appIntent = null;
                intent = new Intent(context, AccountList.class);
            }
        }

        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = null;
            if (appIntent != null) {
                Intent[] pUshIntent = {appIntent, intent};
                // getActivities builds a back stack in array order, so Back from the target screen
                // returns to MainActivity. FLAG_UPDATE_CURRENT with request code 1 lets each new
                // notification replace the extras of the earlier PendingIntent.
                pendingIntent = PendingIntent.getActivities(context, 1, pUshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // The same fixed id is passed on every call, and the app name string fills both the
            // first and the second text arguments.
            NotificationUtils.notify(2147483639,
                    NotificationUtils.buildNotification(pendingIntent, R.mipmap.logo, null,
                            context.getString(com.cmcc.sso.sdk.R.string.app_name),
                            context.getString(com.cmcc.sso.sdk.R.string.app_name), newMailTitle, true));
        }
    }

}
