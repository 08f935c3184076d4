/*
 * Lazily builds one shared TrailRepository. getInstance is synchronized so concurrent first calls
 * create only one instance, and getTrailApi simply delegates to it.
 */
package com.belrebex.qoffice.biz.trail.data;

/**
 * 足迹数据的唯一实例。
 */
public class TrailRepositoryProvider {

    private static TrailApi instance;

    public static synchronized TrailApi getInstance() {
        if (instance == null) {
            instance = new TrailRepository(new TrailRecordStore(), TrailCloudClient.getInstance());
        }
        return instance;
    }

    public static TrailApi getTrailApi() {
        return getInstance();
    }
}
