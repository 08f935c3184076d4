/*
 * Told when recording starts and when it stops, with the recorded file.
 */
package com.belrebex.qoffice.biz.video.camera.callback;

import java.io.File;

/**
 * 录像开始和结束。
 */
public interface RecordCallback {

    void onRecordStarted();

    void onRecordStopped(File file);
}
