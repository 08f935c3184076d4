/*
 * Handles each incoming push on the service's worker thread. It parses the body, builds an intent
 * for the main screen that carries the optional action, and posts a notification whose tap fires
 * that intent. Each notification gets a fresh id from a shared counter, so earlier notifications
 * stay in place.
 */
package com.belrebex.qoffice.push;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.belrebex.core.util.NotificationUtils;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.sscy.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送通道交来的消息（extra "body"，JSON：ticker、title、text、custom）显示为通知，
 * 点通知打开主界面并执行其中的动作。
 */
public class UmengPushService extends IntentService {

    /**
     * Static counter shared by every intent this process handles; it starts at 1000 again when the
     * process restarts. Each value serves as both the notification id and the PendingIntent
     * request code.
     */
    private static int notificationId = 1000;

    public UmengPushService() {
        super("UmengPushService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing intent or an empty body ends quietly, and no notification is shown.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("body"))) {
            return;
        }
        try {
            JSONObject body = new JSONObject(intent.getStringExtra("body"));
            Intent open = new Intent(this, MainActivity.class);
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // optString returns "" for a missing key, so a body without "custom" gets no jump
            // extras.
            String action = body.optString("custom");
            if (!TextUtils.isEmpty(action)) {
                open.putExtra("launch_type", 1);
                open.putExtra("jump", true);
                open.putExtra("action", action);
            }
            int id = notificationId++;
            // A distinct request code keeps intents that differ only in their extras from matching
            // one another. Without it, FLAG_UPDATE_CURRENT would overwrite the action held by an
            // older notification that is still showing.
            PendingIntent pending = PendingIntent.getActivity(this, id, open, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationUtils.notify(id, NotificationUtils.buildNotification(pending, R.mipmap.logo, null,
                    body.optString("ticker"), body.optString("title"), body.optString("text"), true));
        } catch (JSONException e) {
            // Malformed JSON is only logged; the push is dropped and nothing is shown.
            e.printStackTrace();
        }
    }
}
