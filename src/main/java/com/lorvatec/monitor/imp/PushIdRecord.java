package com.lorvatec.monitor.imp;

/**
 * The push token of one push provider.
 */
public class PushIdRecord {
    public String provider;
    public String pushId;
}
