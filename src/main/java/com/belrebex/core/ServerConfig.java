package com.belrebex.core;

import com.belrebex.uban.UbanUrls;

/**
 * HTTP server base used by the scan-to-login requests.
 */
public class ServerConfig {

    public static String baseUrl = UbanUrls.baseUrl;
}
