package com.lorvatec.monitor.imp;

/**
 * One visit of a screen: when it was entered and left, where from and where to.
 */
public class PageRecord {
    public String pageId;
    public String className;
    public String startTime;
    public String endTime;
    public int firstAccess;
    public String sessionId;
    public String networkType;
    public String pageFrom;
    public String pageTo;
    public String pageUrl;
    public String propertyDictionary;
    public String campaignId;
    public String pageType;
}
