/*
 * ImageView that decodes a local file or an http(s) image on a background executor and shows it on
 * the UI thread. loadImage records the requested path before the work starts. The posted callback
 * drops its result if a later call has changed that path, so only the latest request is shown.
 * decode brings the long side down to maxSize, first by power-of-two subsampling for files and
 * then by exact scaling.
 */
package com.belrebex.component.widget.magicimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belrebex.component.thread.pool.Schedulers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 能在后台加载本地文件或网络图片的 ImageView。loadImage 先显示占位图，
 * 按长边不超过 maxSize 的尺寸解码后显示，并在主线程调用 onLoaded（可为 null）。
 */
public class MagicImageView extends ImageView {

    /**
     * Path of the latest request. Results for any other path are discarded when they arrive.
     */
    private String loadingPath;

    public MagicImageView(Context context) {
        super(context);
    }

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(final String path, final int maxSize, Drawable placeholder, final Runnable onLoaded) {
        // Set even for an empty path, so a load still running for an earlier path is dropped when
        // it finishes.
        loadingPath = path;
        if (placeholder != null) {
            setImageDrawable(placeholder);
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Schedulers.INSTANCE.getExecutor().execute(() -> {
            final Bitmap bitmap = decode(path, maxSize);
            // Runs on the UI thread, where setImageBitmap and onLoaded must be called.
            post(() -> {
                if (!path.equals(loadingPath)) {
                    return;
                }
                // When decoding fails, the placeholder stays, but onLoaded still runs.
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                }
                if (onLoaded != null) {
                    onLoaded.run();
                }
            });
        });
    }

    private static Bitmap decode(String path, int maxSize) {
        // Network images are decoded at full size and then scaled. Any exception, including a
        // 15-second connect or read timeout, gives null.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                InputStream in = null;
                try {
                    in = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    return scale(bitmap, maxSize);
                } finally {
                    if (in != null) {
                        in.close();
                    }
                    connection.disconnect();
                }
            } catch (Exception e) {
                return null;
            }
        }
        String file = path.startsWith("file://") ? Uri.parse(path).getPath() : path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        // An unreadable or missing file gives non-positive sizes, and so null.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while the long side divided by twice the sample still reaches
        // maxSize. Example: 4000 px with maxSize 1000 gives 2 (2000), then 4 (1000), and stops at
        // 8 (500), so sample is 4. A maxSize of zero or less leaves the sample at 1.
        while (maxSize > 0 && Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Subsampling only gets near maxSize, and scale trims the rest.
        return scale(BitmapFactory.decodeFile(file, options), maxSize);
    }

    private static Bitmap scale(Bitmap bitmap, int maxSize) {
        // A maxSize of zero or less means no limit.
        if (bitmap == null || maxSize <= 0) {
            return bitmap;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= maxSize) {
            return bitmap;
        }
        // Example: 1200x800 with maxSize 1000 gives ratio 0.833 and 1000x666. Math.max keeps both
        // sides at least 1 px, since createScaledBitmap rejects zero sizes.
        float ratio = maxSize / (float) longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
                Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
    }
}
