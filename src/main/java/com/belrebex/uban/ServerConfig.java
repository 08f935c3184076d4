package com.belrebex.uban;

/**
 * HTTP server base used by the JS bridge's file upload: the file server of the org's config, read when the bridge
 * first uploads (the config is applied at start and login, before any web page).
 */
public class ServerConfig {

    public static String BASE_URL = UbanUrls.filesystemBaseUrl;
}
