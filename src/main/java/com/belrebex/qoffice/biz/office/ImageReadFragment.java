/*
 * Shows one local picture in an ImageView that fills its parent. Before decoding, the picture is
 * subsampled so that it is not much wider than the screen.
 */
package com.belrebex.qoffice.biz.office;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows a picture, scaled down while decoding so that it fits the screen.
 */
public class ImageReadFragment extends FileReaderFragment {

    public static ImageReadFragment newInstance(String filePath) {
        return withPath(new ImageReadFragment(), filePath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // If decoding fails, the view is returned empty rather than showing an error.
        Bitmap bitmap = decode(getFilePath(), getResources().getDisplayMetrics().widthPixels);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        return imageView;
    }

    /**
     * The first pass only reads the size. The sample size is then doubled while halving the width
     * once more still leaves it at least maxWidth. For a 4000 px image and maxWidth 1080:
     * 4000/2=2000≥1080 gives 2, then 4000/4=1000<1080 stops, so it decodes at 2000 px. A maxWidth
     * of 0 or less keeps sample 1.
     */
    static Bitmap decode(String path, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
