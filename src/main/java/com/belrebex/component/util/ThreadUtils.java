/*
 * Sends work either to the main thread through one shared Handler or to the executor from
 * Schedulers.INSTANCE. The many runOn names share two behaviours: run now or post, and post with a
 * delay.
 */
package com.belrebex.component.util;

import android.os.Handler;
import android.os.Looper;

import com.belrebex.component.thread.pool.Schedulers;

/**
 * 主线程投递与后台执行的简便入口。handler 绑定主线程，execute 在组件线程池中运行。
 */
public class ThreadUtils {

    /**
     * Bound to the main Looper when the class loads, so it can be created and used from any
     * thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void execute(Runnable runnable) {
        Schedulers.INSTANCE.getExecutor().execute(runnable);
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * 已在主线程时直接运行，否则投递到主线程。
     */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread, the runnable runs before this returns, ahead of messages already
        // queued; from any other thread, it waits behind them.
        if (isMainThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable, long delayMillis) {
        // Always posts, even on the main thread, so a delay of 0 still defers the runnable.
        handler.postDelayed(runnable, delayMillis);
    }

    public static void runOnMain(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void runOnMainDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
