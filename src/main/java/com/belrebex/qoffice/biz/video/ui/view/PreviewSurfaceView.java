/*
 * A SurfaceView that registers the given callback on its holder when it is constructed, so the
 * camera side hears about surface creation, change and destruction.
 */
package com.belrebex.qoffice.biz.video.ui.view;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 相机预览面，面的变化交给相机。
 */
public class PreviewSurfaceView extends SurfaceView {

    public PreviewSurfaceView(Context context, SurfaceHolder.Callback callback) {
        super(context);
        getHolder().addCallback(callback);
    }
}
