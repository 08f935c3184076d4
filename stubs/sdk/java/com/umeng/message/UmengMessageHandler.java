// Stand-in for Umeng push (com.umeng.message.UmengMessageHandler): builds the notification of a
// pushed message (the stand-in receives none).
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public Notification getNotification(Context context, UMessage message) {
        return null;
    }
}
