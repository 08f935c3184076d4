package com.belrebex.qoffice;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;

/**
 * The host's part for android-gif-drawable: a device runs the library's native GIF decoder, which the JVM can't load.
 * Here a GIF is opened with the platform's image decoder and shows its first frame, still.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    @RealObject
    private Object real;
    private Bitmap frame;

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        try (InputStream in = afd.createInputStream()) {
            byte[] bytes = in.readAllBytes();
            frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        if (frame == null) {
            throw new IOException("not a GIF");
        }
        ReflectionHelpers.setField(real, "gifInfoPtr", 1L);
    }

    @Implementation
    protected int getWidth() {
        return frame.getWidth();
    }

    @Implementation
    protected int getHeight() {
        return frame.getHeight();
    }

    @Implementation
    protected int getNumberOfFrames() {
        return 1;
    }

    /** Draws the frame; a negative delay: no next frame. */
    @Implementation
    protected long renderFrame(Bitmap bitmap) {
        new Canvas(bitmap).drawBitmap(frame, 0, 0, null);
        return -1;
    }

    @Implementation
    protected void recycle() {
        ReflectionHelpers.setField(real, "gifInfoPtr", 0L);
    }

    /** The library's native part: nothing to load on the JVM. */
    @Implements(className = "pl.droidsonroids.gif.LibraryLoader", isInAndroidSdk = false)
    public static class ShadowLibraryLoader {
        @Implementation
        protected static void loadLibrary() {
        }
    }
}
