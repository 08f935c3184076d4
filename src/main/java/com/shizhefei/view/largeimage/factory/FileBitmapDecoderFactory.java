/*
 * Supplies a region decoder and the pixel size for an image file; each call opens the file again
 * by its path.
 */
package com.shizhefei.view.largeimage.factory;

import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;

import java.io.File;
import java.io.IOException;

/**
 * A large picture stored in a file.
 */
public class FileBitmapDecoderFactory implements BitmapDecoderFactory {

    private final String path;

    public FileBitmapDecoderFactory(String filePath) {
        this.path = filePath;
    }

    public FileBitmapDecoderFactory(File file) {
        this.path = file.getAbsolutePath();
    }

    @Override
    public BitmapRegionDecoder made() throws IOException {
        return BitmapRegionDecoder.newInstance(path, false);
    }

    @Override
    public int[] getImageInfo() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixels are allocated; if the file cannot be decoded,
        // outWidth and outHeight hold -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
