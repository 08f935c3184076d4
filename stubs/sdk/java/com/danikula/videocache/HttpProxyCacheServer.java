// Stand-in for AndroidVideoCache (com.danikula.videocache.HttpProxyCacheServer): a caching HTTP
// proxy for videos. The players here use none (they return null), so it only names the type.
package com.danikula.videocache;

public class HttpProxyCacheServer {

    public String getProxyUrl(String url) {
        return url;
    }
}
