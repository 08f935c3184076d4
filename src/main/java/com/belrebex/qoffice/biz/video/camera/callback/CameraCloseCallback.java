/*
 * Told, with the camera's id, when that camera has been closed.
 */
package com.belrebex.qoffice.biz.video.camera.callback;

/**
 * 相机已关闭。
 */
public interface CameraCloseCallback<I> {

    void onCameraClosed(I cameraId);
}
