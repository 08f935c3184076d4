package com.belrebex.core.util;

import android.content.Context;
import android.net.Uri;

/**
 * Pictures the JS bridge hands back to a page.
 */
public class ImageUtils {

    /**
     * The picture at uri (a photo just taken), compressed as for sending; null when unreadable.
     */
    public static com.belrebex.qoffice.biz.im.model.PictureVo loadPicture(Context context, Uri uri) {
        String path = com.belrebex.component.util.ImageUtils.resolveUriPath(context, uri);
        return path == null ? null : CameraHelper.createPicture(context, path);
    }
}
