/*
 * Shows short, centred toasts from any thread, posting to the main thread through
 * ThreadUtils.runOnMainThread when called elsewhere. Text and string-resource overloads share this
 * path, and several aliases forward to them. The throttled variant drops toasts while a static
 * flag is set, and a delayed reset clears it.
 */
package com.belrebex.component.util;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast工具类
 *
 */
public class ToastUtils {

    /**
     * This flag is shared by every caller and is written only through showToastThrottled and its
     * scheduled reset.
     */
    private static boolean showing = false;

    /**
     * throttled toast
     */
    public static void showToastThrottled(final Context context, final String msg, long throttle) {
        if (!showing) {
            showToast(context, msg);
            showing = true;
        }

        // Every call schedules its own reset, even a suppressed one, so the earliest pending reset
        // reopens the throttle.
        ThreadUtils.runOnMainThread(() -> showing = false, throttle);
    }

    /**
     * 显示toast，非主线程时切换到主线程显示
     *
     * @param context
     * @param msg
     */
    public static void showToast(final Context context, final String msg) {
        // A null context shows nothing and reports nothing.
        if (context != null) {
            // Matching loopers mean the caller is already on the main thread, so the toast is
            // shown directly.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            else {
                ThreadUtils.runOnMainThread(() -> {
                    Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                });
            }
        }
    }

    /**
     * 显示toast<br>
     *
     * @param context
     * @param resId 资源中的字符串
     */
    public static void showToast(final Context context, final int resId) {
        if (context != null) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                showToastOnMain(context, resId);
            }
            else {
                ThreadUtils.runOnMainThread(() -> showToastOnMain(context, resId));
            }
        }
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showTextToast(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }

    /**
     * This runs only on the main thread, reached directly or through the posted task.
     */
    private static void showToastOnMain(Context context, int resId) {
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
