/*
 * Configures Fresco's image pipeline and writes images straight into its disk caches without a
 * network fetch. getPipelineConfig lazily builds one shared config. It sets a bitmap memory cache
 * of a quarter of the heap limit, two disk caches under the app cache path and UriCacheKeyFactory
 * for keys. cacheBitmap and cacheIfNotInDisk store data under the encoded key the pipeline
 * computes for the same URL, so later loads of it can hit the disk cache. Every write goes through
 * Fresco's static pipeline, so Fresco must already be initialized.
 */
package com.belrebex.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.WriterCallbacks;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.cache.disk.FileCache;
import com.facebook.common.internal.Supplier;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequest;
import com.belrebex.component.AppContext;
import com.belrebex.component.thread.scheduler.Schedulers;
import com.belrebex.component.util.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageCacheHelper {

    /**
     * Heap limit in bytes, narrowed to int; the memory cache gets a quarter, so a 256 MiB limit
     * gives 64 MiB.
     */
    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
    public static final int memoryCacheSize = maxMemory / 4;
    private static ImagePipelineConfig pipelineConfig;

    /**
     * Encodes the bitmap as PNG, a lossless format that ignores the quality argument, and stores
     * the bytes in the small or main disk cache. With forceRefresh the URL is first evicted from
     * the pipeline's caches. An IOException is printed and swallowed, so the caller gets no
     * failure signal.
     */
    public static void cacheBitmap(String imgUrl,Bitmap bitmap,boolean forceRefresh, ImageRequest.CacheChoice cacheChoice){
        final Uri uri = Uri.parse(imgUrl);

        if(forceRefresh){
            Fresco.getImagePipeline().evictFromCache(uri);
        }

        ImageRequest request = ImageRequest.fromUri(uri);
        // The key comes from the pipeline's own factory, so under the config below it omits the
        // token and ts values, matching what a later load of the same URL computes.
        CacheKey cacheKey = Fresco.getImagePipeline().getCacheKeyFactory().getEncodedCacheKey(request, null);
        FileCache fileCache;
        InputStream inputStream = null;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            inputStream = new ByteArrayInputStream(outputStream.toByteArray());

            // Any choice other than SMALL, including null, goes to the main cache.
            if(ImageRequest.CacheChoice.SMALL == cacheChoice){
                fileCache = Fresco.getImagePipelineFactory()
                        .getSmallImageFileCache();
            }else {
                fileCache = Fresco.getImagePipelineFactory().getMainFileCache();
            }

            fileCache.insert(cacheKey, WriterCallbacks.from(inputStream));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }

    }

    /**
     * Streams the file's bytes unchanged into the chosen disk cache, under the same key scheme as
     * cacheBitmap, and silently returns if the path does not exist.
     */
    private static void cacheFile(String imgUrl,String openPath,ImageRequest.CacheChoice cacheChoice) {

        ImageRequest request = ImageRequest.fromUri(imgUrl);
        CacheKey cacheKey = Fresco.getImagePipeline().getCacheKeyFactory().getEncodedCacheKey(request, null);
        FileCache fileCache;
        InputStream inputStream = null;
        try {
            File openFile = new File(openPath);
            if (!openFile.exists()) {
                return;
            }
            inputStream = new FileInputStream(openFile);
            if(ImageRequest.CacheChoice.SMALL == cacheChoice){
                fileCache = Fresco.getImagePipelineFactory()
                        .getSmallImageFileCache();
            }else {
                fileCache = Fresco.getImagePipelineFactory().getMainFileCache();
            }
            fileCache.insert(cacheKey, WriterCallbacks.from(inputStream));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    /**
     * 图片不在磁盘缓存中时，把本地文件写入磁盘缓存
     */
    public static void cacheIfNotInDisk(final String imgUrl, final String openPath,
                                        final ImageRequest.CacheChoice cacheChoice) {
        if (TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(openPath)) {
            return;
        }

        final Uri uri = Uri.parse(imgUrl);
        // The disk check is asynchronous, and the write happens only in the subscriber, once the
        // result is final and false, so a URL already on disk is never overwritten.
        DataSource<Boolean> isInDiskCacheDataSource = Fresco.getImagePipeline().isInDiskCache(uri);
        isInDiskCacheDataSource.subscribe(
                new BaseDataSubscriber<Boolean>() {
                    @Override
                    protected void onNewResultImpl(DataSource<Boolean> dataSource) {
                        // Intermediate results are ignored; only the finished value decides.
                        if (!dataSource.isFinished()) {
                            return;
                        }
                        if (!dataSource.getResult()) {
                            cacheFile(imgUrl, openPath, cacheChoice);
                        }
                    }

                    // A failed lookup is dropped, so nothing gets written in that case.
                    @Override
                    protected void onFailureImpl(DataSource<Boolean> dataSource) {
                    }
                },
                Schedulers.IO.executor());
    }

    /**
     * Builds the config once and reuses it; only the Context from the first call is used, and
     * later arguments are ignored.
     */
    public static ImagePipelineConfig getPipelineConfig(Context context) {
        if (null == pipelineConfig) {
            pipelineConfig = buildPipelineConfig(context);
        }
        return pipelineConfig;
    }

    private static ImagePipelineConfig buildPipelineConfig(Context context) {
        // Total size and eviction-queue size are both capped at memoryCacheSize, while entry
        // counts and single-entry size are left effectively unlimited.
        final MemoryCacheParams bitmapCacheParams =
                new MemoryCacheParams(
                        memoryCacheSize, // Max total size of elements in the cache
                        Integer.MAX_VALUE,                     // Max entries in the cache
                        memoryCacheSize, // Max total size of elements in eviction queue
                        Integer.MAX_VALUE,                     // Max length of eviction queue
                        Integer.MAX_VALUE);                    // Max cache entry size

        Supplier<MemoryCacheParams> mSupplierMemoryCacheParams = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return bitmapCacheParams;
            }
        };

        // Small-image cache: 50 MiB normally, shrinking to 10 MiB and then 5 MiB as free disk
        // space gets low and very low (values are bytes).
        DiskCacheConfig smallDiskCacheConfig = DiskCacheConfig.newBuilder(AppContext.getInstance())
                .setBaseDirectoryPath(new File(FileUtils.getCachePath(context)))
                .setBaseDirectoryName("fresco_img_small")
                .setMaxCacheSize(52428800L)
                .setMaxCacheSizeOnLowDiskSpace(10485760L)
                .setMaxCacheSizeOnVeryLowDiskSpace(5242880L)
                .build();

        // Same 50 MiB limit, but it keeps more under pressure: 30 MiB on low and 10 MiB on very
        // low disk space, in its own folder under the same cache path.
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(AppContext.getInstance())
                .setBaseDirectoryPath(new File(FileUtils.getCachePath(context)))
                .setBaseDirectoryName("fresco_img")
                .setMaxCacheSize(52428800L)
                .setMaxCacheSizeOnLowDiskSpace(31457280L)
                .setMaxCacheSizeOnVeryLowDiskSpace(10485760L)
                .build();

        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams)
                .setMainDiskCacheConfig(mainDiskCacheConfig)
                .setSmallImageDiskCacheConfig(smallDiskCacheConfig);

        // Makes the pipeline strip the token and ts values before keying, so the same image
        // requested with a new token still hits the cache.
        builder.setCacheKeyFactory(UriCacheKeyFactory.getInstance());
        // 开启解码时的图片缩放（downsample）
        builder.setDownsampleEnabled(true);
        return builder.build();
    }
}
