/*
 * Declares the camera contract that the video recording code is written against: setup from a
 * DisplayConfig and Context, opening and closing reported through callbacks, recording into a
 * given File, and getters that return camera ids of type I.
 */
package com.belrebex.qoffice.biz.video.camera;

import android.content.Context;

import com.belrebex.qoffice.biz.video.camera.callback.CameraCloseCallback;
import com.belrebex.qoffice.biz.video.camera.callback.CameraOpenCallback;
import com.belrebex.qoffice.biz.video.camera.callback.RecordCallback;
import com.belrebex.qoffice.biz.video.config.DisplayConfig;

import java.io.File;

/**
 * 录像用的相机：打开、关闭、开始和停止录像。I 是相机 id 的类型，C 是预览面的回调类型。
 */
public interface CameraController<I, C> {

    void initialize(DisplayConfig config, Context context);

    /**
     * The callback carries both type parameters, so it matches this controller's camera id type
     * and preview-surface callback type.
     */
    void openCamera(I cameraId, CameraOpenCallback<I, C> callback);

    void closeCamera(CameraCloseCallback callback);

    void startVideoRecord(File file, RecordCallback callback);

    void stopVideoRecord();

    void release();

    I getCurrentCameraId();

    I getFrontCameraId();

    I getBackCameraId();
}
