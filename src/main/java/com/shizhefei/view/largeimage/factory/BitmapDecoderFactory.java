package com.shizhefei.view.largeimage.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

/**
 * Where a large picture comes from: a region decoder over it and its size.
 */
public interface BitmapDecoderFactory {

    BitmapRegionDecoder made() throws IOException;

    /**
     * {width, height} of the picture.
     */
    int[] getImageInfo();
}
