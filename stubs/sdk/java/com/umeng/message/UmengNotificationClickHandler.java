// Stand-in for Umeng push (com.umeng.message.UmengNotificationClickHandler): told when the user taps
// a pushed notification with a custom action (the stand-in receives no pushes).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
