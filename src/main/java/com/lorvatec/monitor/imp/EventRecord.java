/*
 * Plain holder for one custom event with the fields of an EventInfo table row, all kept as
 * strings.
 */
package com.lorvatec.monitor.imp;

/**
 * A custom event the app reported.
 */
public class EventRecord {
    public String eventId;
    public String happenTime;
    public String networkIp;
    public String networkType;
    public String sessionId;
    public String geographyLocation;
    public String propertyDictionary;
    public String campaignId;
}
