/*
 * Static helpers: one picks the camera size closest to a target shape and size, the other names a
 * new mp4 file in the video directory.
 */
package com.belrebex.qoffice.biz.video.util;

import android.content.Context;

import com.belrebex.component.util.FileUtils;

import java.io.File;
import java.util.List;

/**
 * 选录像和预览的尺寸，建录像文件。
 */
public class SizeChooser {

    /**
     * 宽高比与目标最接近的尺寸，比例相同时取面积最接近的。
     */
    public static PreviewSize choose(List<PreviewSize> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            // With no sizes to choose from, it returns the requested size itself.
            return new PreviewSize(width, height);
        }
        double target = (double) width / height;
        PreviewSize best = null;
        double bestRatio = Double.MAX_VALUE;
        long bestArea = Long.MAX_VALUE;
        for (PreviewSize size : sizes) {
            double ratio = Math.abs((double) size.getWidth() / size.getHeight() - target);
            long area = Math.abs((long) size.getWidth() * size.getHeight() - (long) width * height);
            // Ratio gaps within 0.001 count as equal, and the area gap then decides. For a
            // 1280x720 target, 1920x1080 and 1280x720 share the ratio 1.78, and 1280x720 wins with
            // an area gap of 0.
            if (ratio < bestRatio - 0.001 || (Math.abs(ratio - bestRatio) <= 0.001 && area < bestArea)) {
                best = size;
                bestRatio = ratio;
                bestArea = area;
            }
        }
        return best;
    }

    /**
     * 视频目录里的一个新 mp4 文件。
     */
    public static File createOutputFile(Context context) {
        File dir = new File(FileUtils.getVideoDir(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name comes from the current time in milliseconds, so the file itself is not created
        // here.
        return new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
    }
}
