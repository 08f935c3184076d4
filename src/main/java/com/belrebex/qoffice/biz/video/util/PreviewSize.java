/*
 * A camera size in the util package, built on the model's PreviewSize, with a helper that turns
 * the camera's Size list into a list of these.
 */
package com.belrebex.qoffice.biz.video.util;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * 相机支持的一种尺寸。
 */
public class PreviewSize extends com.belrebex.qoffice.biz.video.model.PreviewSize {

    public PreviewSize(int width, int height) {
        super(width, height);
    }

    /**
     * null 进 null 出。
     */
    public static List<PreviewSize> fromCameraSizes(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        // Keeps the camera's order and any duplicates. An empty input list gives an empty list.
        List<PreviewSize> list = new ArrayList<>();
        for (Camera.Size size : sizes) {
            list.add(new PreviewSize(size.width, size.height));
        }
        return list;
    }
}
