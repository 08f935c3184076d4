/*
 * Stores a pushed online status in preferences, then broadcasts it on the default EventBus so
 * listeners can update without reading preferences.
 */
package com.belrebex.qoffice.biz.login.data.push;

import com.belrebex.core.eventbus.EventWebLogin;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.protocol.webstatus.WebStatusImpl;

import de.greenrobot.event.EventBus;

/**
 * 服务器推送的网页 / PC 端在线状态：写入与 LoginDataSource.refreshNotifyStatus 相同的缓存，
 * 并发出 EventWebLogin（消息页的网页登录条据此显示或隐藏）。
 */
public class PushWebLogin extends WebStatusImpl {

    @Override
    public void notifyWebStatus(boolean isOn, boolean canReply) {
        PreferenceManager.getInstance().putBoolean("webstatus_islogin", isOn);
        // When the status goes off, the stored reply flag is left unchanged, so a later read of
        // webstatus_isnotify still sees the value from the last on push.
        if (isOn) {
            PreferenceManager.getInstance().putBoolean("webstatus_isnotify", canReply);
        }
        EventWebLogin event = new EventWebLogin();
        event.isLogin = isOn;
        EventBus.getDefault().post(event);
    }
}
