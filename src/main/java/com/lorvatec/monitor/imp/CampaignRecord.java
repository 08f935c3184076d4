/*
 * Holds one campaign message event and maps it to a ContentValues row for the CampaignInfo table,
 * whose column names the keys must match.
 */
package com.lorvatec.monitor.imp;

import android.content.ContentValues;

/**
 * A marketing campaign message and whether the user opened it.
 */
public class CampaignRecord {
    public String campaignId;
    public String msgType;
    public String campaignClick;
    public String propertyDictionary;
    public String sessionId;

    public static ContentValues toContentValues(CampaignRecord record) {
        ContentValues values = new ContentValues();
        values.put("campaignid", record.campaignId);
        values.put("msgtype", record.msgType);
        values.put("CampaignClick", record.campaignClick);
        values.put("CampaignPropertyDictionary", record.propertyDictionary);
        // A null session id is stored as "", the same value as the column's default.
        values.put("SessionID", record.sessionId == null ? "" : record.sessionId);
        values.put("InsertTime", "" + System.currentTimeMillis());
        return values;
    }
}
