package com.belrebex.qoffice.biz.umeet.floating;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.qoffice.biz.umeet.GroupPhoneCallActivity;
import com.belrebex.qoffice.biz.umeet.PhoneCallPrefs;

/**
 * Keeps a phone meeting in progress reachable while its screen is closed: a small floating window
 * (when the app may draw over other apps) that reopens the call screen when tapped. While the
 * service runs, another call cannot be started.
 */
public class FloatService extends Service {

    private static volatile boolean running;

    private WindowManager windowManager;
    private View floatView;

    /** Shows the floating window (starts the service). */
    public static void show(Context context) {
        context.startService(new Intent(context, FloatService.class));
    }

    /** Removes the floating window (stops the service). */
    public static void stop(Context context) {
        context.stopService(new Intent(context, FloatService.class));
    }

    public static boolean isRunning(Context context) {
        return running;
    }

    /** A meeting is in progress: its floating window is up, or its call has not ended. */
    public static boolean isInMeeting(Context context) {
        return running || PhoneCallPrefs.isPhoneInProgress();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            addFloatView();
        }
    }

    private void addFloatView() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        TextView view = new TextView(this);
        view.setText(R.string.call_notify_tip);
        view.setBackgroundColor(0xCC2B2F3A);
        view.setTextColor(0xFFFFFFFF);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(v -> startActivity(GroupPhoneCallActivity.createRenewIntent(this)));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager.addView(view, params);
        floatView = view;
    }

    @Override
    public void onDestroy() {
        running = false;
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
