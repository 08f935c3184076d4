/*
 * Keeps the long-lived server connection up while a user is logged in. Every start command starts
 * the connection manager and checks the login channel on a background thread. When no one is
 * logged in, a start does nothing but still leaves the service sticky.
 */
package com.belrebex.qoffice.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.belrebex.component.aace.AaceManager;
import com.belrebex.component.thread.pool.BackgroundExecutor;
import com.belrebex.qoffice.biz.login.data.AccountManager;

/**
 * 常驻后台的服务：登录状态下保持与服务器的长连接，让推送（消息、强制下线等）能送达。
 * 每次启动都检查一次连接，被系统杀掉后会被重新拉起。
 */
public class YoubanService extends Service {

    /**
     * Safe to call from anywhere. A start the system refuses is swallowed, so callers can't tell
     * whether it ran.
     */
    public static void start(Context context) {
        try {
            context.startService(new Intent(context, YoubanService.class));
        } catch (IllegalStateException e) {
            // 应用在后台时（Android 8+）不允许启动后台服务，回到前台时会再启动
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (AccountManager.getInstance().isLoggedIn()) {
            // onStartCommand runs on the main thread, so the blocking connect and re-login calls
            // are moved to the background executor.
            BackgroundExecutor.execute(() -> {
                AaceManager.getInstance().start();
                // 取通道时若连接是新的，会用保存的 token 重新登录
                AccountManager.getInstance().checkLoginChannel(false, true);
            });
        }
        // The connection check above is skipped when logged out, but the service is still
        // restarted after being killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
