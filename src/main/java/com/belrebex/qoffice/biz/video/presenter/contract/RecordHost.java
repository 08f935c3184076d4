/*
 * Turns the recording logic's notifications into screen-level calls. Each default method forwards
 * one notification to one screen method, so an implementer only supplies getActivity and the five
 * screen methods.
 */
package com.belrebex.qoffice.biz.video.presenter.contract;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.belrebex.qoffice.biz.video.model.PreviewSize;

/**
 * 录像界面：显示和清除预览，录像中、录像结束、失败时的界面变化。
 * 对 RecordPresenterImpl 的通知（presenter.view.RecordHost）都转到这些方法。
 */
public interface RecordHost extends com.belrebex.qoffice.biz.video.presenter.view.RecordHost {

    Activity getActivity();

    void showPreview(PreviewSize size, View preview);

    void clearPreview();

    void onRecording();

    void onRecordFinished();

    void onRecordFail();

    @Override
    default Context getContext() {
        return getActivity();
    }

    @Override
    default void onCameraOpened() {
        // This notification arrives when the camera closes before reopening, such as on a switch,
        // so the old preview is cleared here.
        clearPreview();
    }

    @Override
    default void onRecordStarted() {
        onRecording();
    }

    @Override
    default void onRecordStopped() {
        onRecordFinished();
    }

    @Override
    default void bindPreview(com.belrebex.qoffice.biz.video.util.PreviewSize previewSize, View preview) {
        // The util PreviewSize extends the model PreviewSize, so the incoming size passes straight
        // to showPreview without conversion.
        showPreview(previewSize, preview);
    }

    @Override
    default void onCameraError() {
        onRecordFail();
    }
}
