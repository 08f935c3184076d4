// Stand-in for the AMap search SDK (com.amap.api.services.core.AMapException): result codes.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The stand-in has no AMap search service to ask. */
    public static final int CODE_AMAP_SERVICE_NOT_AVAILBALE = 1803;

    public AMapException(String message) {
        super(message);
    }
}
