package com.lorvatec.monitor.imp;

/**
 * One start of the app (a session): start and end time, first start after install or not.
 */
public class AppStartRecord {
    public String installedFirstStart;
    public String installedBackgroundStart;
    public String startTime;
    public String endTime;
    public String sessionId;
    public String geographyLocation;
    public String networkIp;
    public String networkType;
}
