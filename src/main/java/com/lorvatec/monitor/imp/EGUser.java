/*
 * Carries the signed-in user's profile and converts it both ways with a UserInfo table row:
 * toContentValues writes each field under its column name and fromCursor reads them back by the
 * same names.
 */
package com.lorvatec.monitor.imp;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The signed-in user as the monitor reports it.
 */
public class EGUser {
    public String userId;
    public String userName;
    public String userProvider;
    public String email;
    public String sex;
    public String birthday;
    public String phoneNumber;
    public String qq;
    public String wechatId;
    public String weiboId;
    public String propertyDictionary;

    /**
     * No _id is set, so inserting these values creates a new row each time; null fields are stored
     * as SQL NULL.
     */
    public static ContentValues toContentValues(EGUser user) {
        ContentValues values = new ContentValues();
        values.put("UserID", user.userId);
        values.put("UserName", user.userName);
        values.put("UserProvider", user.userProvider);
        values.put("Email", user.email);
        values.put("Sex", user.sex);
        values.put("Birthday", user.birthday);
        values.put("PhoneNumber", user.phoneNumber);
        values.put("QQ", user.qq);
        values.put("WechatID", user.wechatId);
        values.put("WeiboID", user.weiboId);
        values.put("UserPropertyDictionary", user.propertyDictionary);
        return values;
    }

    /**
     * The first row of cursor, or null when it has none.
     */
    public static EGUser fromCursor(Cursor cursor) {
        // moveToFirst also positions the cursor, so only the first row is read even when the query
        // returned several; the cursor is not closed here and stays the caller's to close.
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        EGUser user = new EGUser();
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so the
        // cursor must include all eleven columns read here, not only UserID.
        user.userId = cursor.getString(cursor.getColumnIndexOrThrow("UserID"));
        user.userName = cursor.getString(cursor.getColumnIndexOrThrow("UserName"));
        user.userProvider = cursor.getString(cursor.getColumnIndexOrThrow("UserProvider"));
        user.email = cursor.getString(cursor.getColumnIndexOrThrow("Email"));
        user.sex = cursor.getString(cursor.getColumnIndexOrThrow("Sex"));
        user.birthday = cursor.getString(cursor.getColumnIndexOrThrow("Birthday"));
        user.phoneNumber = cursor.getString(cursor.getColumnIndexOrThrow("PhoneNumber"));
        user.qq = cursor.getString(cursor.getColumnIndexOrThrow("QQ"));
        user.wechatId = cursor.getString(cursor.getColumnIndexOrThrow("WechatID"));
        user.weiboId = cursor.getString(cursor.getColumnIndexOrThrow("WeiboID"));
        user.propertyDictionary = cursor.getString(cursor.getColumnIndexOrThrow("UserPropertyDictionary"));
        return user;
    }
}
