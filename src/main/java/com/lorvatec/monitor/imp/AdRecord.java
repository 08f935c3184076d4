package com.lorvatec.monitor.imp;

import android.content.ContentValues;

/**
 * An advert shown to the user and whether it was clicked.
 */
public class AdRecord {
    public String adId;
    public String adClick;

    public static ContentValues toContentValues(AdRecord record) {
        ContentValues values = new ContentValues();
        values.put("ADVERTISEID", record.adId);
        values.put("ADVERTISECLICK", record.adClick);
        values.put("InsertTime", "" + System.currentTimeMillis());
        return values;
    }
}
