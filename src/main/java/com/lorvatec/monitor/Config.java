package com.lorvatec.monitor;

/**
 * Switches of the usage monitor.
 */
public class Config {
    /** Logs the monitor's own failures when true. */
    public static boolean debug = false;
}
