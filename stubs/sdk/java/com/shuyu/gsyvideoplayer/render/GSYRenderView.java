// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.render.GSYRenderView): the TextureView the
// video is drawn on; it hands its surface to the player manager and can copy the current frame.
package com.shuyu.gsyvideoplayer.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class GSYRenderView {
    private final TextureView textureView;

    public GSYRenderView(Context context, final GSYVideoViewBridge bridge) {
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                bridge.setDisplay(new Surface(texture));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                bridge.setDisplay(null);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    public TextureView getView() {
        return textureView;
    }

    /**
     * The frame now shown, or null before the first frame.
     */
    public Bitmap initCover() {
        return textureView.isAvailable() ? textureView.getBitmap() : null;
    }
}
