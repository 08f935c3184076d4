/*
 * Receives the result of opening a camera: bindPreview with the id, preview size and surface
 * callback, or onCameraError.
 */
package com.belrebex.qoffice.biz.video.camera.callback;

import com.belrebex.qoffice.biz.video.util.PreviewSize;

/**
 * 相机打开的结果：成功时给出预览尺寸和预览面回调，失败时 onCameraError。
 */
public interface CameraOpenCallback<I, C> {

    void bindPreview(I cameraId, PreviewSize previewSize, C surfaceCallback);

    void onCameraError();
}
