/*
 * Declares the callbacks through which the recording logic reports camera state, recording state
 * and the preview to bind, plus the Context it needs.
 */
package com.belrebex.qoffice.biz.video.presenter.view;

import android.content.Context;
import android.view.View;

import com.belrebex.qoffice.biz.video.util.PreviewSize;

/**
 * RecordPresenterImpl 对界面的通知。
 */
public interface RecordHost {

    Context getContext();

    /** 相机关闭、准备重新打开（切换前后摄像头） */
    void onCameraOpened();

    void onRecordStarted();

    void onRecordStopped();

    void bindPreview(PreviewSize previewSize, View preview);

    void onCameraError();
}
