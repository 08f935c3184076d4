/*
 * Resolves the app's storage directories, builds uniquely named files inside them, and offers
 * whole-file read, write, copy and delete helpers plus name and size formatting. Persistent
 * locations hang off baseDir and throwaway ones off cacheDir, each preferring external storage and
 * falling back to internal storage. Every public directory getter passes through ensureDir, so the
 * directory exists on return. The file builders only compute a path and create its directory,
 * never the file itself. Stream helpers report failure as null or false and close streams through
 * close.
 */
package com.belrebex.component.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 应用目录与文件读写。应用目录在外部私有目录（不可用时为内部 files 目录）下，
 * 缓存目录在外部缓存目录（不可用时为内部 cache 目录）下；取目录时会先创建它。
 */
public class FileUtils {

    /**
     * Creates any missing parent directories too, then returns the absolute path.
     */
    private static String ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    private static File baseDir(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback.
        // The two locations hold different files, so content written under one is not seen after a
        // switch to the other.
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    private static File cacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    public static String getBaseDir(Context context) {
        return ensureDir(baseDir(context));
    }

    public static String getAppDir(Context context) {
        return getBaseDir(context);
    }

    public static String getDataDir(Context context) {
        return ensureDir(new File(baseDir(context), "data"));
    }

    public static String getFileDir(Context context) {
        return ensureDir(new File(baseDir(context), "file"));
    }

    public static String getDownloadDir(Context context) {
        return ensureDir(new File(baseDir(context), "download"));
    }

    public static String getAudioDir(Context context) {
        return ensureDir(new File(baseDir(context), "audio"));
    }

    public static String getVoiceDir(Context context) {
        return ensureDir(new File(baseDir(context), "voice"));
    }

    public static String getVideoDir(Context context) {
        return ensureDir(new File(baseDir(context), "video"));
    }

    public static String getCacheDir(Context context) {
        return ensureDir(cacheDir(context));
    }

    public static String getCachePath(Context context) {
        return getCacheDir(context);
    }

    public static String getFileCacheDir(Context context) {
        return ensureDir(new File(cacheDir(context), "file"));
    }

    public static String getImageCacheDir(Context context) {
        return ensureDir(new File(cacheDir(context), "image"));
    }

    private static File imageDir(Context context) {
        // Lives under the persistent base rather than the cache, so camera and saved images are
        // not removed when the system clears cache space; the path-string round trip only reuses
        // ensureDir.
        return new File(ensureDir(new File(baseDir(context), "image")));
    }

    private static String timeStampName(String prefix, String suffix) {
        // Locale.US keeps the digits ASCII whatever the device language. The name is prefix, date
        // and time to the second, an underscore, the first eight characters of a random UUID, then
        // suffix. The UUID part keeps two files made in the same second apart.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return prefix + time + "_" + UUID.randomUUID().toString().substring(0, 8) + suffix;
    }

    /**
     * 缓存目录下的新临时文件（尚未创建）。
     */
    public static File createTempFile(Context context) {
        // Only the temp directory is created here; the file exists once something writes to it,
        // and being in the cache, the system may remove it later.
        return new File(ensureDir(new File(cacheDir(context), "temp")), timeStampName("TMP_", ".tmp"));
    }

    /**
     * 缓存目录下的新临时文件，供写入后上传。
     */
    public static File getTempDir(Context context) {
        return createTempFile(context);
    }

    public static File createCameraFile(Context context) {
        return new File(imageDir(context), timeStampName("IMG_", ".jpg"));
    }

    public static File createImageFile(Context context) {
        return new File(imageDir(context), timeStampName("IMG_", ".jpg"));
    }

    public static File createTempImageFile(Context context) {
        return new File(getImageCacheDir(context), timeStampName("TMP_", ".jpg"));
    }

    public static File getTempImageFile(Context context) {
        return createTempImageFile(context);
    }

    public static File createCropFile(Context context) {
        return new File(getImageCacheDir(context), timeStampName("CROP_", ".jpg"));
    }

    public static File getCropImageFile(Context context) {
        return createCropFile(context);
    }

    public static File getImageCacheFile(Context context) {
        return new File(getImageCacheDir(context), timeStampName("CACHE_", ".jpg"));
    }

    /**
     * 广告图固定存放位置，新图覆盖旧图。
     */
    public static File getAdImageFile(Context context) {
        // Unlike the other builders, the name is fixed, so every call returns the same path.
        return new File(getImageCacheDir(context), "advert.png");
    }

    /**
     * 读取整个文件；失败返回 null。
     */
    public static byte[] readBytes(String path) {
        // The whole file is buffered in memory. An empty path or any IOException gives null, while
        // an empty file gives a zero-length array.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    public static boolean writeBytesToFile(byte[] data, File file) {
        if (data == null || file == null) {
            return false;
        }
        // Missing parent directories are created first; FileOutputStream then truncates an
        // existing file, so old contents are replaced, not appended to.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    public static boolean saveBytes(byte[] data, String dir, String fileName) {
        return writeBytesToFile(data, new File(dir, fileName));
    }

    public static boolean copyFile(File src, File dst) {
        // The source must be an existing regular file; a directory or a missing file returns false
        // before anything is opened.
        if (src == null || !src.isFile() || dst == null) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // close swallows its own IOException, so the output stream is still closed when
            // closing the input fails.
            close(in);
            close(out);
        }
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Returns false both when nothing exists at the path and when delete fails, which includes
        // a directory that still has entries.
        return file.exists() && file.delete();
    }

    /**
     * 例如 512 -> "512B"，1536 -> "1.5KB"，1572864 -> "1.5MB"。
     */
    public static String formatFileSize(long size) {
        if (size < 0) {
            size = 0;
        }
        // "0.#" keeps at most one decimal and drops a zero one: 2048 gives "2KB", and 1100 /
        // 1024.0 = 1.07... gives "1.1KB". The separator follows the default locale. Each unit
        // starts at 1024 of the one below, so 1023 is "1023B" and 1024 is "1KB".
        DecimalFormat format = new DecimalFormat("0.#");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 最后一个 "." 之后的部分，没有时为空串。例如 "a/b.Doc" -> "Doc"。
     */
    public static String getExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int slash = fileName.lastIndexOf('/');
        int dot = fileName.lastIndexOf('.');
        // dot <= slash covers both a name with no dot (-1) and a dot only in a directory name: for
        // "a.b/c", slash is 3 and dot is 1, giving "". A trailing dot also gives "". Only '/' is
        // treated as a separator, and ".bashrc" yields "bashrc".
        if (dot <= slash || dot == fileName.length() - 1) {
            return "";
        }
        return fileName.substring(dot + 1);
    }

    /**
     * 小写扩展名，例如 "a.PDF" -> "pdf"。
     */
    public static String getFileType(String fileName) {
        return getExtension(fileName).toLowerCase(Locale.US);
    }

    /**
     * 按扩展名查 MIME 类型，查不到时返回 null。
     */
    public static String getMimeType(String path) {
        // Accepts a full path because getExtension ignores everything up to the last '/'. A name
        // without an extension returns null before MimeTypeMap is consulted.
        String extension = getFileType(path);
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * PNG 编码。
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
        return out.toByteArray();
    }

    /**
     * A null-safe close used by every stream helper; an IOException on close is printed and
     * dropped, so it never replaces the method's result.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
