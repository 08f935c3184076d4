/*
 * Turns image uris and files into downscaled, upright JPEG files. compressUri copies the uri to a
 * temp file. compressToCache then reads the EXIF rotation, decodes a subsampled bitmap through
 * decodeSampledBitmap and deletes the temp copy. It rotates the bitmap, picks a JPEG quality with
 * calculateQuality and saves the result under the cache directory. compressFile runs the same
 * steps from one path to another and keeps its source, and the rotation must be read before any
 * source file is removed. The sample size comes from calculateInSampleSize over computeSampleSize,
 * and images at least three times taller than wide get a larger pixel budget.
 */
package com.belrebex.component.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class ImageUtils {

    /**
     * Copy uri data to File
     */
    public static String copyUriToFile(Context context, Uri uri) {
        // The copy runs in 1 KB chunks, and the output is flushed after every fifth chunk, so at
        // most about 5 KB sit unflushed.
        final int MAX_BUFFER_SIZE = 1024;
        InputStream is = null;
        FileOutputStream fos = null;
        // The temp file exists before any stream opens, so every failure path deletes it and the
        // caller gets null instead of a partial file.
        File file = FileUtils.createTempFile(context);
        int count = 0;
        try {
            fos = new FileOutputStream(file);
            is = context.getContentResolver().openInputStream(uri);
            // Read bytes from the input stream
            byte[] buffer = new byte[MAX_BUFFER_SIZE];
            int n = 0;
            // read returns -1 at end of stream and may fill less than the buffer, so only n bytes
            // are written.
            while ((n = is.read(buffer)) != -1) {
                fos.write(buffer, 0, n);
                count++;
                if (count % 5 == 0) {
                    fos.flush();
                }
            }
        } catch (Exception e) {
            // 复制失败时删除临时文件并返回null
            file.delete();
            // A FileNotFoundException from openInputStream, a null stream making is.read throw, or
            // any write error all end here.
            return null;
        } catch (Throwable e) {
            // 复制失败时删除临时文件并返回null
            file.delete();
            // This also catches errors such as OutOfMemoryError, with the same cleanup.
            return null;
        } finally {
            // The finally block runs even after the returns in the catch blocks, so both streams
            // are closed on every path.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != fos) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return file.getAbsolutePath();
    }


    /**
     * 压缩uri的图片，按targetWidth,targetHeight采样，
     * 保存到缓存目录，读取的文件会被删除
     * @param context
     * @param uri  任何形式都先复制到临时文件
     */
    public static File compressUri(Context context,Uri uri,int
            targetWidth,int targetHeight){

        // Every uri, including a file uri, is first copied to a temp file.
        String path = uri == null ? null : copyUriToFile(context, uri);
        // This is null when the uri is null or the copy failed.
        if (path == null) {
            return null;
        }
        // The file at path is deleted inside compressToCache. It is always a temp copy.
        return compressToCache(context,path,targetWidth,targetHeight);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return resolveUriPath(context, uri);
    }

    /**
     * 将uri转为本地文件路径
     * @param context
     * @param uri 传入的uri
     * @return uri为null时返回null
     */
    public static String resolveUriPath(Context context, Uri uri) {
        String path;
        // A null uri gives null with no copy made.
        if(uri == null){
            path = null;
        }
        else {
            path = uri.getPath();
            // A file uri returns its own path untouched. Any other scheme is copied to a new temp
            // file, which the caller then owns.
            if (!ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                //如果uri不是file形式，将其内容复制到文件.
                path = copyUriToFile(context, uri);
            }
        }
        return path;
    }

    //读取后压缩图片，删除读取的文件，并保存到缓存目录
    private static File compressToCache(Context context,String path, int reqWidth, int reqHeight) {

        File file = null;

        // ExifInterface needs the file on disk, so the rotation is read before the source is
        // deleted.
        int rotation = readExifRotation(context,path,null);

        Bitmap bitmap = decodeSampledBitmap(path, reqWidth, reqHeight);

        // The source (a temp copy) is deleted even when decoding failed. In that case the method
        // returns null and the caller still has its uri.
        File fileHasRead = new File(path);
        if (fileHasRead.exists()) {
            fileHasRead.delete();
        }

        if (bitmap != null) {

            Bitmap rotatedBitmap = rotateBitmap(bitmap, rotation);

            if (rotatedBitmap != null) {
                // A random UUID name keeps each call's output from overwriting an earlier one in
                // the shared cache directory.
                String fileName = UUID.randomUUID().toString() + ".jpg";
                String dirName = FileUtils.getCacheDir(context);
                if (BitmapUtils.saveBitmap(dirName,
                        fileName, rotatedBitmap, calculateQuality(bitmap,reqWidth))) {
                    rotatedBitmap.recycle();
                    file = new File(dirName, fileName);
                }
                else {
                    rotatedBitmap.recycle();
                }
            }
        }
            // This is null when decoding, rotating or saving failed.
            return file;
    }
    public static File compressFile(Context context,String oldPath, String newPath) {
        // With a 1000 target, calculateQuality keeps its smaller 180 KB goal, since only values
        // above 1000 raise it.
        return compressFile(context,oldPath,newPath,1000,1000);
    }

    /**
     *压缩图片,指定targetWidth,targetHeight,并保存为新的newPath
     * @param context
     * @param oldPath
     * @param newPath
     * @param targetWidth
     * @param targetHeight
     */
    public static File compressFile(Context context,String oldPath, String newPath,
                                    int targetWidth,int targetHeight) {
        File file = null;

        // Unlike compressToCache, this keeps oldPath on disk.
        int rotation = readExifRotation(context, oldPath, null);

        Bitmap bitmap = decodeSampledBitmap(oldPath, targetWidth, targetHeight);

        if (bitmap != null) {
            Bitmap rotatedBitmap = rotateBitmap(bitmap, rotation);
            if (rotatedBitmap != null) {
                if (BitmapUtils.saveBitmap(newPath, rotatedBitmap, calculateQuality(bitmap,targetWidth))) {
                    rotatedBitmap.recycle();
                    file = new File(newPath);
                }
                else{
                    rotatedBitmap.recycle();
                }
            }
        }
        return file;
    }


    /**
     * 按reqWidth,reqHeight计算采样率并解码图片文件，
     * 长图按原图像素数计算，解码失败时加倍采样率重试
     *
     * @param path
     * @param reqWidth
     * @param reqHeight
     * @return 失败时返回null
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;

        // A null or empty path, or a missing file, gives null.
        if (TextUtils.isEmpty(path)) {
            return bitmap;
        }

        // First decode with inJustDecodeBounds=true to check dimensions
        File file = new File(path);
        if (!file.exists()) {
            return bitmap;
        }

        // One descriptor serves both the bounds pass and the full decode, and it is closed on
        // every return after it opens.
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // decode bound with fis
        FileDescriptor fd = null;
        try {
            fd = fis.getFD();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFileDescriptor(fd, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                fis.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                fis.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return null;
        }
        // An outWidth or outHeight of -1 means the header could not be read as an image.
        if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        // Calculate inSampleSize
        int reqContainSize = Math.min(reqWidth, reqHeight);
        int pixelTotal = reqWidth * reqHeight;

        // A long image's budget becomes its own pixel count, divided by outWidth / 400 once it is
        // 800 wide. For 1080 x 4000 this gives 4,320,000 / 2 = 2,160,000, then lowerBound
        // ceil(sqrt(2)) = 2 beats upperBound 1, so the sample size is 2.
        if (isLongImage(options)) {

            if (options.outWidth != 0) {
                pixelTotal = options.outHeight * options.outWidth;

                if (options.outWidth >= 800) {
                    pixelTotal /= (options.outWidth / 400);
                }

            }
            else {
                pixelTotal *= 4;
            }

        }

        int inSampleSize = calculateInSampleSize(options, reqContainSize, pixelTotal);

        // The retry ceiling is 40, or the starting size if larger. A start of 2 tries 2, 4, 8, 16
        // and 32.
        int maxSampleSize = Math.max(inSampleSize, 40);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inDither = false;
        // ARGB_8888 uses 4 bytes per pixel. That is why a doubled sample size, which quarters the
        // pixels, is the retry step after an OutOfMemoryError or a null result.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        for (int i = inSampleSize; i <= maxSampleSize; i *= 2) {
            try {
                options.inSampleSize = i;
                bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
                if (null != bitmap) {
                    break;
                }
            } catch (OutOfMemoryError ooe) {
                ooe.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (null != fis) {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 读取图片的旋转角度
     */
    public static int readExifRotation(Context context, String filePath, Uri uri) {
        int rotation = 0;
        // A non-empty file path takes precedence, and the uri's MediaStore row is queried only
        // when no path is given.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                ExifInterface exif = new ExifInterface(filePath);
                // A missing tag reads as 0. Orientations not listed here, such as the flipped
                // ones, leave rotation at 0.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                    case ExifInterface.ORIENTATION_NORMAL:
                        rotation = 0;
                        break;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (null != context && null != uri) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[] {MediaStore.Images.ImageColumns.ORIENTATION}, null, null,
                        null);
                // Only a single-row result is trusted. Its ORIENTATION column value is returned as
                // is, in degrees.
                if (null != cursor && cursor.getCount() == 1) {
                    cursor.moveToFirst();
                    return cursor.getInt(0);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }
        }

        return rotation;
    }

    /**
     * 计算图片的压缩率quality
     */
    public static int calculateQuality(Bitmap bitmap, int reqMaxSize) {
        int quality = 80;
        long size = getBitmapSize(bitmap);// Byte
        // biggersideReq is the output goal in KB: 180, or 600 when reqMaxSize exceeds 1000.
        int biggersideReq = 180;
        // 如果传的标准尺寸大，目标大小取值会高
        if (reqMaxSize > 1000) {
            biggersideReq = 600;
        }
        long targetKBytes = 0; // KB
        int webpquality = quality;

        int bitMapHeight = bitmap.getHeight();
        int bitMapWidth = bitmap.getWidth();
        if (size > 0) {
            // The estimate is the raw bitmap bytes / 1024 / 8. For 1000 x 750 ARGB_8888 that is
            // 3,000,000 bytes, about 366 KB, which is above 360 (2 x 180), so the quality starts
            // at 60.
            targetKBytes = size / 1024 / 8;
        }
        else {
            targetKBytes = (bitMapWidth * bitMapHeight) / 1024 / 8;
        }

        // This uses integer division, so a height of at least three times the width doubles the
        // goal, matching isLongImage.
        if (bitmap.getHeight() / bitmap.getWidth() >= 3) {
            biggersideReq *= 2;
        }
        // 根据估算大小选择初始quality
        if (targetKBytes > biggersideReq * 3) {
            webpquality = 50;
        }
        else if (targetKBytes > biggersideReq * 2.5) {
            webpquality = 55;
        }
        else if (targetKBytes > biggersideReq * 2) {
            webpquality = 60;
        }
        else if (targetKBytes >= biggersideReq * 1.5) {
            webpquality = 68;
        }
        else if (targetKBytes >= biggersideReq * 1.2) {
            webpquality = 75;
        }
        // 标准尺寸大时提高quality
        if (reqMaxSize > 1000) {
            // The +10 can lift a start of 70 or 75 to 80 or above, and those skip the search
            // below.
            webpquality += 10;
        }
        // 逐步降低quality压缩，直到大小不超过目标大小
        if (webpquality < 80) {
            int tempQuality = webpquality;
            // The quality steps down by 10 until the JPEG is within biggersideReq KB. If even 10
            // is too big, tempQuality is left at 10.
            while (webpquality >= 10) {
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, webpquality, baos);
                    // This is the size in whole KB, truncated.
                    long imageLength = baos.toByteArray().length / 1024;
                    if (imageLength <= biggersideReq) {
                        // 最接近目标大小的quality
                        tempQuality = webpquality;
                        break;
                    }
                    tempQuality = webpquality;
                    webpquality -= 10;
                } catch (Exception e) {
                    // 压缩失败时使用最低quality
                    tempQuality = 10;
                    break;
                } catch (Throwable u) {
                    tempQuality = 10;
                    break;
                }
            }

            webpquality = tempQuality;
        }
        return webpquality;

    }

    /**
     * 获取图片的大小
     * @param big
     * @return 字节数
     */
    public static long getBitmapSize(Bitmap big) {
        long size = 0;
        // getByteCount exists from API 12 onward. Earlier versions multiply the row stride by the
        // height.
        if (Build.VERSION.SDK_INT >= 12) {
            size = (long)(big.getByteCount());
            return size;
        } else {
            size = (long)(big.getRowBytes() * big.getHeight());
            return size;
        }

    }

    /**
     * Returns the sample size for downscaling a bitmap: rounded up to a power
     * of two when at most 8, otherwise rounded up to a multiple of 8.
     *
     * @param options        Options retrieved by decoding a bitmap with the
     *                       inJustDecodeBounds field set to true
     * @param reqContainSize the bitmap output size disregarding aspect ratio
     * @param pixelTotal     total target output pixels
     */
    public static int calculateInSampleSize(final BitmapFactory.Options options,
                                            final int reqContainSize, final int pixelTotal) {
        int initialSize = computeSampleSize(options, reqContainSize, pixelTotal);
        int inSampleSize;
        // Up to 8, the size rounds up to a power of two, for example 3 becomes 4. Above 8 it
        // rounds up to a multiple of 8, for example 13 becomes (13 + 7) / 8 * 8 = 16.
        if (initialSize <= 8) {
            inSampleSize = 1;
            while (inSampleSize < initialSize) {
                inSampleSize <<= 1;
            }
        } else {
            inSampleSize = (initialSize + 7) / 8 * 8;
        }
        return inSampleSize;
    }

    /**
     * width is the shorter requested side and height is the pixel budget, with -1 for either
     * meaning no limit.
     */
    private static int computeSampleSize(final BitmapFactory.Options options,
                                         final int width, final int height) {
        final double w = options.outWidth;
        final double h = options.outHeight;
        // lowerBound is the smallest step keeping w * h / step² within the budget. upperBound is
        // the largest step keeping both sides at least the requested side. For 4000 x 3000 with
        // 1000 and 1,000,000, lowerBound is ceil(sqrt(12)) = 4 and upperBound is min(4, 3) = 3.
        final int lowerBound = (height == -1) ? 1 : (int) Math
                .ceil(Math.sqrt(w * h / height));
        final int upperBound = (width == -1) ? 128 : (int) Math.min(
                Math.floor(w / width), Math.floor(h / width));

        // When the image is smaller than the target, upperBound can be 0. For 800 x 600 it is 0
        // against a lowerBound of 1, so the result is 1.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((width == -1) && (height == -1)) {
            return 1;
        } else if (width == -1) {
            return lowerBound;
        } else {
            // When the bounds overlap, the largest step that still meets the requested side wins.
            return upperBound;
        }
    }

    /**
     * Helper function for rotating a bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {

        if (rotation != 0 && bitmap != null) {

            Matrix matrix = new Matrix();
            // The rotation is about the centre, and createBitmap sizes the result to the rotated
            // bounds with filtering on.
            matrix.setRotate(rotation, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            try {

                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(),
                        matrix, true);

                return rotatedBitmap;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        // A rotation of 0, a null bitmap, or a failed createBitmap all return the input bitmap
        // itself. Callers that recycle the result may therefore recycle the input.
        return bitmap;
    }

        public static boolean isLongImage(BitmapFactory.Options options) {

        // Integer division means 1000 x 2999 gives 2 and is not long, while 1000 x 3000 is.
        if (options.outHeight > 0 && options.outWidth > 0
                && options.outHeight / options.outWidth >= 3) {
            return true;
        }
        return false;
    }


    /**
     * 获取指定视频的帧并创建成Bitmap对象
     *
     * @param fileName
     *            视频路径
     * @param kind
     *            缩略图类型，如 MediaStore.Video.Thumbnails.MINI_KIND
     */
    public static Bitmap createVideoThumbnail(String fileName, int kind) {
        // ThumbnailUtils extracts a frame from the video, and kind selects the thumbnail size.
        return ThumbnailUtils.createVideoThumbnail(fileName, kind);
    }

    public static Bitmap getVideoThumbnail(String fileName){
        // This asks for the full-screen thumbnail size.
        return createVideoThumbnail(fileName,MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
    }

}
