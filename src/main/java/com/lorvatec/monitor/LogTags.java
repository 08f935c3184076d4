package com.lorvatec.monitor;

/**
 * Log tag of the usage monitor.
 */
public class LogTags {
    public static final String TAG = "LorvatecMonitor";
}
