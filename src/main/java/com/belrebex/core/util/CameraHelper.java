package com.belrebex.core.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.ImageUtils;
import com.belrebex.qoffice.biz.im.model.PictureVo;

import java.io.File;

/**
 * Turns a picture file chosen or taken by the user into the PictureVo that is sent or uploaded:
 * ordinary pictures are scaled down and recompressed into the image cache, gifs and originals are
 * sent as they are.
 */
public class CameraHelper {

    private static final int NORMAL_BOUND = 1000;
    private static final int HIGH_BOUND = 2000;

    /**
     * Compressed to at most 1000 px a side; null when the file cannot be read as a picture.
     */
    public static PictureVo createPicture(Context context, String path) {
        return compress(context, path, NORMAL_BOUND);
    }

    /**
     * Compressed to at most 2000 px a side.
     */
    public static PictureVo createHighQualityPicture(Context context, String path) {
        return compress(context, path, HIGH_BOUND);
    }

    /**
     * Gifs keep their frames, so the file is used as it is.
     */
    public static PictureVo createGifPicture(Context context, String path) {
        PictureVo vo = describe(path);
        if (vo != null) {
            vo.setIsGif(true);
        }
        return vo;
    }

    /**
     * The picture as it is, without compressing; one that can't be read keeps just its path.
     */
    public static PictureVo getPictureVo(Context context, String path) {
        PictureVo vo = describe(path);
        if (vo == null) {
            vo = new PictureVo();
            vo.setPath(path);
        }
        return vo;
    }

    private static PictureVo compress(Context context, String path, int bound) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        File target = new File(FileUtils.getImageCacheDir(context),
                System.currentTimeMillis() + "_" + new File(path).getName());
        File compressed = ImageUtils.compressFile(context, path, target.getAbsolutePath(), bound, bound);
        return describe(compressed != null ? compressed.getAbsolutePath() : path);
    }

    private static PictureVo describe(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (!file.exists() || options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        PictureVo vo = new PictureVo();
        vo.setPath(path);
        vo.setWidth(options.outWidth);
        vo.setHeight(options.outHeight);
        vo.setSize(file.length());
        return vo;
    }
}
