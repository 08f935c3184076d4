package com.chinamobile.ysx.widget.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

    /**
     * Decodes the image at uri sub-sampled by powers of two until it is at most maxWidth wide. With
     * exactWidth the result is then scaled to exactly maxWidth (keeping the aspect ratio) when it
     * is still wider. Returns null when the image cannot be read.
     */
    public static Bitmap translateImageAsSmallBitmapInArea(Context context, Uri uri, int maxWidth, boolean exactWidth) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        if (!decode(context, uri, bounds) || bounds.outWidth <= 0) {
            return null;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 1;
        while (bounds.outWidth / opt.inSampleSize > maxWidth) {
            opt.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, opt);
        } catch (IOException | OutOfMemoryError e) {
            return null;
        }
        if (exactWidth && bitmap != null && bitmap.getWidth() > maxWidth) {
            int height = Math.max(1, bitmap.getHeight() * maxWidth / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
        }
        return bitmap;
    }

    private static boolean decode(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
