/*
 * Saves bitmaps to files, scales them, and decodes them from local paths with downsampling. Both
 * JPEG saveBitmap overloads end in the format-taking one, which does the checks, parent-directory
 * creation, compression and stream closing.
 */
package com.belrebex.component.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 位图的保存、缩放与读取。
 */
public class BitmapUtils {

    /**
     * 以 JPEG 保存到 dirName/fileName，目录不存在时创建。
     */
    public static boolean saveBitmap(String dirName, String fileName, Bitmap bitmap, int quality) {
        File dir = new File(dirName);
        // Fails early only when the directory is missing and cannot be made; an existing directory
        // goes straight on.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        return saveBitmap(new File(dir, fileName).getAbsolutePath(), bitmap, Bitmap.CompressFormat.JPEG, quality);
    }

    /**
     * 以 JPEG 保存到 path。
     */
    public static boolean saveBitmap(String path, Bitmap bitmap, int quality) {
        return saveBitmap(path, bitmap, Bitmap.CompressFormat.JPEG, quality);
    }

    public static boolean saveBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        // An empty path, a null bitmap or a recycled one returns false before any file is opened.
        if (TextUtils.isEmpty(path) || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is ignored; if it fails, opening the stream throws an IOException
            // and the method returns false.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean ok = bitmap.compress(format, quality, out);
            out.flush();
            // The result is what compress reports; a failing flush goes to the catch and returns
            // false instead.
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 缩放到 width x height，不保持宽高比。
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 从本地路径（可带 file:// 前缀）解码，长边超过 1280 像素时按 2 的幂缩小。失败返回 null。
     */
    public static Bitmap loadBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the image size without allocating pixels; outWidth stays
        // non-positive when the file can't be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles until the long side divided by it, with integer division, is at most 1280:
        // 4000x3000 goes 4000, 2000, 1000 and stops at sample 4, giving about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1280) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
