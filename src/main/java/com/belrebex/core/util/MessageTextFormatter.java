package com.belrebex.core.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

/**
 * Turns message text into what a TextView shows. No local smiley set is packaged with the app, so
 * smiley codes stay as text and every smiley picture is fetched by its md5 from the file server
 * (findLocalSmile and findSmileByMd5 find none).
 */
public class MessageTextFormatter {

    /**
     * A smiley packaged with the app: its picture and the picture shown while it loads.
     */
    public static class SmileCacheEntry {
        public final String md5;
        public final int imageResId;
        public final int placeholderResId;

        public SmileCacheEntry(String md5, int imageResId, int placeholderResId) {
            this.md5 = md5;
            this.imageResId = imageResId;
            this.placeholderResId = placeholderResId;
        }
    }

    public static CharSequence format(Context context, CharSequence text) {
        return TextUtils.isEmpty(text) ? "" : new SpannableString(text);
    }

    /**
     * size is the height smiley pictures would be drawn at.
     */
    public static CharSequence format(Context context, CharSequence text, int size) {
        return format(context, text);
    }

    public static CharSequence formatMessage(Context context, CharSequence text) {
        return format(context, text);
    }

    public static SmileCacheEntry findLocalSmile(String md5) {
        return null;
    }

    public static SmileCacheEntry findSmileByMd5(String md5) {
        return findLocalSmile(md5);
    }
}
