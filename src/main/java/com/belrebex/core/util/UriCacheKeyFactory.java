/*
 * Supplies Fresco with cache keys that ignore the values of the token and ts query parameters,
 * through one lazily created shared instance.
 */
package com.belrebex.core.util;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;

/**
 * 去除图片URL中的token和ts参数值，用作缓存key
 */
public class UriCacheKeyFactory extends DefaultCacheKeyFactory {

    private static UriCacheKeyFactory instance = null;

    protected UriCacheKeyFactory() {
        super();
    }

    public static synchronized UriCacheKeyFactory getInstance() {
        if (instance == null) {
            instance = new UriCacheKeyFactory();
        }
        return instance;
    }
    @Override
    public Uri getCacheKeySourceUri(Uri uri) {
        String originUri = uri.toString();
        String token = uri.getQueryParameter("token");
        String ts = uri.getQueryParameter("ts");
        if (!TextUtils.isEmpty(token)) {
            originUri = originUri.replace(token,"");
        }
        if (!TextUtils.isEmpty(ts)) {
            originUri = originUri.replace(ts,"");
        }
        return Uri.parse(originUri);
    }
}
