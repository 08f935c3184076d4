package com.belrebex.uban;

/**
 * HTTP server base used by the JS bridge's file upload.
 */
public class ServerConfig {

    public static String BASE_URL = UbanUrls.BASE_URL;
}
