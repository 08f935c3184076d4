/*
 * Decodes image files into Bitmaps and keeps them in a static weak-keyed cache keyed by file path,
 * requested width and file modification time. Every decodeFile overload funnels into the
 * five-argument version. That version checks the cache first, then either scales the image through
 * ImageUtil or decodes it at full size, and finally stores the result. Entries can disappear
 * whenever the garbage collector clears their Key, and recycled bitmaps are dropped on lookup.
 */
package com.chinamobile.ysx.widget.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.chinamobile.ysx.utils.StringUtil;

import java.io.File;
import java.util.WeakHashMap;

public class MyBitmapFactory {
    private static final String TAG = MyBitmapFactory.class.getSimpleName();
    /**
     * Shared by all callers. Bitmaps are held strongly as values, but an entry goes away once its
     * Key is no longer strongly reachable.
     */
    private static WeakHashMap<Key, Bitmap> cachedMap = new WeakHashMap<Key, Bitmap>();

    public static Bitmap decodeFile(Context context, String absoluteFilePath) {
        return decodeFile(context, absoluteFilePath, false);
    }

    public static Bitmap decodeFile(Context context, String absoluteFilePath, int maxWidth) {
        return decodeFile(context, absoluteFilePath, maxWidth, false);
    }

    /**
     * A maxWidth of -1 selects the full-size decode path instead of ImageUtil scaling.
     */
    public static Bitmap decodeFile(Context context, String absoluteFilePath, boolean hitCache) {
        return decodeFile(context, absoluteFilePath, -1, hitCache);
    }

    public static Bitmap decodeFile(Context context, String absoluteFilePath, int maxWidth,
            boolean hitCache) {
        return decodeFile(context, absoluteFilePath, maxWidth, true, hitCache);
    }

    /**
     * With useCache false the cache is neither read nor written. With useCache and hitCache both
     * true, a cache miss returns null. With only useCache true, a miss decodes the file and caches
     * the result.
     */
    public static Bitmap decodeFile(Context context, String absoluteFilePath, int maxWidth,
            boolean useCache, boolean hitCache) {
        Bitmap targetBitmap = null;
        if (StringUtil.isEmptyOrNull(absoluteFilePath)) {
            return null;
        }
        File targetFile = new File(absoluteFilePath);
        if (!targetFile.exists()) {
            return null;
        }
        // The modification time is part of the key, so after the file changes the old entry no
        // longer matches and the file is decoded again.
        long lastModified = targetFile.lastModified();
        // The requested width is part of the key as well, so each size is cached separately.
        String sizeKey = maxWidth > 0 ? String.valueOf(maxWidth) : null;

        if (useCache) {
            targetBitmap = getCachedBitmap(absoluteFilePath, sizeKey, lastModified);
        }

        if (targetBitmap == null) {
            // With both flags set only the cache is consulted, nothing is decoded
            if (!(useCache && hitCache)) {
                if (maxWidth > 0) {
                    targetBitmap = ImageUtil.translateImageAsSmallBitmapInArea(context,
                            Uri.fromFile(targetFile), maxWidth, false);
                } else {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // Decoding starts at full resolution. Each OutOfMemoryError raises the sample
                    // size by one (1, 2, 3, ...), and once it would exceed 32 the method gives up
                    // and returns null.
                    opt.inSampleSize = 1;
                	try {
	                	while (true) {
	                		try {
	                			targetBitmap = BitmapFactory.decodeFile(absoluteFilePath, opt);
	                			break;
	                		} catch (OutOfMemoryError e) {
	                			opt.inSampleSize++;
	                			if (opt.inSampleSize > 32) {
	                				return null;
	                			}
	                		}
	                	}
                	} catch (Exception e) {
                		// Any other exception leaves targetBitmap unassigned, so null is returned
                		// and nothing is cached.
                		return targetBitmap;
                	}
                }
                if (targetBitmap != null && useCache) {
                    cacheBitmap(absoluteFilePath, sizeKey, targetBitmap, lastModified);
                }
            }
        }
        return targetBitmap;
    }

    public static void cacheBitmap(String tagA, String tagB, Bitmap cachedBitmap, long timeStamp) {
        // At least one tag must be non-null, otherwise the bitmap is silently not stored.
        if (tagA != null || tagB != null) {
            if (cachedBitmap != null) {
                cachedMap.put(new Key(tagA, tagB, timeStamp), cachedBitmap);
            }
        }
    }

    public static Bitmap getCachedBitmap(String tagA, String tagB, long timeStamp) {
        Bitmap cachedBitmap = null;
        if (tagA != null || tagB != null) {
            // The lookup reuses one shared mutable Key rather than allocating a new one per call.
            // That works because equals compares fields, not identity.
            cachedBitmap = cachedMap.get(Key.getFlyweightInstance(tagA, tagB, timeStamp));
            if (cachedBitmap != null && cachedBitmap.isRecycled()) {
                // A recycled bitmap is unusable, so its entry is evicted and the caller sees a
                // miss.
                cachedMap.remove(Key.getFlyweightInstance(tagA, tagB, timeStamp));
                cachedBitmap = null;
            }
        }
        return cachedBitmap;
    }

    static class Key {
        String path;
        String subKey;
        long timestamp = 0;

        public Key(String path, String subKey, long timestamp) {
            super();
            this.path = path;
            this.subKey = subKey;
            this.timestamp = timestamp;
        }

        @Override
        public boolean equals(Object o) {
            if (o != this) {
                if (!(o instanceof Key)) {
                    return false;
                }
                Key k = (Key) o;
                if (!StringUtil.isSameString(path, k.path)
                        || !StringUtil.isSameString(subKey, k.subKey) || timestamp != k.timestamp)
                    return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Only the timestamp feeds the hash, which stays consistent with equals. Two files
            // with the same modification time land in one bucket and are told apart by equals.
            return (int) timestamp;
        }

        private static Key flyWeightInstance = new Key(null, null, 0);

        /**
         * Each call overwrites the same instance, so the returned Key is valid only until the next
         * call and must never be stored as a map key.
         */
        static Key getFlyweightInstance(String path, String subKey, long timestamp) {
            flyWeightInstance.path = path;
            flyWeightInstance.subKey = subKey;
            flyWeightInstance.timestamp = timestamp;
            return flyWeightInstance;
        }
    }

}
