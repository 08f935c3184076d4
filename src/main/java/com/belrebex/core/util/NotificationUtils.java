/*
 * Every path to the system notification manager goes through getManager, which on Android 8.0 and
 * later creates the app's single channel the first time it finds it missing. That channel has
 * default importance and is named after the app. buildNotification calls getManager before
 * building, so the channel exists before the notification is posted with notify or show.
 */
package com.belrebex.core.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.belrebex.component.AppContext;

/**
 * Builds and posts the app's notifications (new mail, ongoing calls, pushed messages) on one
 * notification channel.
 */
public class NotificationUtils {

    static final String CHANNEL_ID = "belrebex_default";

    public static NotificationManager getManager() {
        NotificationManager manager = (NotificationManager) AppContext.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is looked up first, so repeated calls create it only once. Below Android 8.0
        // there are no channels and the manager is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    AppContext.getContext().getString(com.belrebex.sscy.R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        return manager;
    }

    public static NotificationManager getNotificationManager() {
        return getManager();
    }

    public static Notification buildNotification(PendingIntent contentIntent, int smallIcon, Bitmap largeIcon,
                                                 String ticker, String title, String text, boolean autoCancel) {
        // Called only to make sure the channel exists, because the builder below names CHANNEL_ID.
        getManager();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.getContext(), CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(autoCancel)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        // The large icon and the tap intent are optional; a null value for either leaves it off
        // the notification.
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        return builder.build();
    }

    public static void notify(int id, Notification notification) {
        // Posting again with the same id replaces the notification already shown under that id.
        getManager().notify(id, notification);
    }

    public static void show(int id, Notification notification) {
        notify(id, notification);
    }
}
