/*
 * Lazily created singleton that holds three things: a main-thread Handler built at construction, a
 * background Handler created on first use, and a RequestQueue created on the first addRequest.
 * ComponentManager shares the main handler, and the work thread, once started, is not quit here.
 */
package com.belrebex.component;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.belrebex.component.volley.Request;
import com.belrebex.component.volley.RequestQueue;

/**
 * 全局 Handler 与 HTTP 请求队列。getHandler/getMainHandler 都投递到主线程，
 * getWorkHandler 投递到一个常驻的后台线程。
 */
public class HandlerHolder {

    private static volatile HandlerHolder sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler workHandler;
    private RequestQueue requestQueue;

    /**
     * Double-checked locking; because the field is volatile, other threads see a fully built
     * instance.
     */
    public static HandlerHolder getInstance() {
        if (sInstance == null) {
            synchronized (HandlerHolder.class) {
                if (sInstance == null) {
                    sInstance = new HandlerHolder();
                }
            }
        }
        return sInstance;
    }

    public Handler getHandler() {
        return mainHandler;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Synchronized so that concurrent first calls start only one HandlerThread; getLooper blocks
     * until that thread's looper exists.
     */
    public synchronized Handler getWorkHandler() {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("HandlerHolder-work");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }

    /**
     * 请求在后台线程发送，结果与错误在主线程回调。
     */
    public <T> Request<T> addRequest(Request<T> request) {
        // The lock covers only creation of the queue, so add itself runs outside it.
        synchronized (this) {
            if (requestQueue == null) {
                requestQueue = new RequestQueue(mainHandler);
            }
        }
        return requestQueue.add(request);
    }
}
