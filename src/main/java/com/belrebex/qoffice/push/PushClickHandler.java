/*
 * Opens the main screen when a push notification with a custom action is tapped, passing the
 * action in the same three extras that the notification service uses. A message with no custom
 * payload still opens the main screen, just without those extras.
 */
package com.belrebex.qoffice.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belrebex.qoffice.biz.main.MainActivity;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 点了带自定义动作的推送通知：打开主界面并执行这个动作（与通知栏跳转同一条路径）。
 */
public class PushClickHandler extends UmengNotificationClickHandler {

    @Override
    public void dealWithCustomAction(Context context, UMessage message) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets startActivity work from a non-activity context. CLEAR_TOP brings an
        // existing main screen forward instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (message != null && !TextUtils.isEmpty(message.custom)) {
            intent.putExtra("launch_type", 1);
            intent.putExtra("jump", true);
            intent.putExtra("action", message.custom);
        }
        context.startActivity(intent);
    }
}
