package com.lorvatec.monitor.imp;

/**
 * The app's service started by another app.
 */
public class ServicePullRecord {
    public String packageName;
    public String appName;
    public String serviceComponentName;
    public String happenTime;
}
