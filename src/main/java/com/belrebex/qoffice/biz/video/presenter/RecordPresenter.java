/*
 * Declares what the recording screen needs from its logic: opening, closing and switching the
 * camera, starting and stopping recording, and returning the latest output file.
 */
package com.belrebex.qoffice.biz.video.presenter;

import android.os.Bundle;

import java.io.File;

/**
 * 录像界面的逻辑：相机的开关和切换、录像的开始和停止。
 */
public interface RecordPresenter {

    void onCreate(Bundle savedInstanceState);

    void openCamera();

    void closeCamera();

    void release();

    void startRecording();

    void stopRecording();

    void switchCamera();

    /** 最近一次录像的文件 */
    File getOutputFile();
}
