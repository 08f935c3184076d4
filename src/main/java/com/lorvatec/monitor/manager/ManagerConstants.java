package com.lorvatec.monitor.manager;

/**
 * State shared by the monitor's parts.
 */
public class ManagerConstants {
    /** Id of the current app session; "" before the monitor starts. */
    public static String sessionId = "";
}
