package com.lorvatec.monitor.imp;

/**
 * The app opened by another app through a deep link.
 */
public class AppPullRecord {
    public String appName;
    public String packageName;
    public String deepLink;
    public String happenTime;
}
