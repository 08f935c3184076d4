/*
 * Persists the monitor's collected records in SQLite tables and reads them back by session or by
 * age: ads, first start, pages, events, wake-ups, user, app starts, campaigns, captured JSON, push
 * ids, service pulls, pull policy and app pulls. Each method gets the database from
 * DatabaseManager.getInstance(context).openDatabase() and calls closeDatabase() in a finally
 * block, so the close runs on every exit path, including the early return when openDatabase gives
 * null. Every instance method is synchronized on the one MonitorDao, so calls from different
 * threads run one at a time; getFirstStart is static and takes no such lock. Most readers keep
 * only rows newer than the cutoff from TimeUtil2.getOffsetTime(new Date(), 15). Every method
 * catches Throwable, so callers get null, an empty or partial list, or a default value instead of
 * an exception. The static context must be set through getInstance before any method runs.
 */
package com.lorvatec.monitor.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvatec.monitor.Config;
import com.lorvatec.monitor.LogTags;
import com.lorvatec.monitor.imp.AdRecord;
import com.lorvatec.monitor.imp.AppPullRecord;
import com.lorvatec.monitor.imp.AppStartRecord;
import com.lorvatec.monitor.imp.CampaignRecord;
import com.lorvatec.monitor.imp.EGUser;
import com.lorvatec.monitor.imp.EventRecord;
import com.lorvatec.monitor.imp.JsonRecord;
import com.lorvatec.monitor.imp.PageRecord;
import com.lorvatec.monitor.imp.PushIdRecord;
import com.lorvatec.monitor.imp.ServicePullPolicyRecord;
import com.lorvatec.monitor.imp.ServicePullRecord;
import com.lorvatec.monitor.imp.WakeRecord;
import com.lorvatec.monitor.manager.ManagerConstants;
import com.lorvatec.monitor.state.StateManager.SessionState;
import com.lorvatec.monitor.util.TimeUtil2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 单例模式
 */
public final class MonitorDao {

    /**
     * Every method passes this to DatabaseManager. Each getInstance call with a non-null Context
     * overwrites it, so the most recent caller's Context is the one used. Because it is static,
     * getFirstStart reads it too. It stays null until getInstance has run with a non-null Context.
     */
    public static Context context;

    private MonitorDao() {
    }

    /**
     * Holder idiom: the JVM initialises this nested class, and so creates the single MonitorDao,
     * on the first getInstance call that passes the null check. Class-initialisation locking makes
     * that creation happen exactly once.
     */
    private static final class SingletonHolder {
        private static final MonitorDao instance = new MonitorDao();
    }

    /**
     * Returns null for a null Context and then touches neither the shared field nor the singleton.
     * Otherwise it stores the Context and returns the same instance on every call.
     */
    public static MonitorDao getInstance(Context c) {
        if (c == null) {
            return null;
        }
        context = c;
        return SingletonHolder.instance;
    }

    /******************************** 广告Table ********************************/

    /**
     * 插入广告信息
     *
     * @param record
     */
    private synchronized void insertAdInfo(AdRecord record) {
        // Private helper called only from updateAdInfo, when that method's update matched no row.
        // The caller already holds this object's lock, so the synchronized entry succeeds by
        // reentrancy. This method then does its own open and close nested inside the caller's
        // pair. Column values come from AdRecord.toContentValues.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            database.insert("ADVERTISETABLE", null, AdRecord.toContentValues(record));
        } catch (Throwable t) {
            // The catch takes any Throwable, so neither updateAdInfo nor its caller learns that
            // the insert failed.
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("insertADInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /**
     * 更新广告信息(没有该广告信息则进行插入)
     *
     * @param record
     */
    public synchronized void updateAdInfo(AdRecord record) {
        // Upsert keyed on ADVERTISEID. It first updates rows whose id equals
        // String.valueOf(record.adId). It inserts a new row only when the update changed nothing.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            // All rows sharing this ADVERTISEID are updated together; existing duplicates are not
            // merged.
            int result = database.update("ADVERTISETABLE", AdRecord.toContentValues(record),
                    "ADVERTISEID == ?", new String[]{String.valueOf(record.adId)});
            // update returns the number of rows it changed. Zero means no row had this id, and
            // that is the only case that falls through to the insert.
            if (result <= 0) {
                insertAdInfo(record);
            }
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("updateADInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /**
     * 查询广告信息
     */
    public synchronized List<AdRecord> selectAdInfo() {
        SQLiteDatabase database = null;
        List<AdRecord> adList = null;
        Cursor cursor = null;
        try {
            // The list is created before the database is opened. A null database therefore returns
            // null, while an exception later returns whatever rows were already added, possibly
            // none.
            adList = new ArrayList<AdRecord>();
            database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return null;
            }
            // Only rows whose InsertTime is greater than the cutoff from
            // TimeUtil2.getOffsetTime(now, 15) come back. The cutoff is concatenated into the SQL
            // text rather than bound. Only the id and click columns are copied into each AdRecord.
            cursor = database.rawQuery("select * from ADVERTISETABLE where InsertTime > "
                    + TimeUtil2.getOffsetTime(new Date(), 15), null);
            while (cursor.moveToNext()) {
                AdRecord record = new AdRecord();
                // getColumnIndexOrThrow throws when the column is missing. The catch below then
                // ends the loop, and the list keeps the rows read so far.
                record.adId = cursor.getString(cursor.getColumnIndexOrThrow("ADVERTISEID"));
                record.adClick = cursor.getString(cursor.getColumnIndexOrThrow("ADVERTISECLICK"));
                adList.add(record);
            }
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("selectADInfo: ").append(t.toString());
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return adList;
    }

    /**
     * 删除广告信息
     */
    public synchronized void deleteAdInfo() {
        // Removes every advertising row regardless of age.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            database.execSQL("delete from ADVERTISETABLE;");
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("deleteADInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /******************************** 第一次启动 ********************************/

    /**
     * 查询数据
     */
    public static String getFirstStart() {
        // Static and unsynchronized, so it takes no lock on the DAO and depends on context having
        // been set by an earlier getInstance call. There is no null check on the database here: a
        // null database makes rawQuery throw, and the catch returns the empty default.
        SQLiteDatabase database = null;
        Cursor cursor = null;
        String firstStart = "";
        try {
            database = DatabaseManager.getInstance(context).openDatabase();
            cursor = database.rawQuery("select firststart from FirstStart ", null);
            // Each row overwrites firstStart, so with several rows the last one the cursor yields
            // is returned. With no rows the result stays the empty string.
            while (cursor.moveToNext()) {
                firstStart = cursor.getString(0);
            }
            // The return value is fixed before finally runs; finally only closes the cursor and
            // database and does not change it.
            return firstStart;
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
            }
            return firstStart;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /******************************** 页面Table ********************************/

    /**
     * 插入页面信息
     *
     * @param record
     */
    public synchronized void insertPageInfo(PageRecord record) {
        // Writes one page visit. Rows whose PageEndTime is the empty string count as still open:
        // updatePageInfo and completePageInfo look only for those, selectPageInfo skips them, and
        // deletePageInfo keeps them until they age out. A null endTime is stored as SQL NULL,
        // which matches neither = '' nor != ''. Such a row is never found by those lookups and
        // leaves only through the age clause of deletePageInfo.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("PageID", record.pageId);
            values.put("ClassName", record.className);
            values.put("PageStartTime", record.startTime);
            values.put("PageEndTime", record.endTime);
            values.put("PageFirstAccess", Integer.valueOf(record.firstAccess));
            values.put("SessionID", record.sessionId);
            values.put("NetworkType", record.networkType);
            values.put("PageFrom", record.pageFrom);
            values.put("PageTo", record.pageTo);
            values.put("PageUrl", record.pageUrl);
            values.put("PagePropertyDictionary", record.propertyDictionary);
            values.put("CampaignID", record.campaignId);
            // PageType is reduced to two values: null or "0" stores "0", and any other text, such
            // as "2" or "abc", stores "1". The null test comes first, so equals is never called on
            // null.
            values.put("PageType", (record.pageType == null || record.pageType.equals("0") ? "0" : "1"));
            // InsertTime is the current time in milliseconds as text. The age filters in the
            // select and delete methods compare against this value.
            values.put("InsertTime", "" + System.currentTimeMillis());
            database.insert("PageInfo", null, values);
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("insertPageInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /**
     * 更新数据
     *
     * @param record
     */
    public synchronized void updatePageInfo(PageRecord record, int code) {
        // Finds the newest still-open row for this page id and start time, meaning the highest _id
        // with PageEndTime = ''. When code is 1, it closes that row by writing the end time and
        // refreshing URL, properties and campaign id. If no open row matches, nothing is written.
        Cursor cursor = null;
        try {
            String sql;
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            // String.valueOf turns a null reference into the text "null". A record with a null id
            // or start time therefore matches only rows that stored that literal.
            String[] selectArgs = new String[]{String.valueOf(record.pageId), String.valueOf(record.startTime)};
            // The PageEndTime = '' condition limits the search to open rows, so a page that was
            // already closed cannot be overwritten here.
            sql = "select _id from PageInfo where PageID = ? and PageStartTime = ? and PageEndTime = ''  order by _id desc";
            cursor = database.rawQuery(sql, selectArgs);
            if (cursor.moveToNext()) {
                // Only the first row is used. Because of order by _id desc, that is the most
                // recently inserted open row, so older open duplicates with the same page id and
                // start time stay open.
                int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
                Object[] bindArgs = selectArgs;
                if (code == 1) {
                    sql = "update PageInfo set PageEndTime = ?, NetworkType = ?, PageUrl = ?, "
                            + "PagePropertyDictionary = ?, CampaignID = ? where _id = " + rowId;
                    // NetworkType comes from the current SessionState at update time, not from the
                    // record. The stored value therefore reflects the network when the page
                    // closed. The other values go through String.valueOf, so a null field is
                    // stored as the text "null" rather than SQL NULL.
                    bindArgs = new Object[]{String.valueOf(record.endTime),
                            String.valueOf(SessionState.getInstance().networkType), String.valueOf(record.pageUrl),
                            String.valueOf(record.propertyDictionary), String.valueOf(record.campaignId)};
                }

                database.execSQL(sql, bindArgs);
            }
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("updatePageInfo: ").append(t.toString());
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /**
     * 查询页面信息
     */
    public synchronized List<PageRecord> selectPageInfo(String sessionid) {
        SQLiteDatabase database = null;
        List<PageRecord> pageList = null;
        Cursor cursor = null;
        try {
            // Returns finished page rows of one session that are newer than the age cutoff; rows
            // with an empty start or end time are excluded. A null database gives null, while an
            // exception mid-read gives the rows gathered so far.
            pageList = new ArrayList<PageRecord>();
            database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return null;
            }
            // The session id is bound as an argument, while the cutoff is concatenated as a number
            // into the SQL text. A null sessionid binds the text "null".
            cursor = database.rawQuery("select * from PageInfo where InsertTime >"
                    + TimeUtil2.getOffsetTime(new Date(), 15)
                    + " and PageStartTime != '' and PageEndTime != '' and SessionID = ?;",
                    new String[]{String.valueOf(sessionid)});
            while (cursor.moveToNext()) {
                PageRecord record = new PageRecord();

                record.pageId = cursor.getString(cursor.getColumnIndex("PageID"));
                record.className = cursor.getString(cursor.getColumnIndex("ClassName"));
                record.startTime = cursor.getString(cursor.getColumnIndex("PageStartTime"));
                record.endTime = cursor.getString(cursor.getColumnIndex("PageEndTime"));
                record.firstAccess = cursor.getInt(cursor.getColumnIndex("PageFirstAccess"));
                record.sessionId = cursor.getString(cursor.getColumnIndex("SessionID"));
                record.networkType = cursor.getString(cursor.getColumnIndex("NetworkType"));
                record.pageFrom = cursor.getString(cursor.getColumnIndex("PageFrom"));
                record.pageTo = cursor.getString(cursor.getColumnIndex("PageTo"));
                record.pageUrl = cursor.getString(cursor.getColumnIndex("PageUrl"));
                record.propertyDictionary = cursor.getString(cursor.getColumnIndex("PagePropertyDictionary"));
                // This column alone uses getColumnIndexOrThrow. If it were absent, the read would
                // throw and the list would stop at the rows already added.
                record.pageType = cursor.getString(cursor.getColumnIndexOrThrow("PageType"));
                record.campaignId = cursor.getString(cursor.getColumnIndex("CampaignID"));
                pageList.add(record);
            }
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("selectPageInfo: ").append(t.toString());
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return pageList;
    }

    /**
     * 删除页面信息
     */
    public synchronized void deletePageInfo() {
        // Deletes every finished row, plus any row, open or not, whose InsertTime is at or below
        // the cutoff from getOffsetTime(now, 5). Open rows inserted after that cutoff survive, so
        // updatePageInfo or completePageInfo can still close them.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            // Example: a finished row is removed at once, however new it is. An open row is
            // removed only once its InsertTime is no longer greater than the cutoff.
            database.execSQL("delete from PageInfo where PageEndTime != ''" + " or "
                    + "InsertTime <=" + TimeUtil2.getOffsetTime(new Date(), 5));
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("deletePageInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /**
     * 补全页面Endtime
     */
    public synchronized void completePageInfo(long pageexittime) {
        // Closes the most recently inserted page row and no other. The subquery picks MAX(_id),
        // and the outer condition requires that row's end time to be ''. If the newest row is
        // already finished, no older open row is touched.
        Cursor cursor = null;
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            cursor = database.rawQuery("select PageStartTime, _id from PageInfo"
                    + " where PageEndTime = '' and "
                    + "_id = (select MAX(_id) from PageInfo);", null);
            if (cursor.moveToNext()) {

                String starttime = cursor
                        .getString(cursor.getColumnIndex("PageStartTime"));

                // The end time is written only when pageexittime exceeds the start by more than
                // 1000. Example: start 5000 and exit 6200 give 1200, so PageEndTime becomes
                // '6200'. Exit 5800 gives 800, and the row stays open. A non-numeric start time
                // makes parseLong throw, and the catch leaves the row unchanged.
                if (pageexittime - Long.parseLong(starttime) > 1000L) {
                    database.execSQL("update PageInfo set PageEndTime " + " = '" + pageexittime + "' where _id = "
                            + cursor.getInt(cursor.getColumnIndex("_id")));

                }
            }
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("completePageInfo: ").append(t.toString());
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /******************************** EventTable ********************************/

    /**
     * 插入Event
     *
     * @param eventinfo
     */
    public synchronized void insertEventInfo(EventRecord eventinfo) {
        // Stores one event row tagged with its session. InsertTime is stamped here, while
        // EventHappenTime is stored as given.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("EventID", eventinfo.eventId);
            values.put("EventHappenTime", eventinfo.happenTime);
            values.put("NetworkIp", eventinfo.networkIp);
            values.put("NetworkType", eventinfo.networkType);
            values.put("SessionID", eventinfo.sessionId);
            values.put("GeographyLocation", eventinfo.geographyLocation);
            values.put("EventPropertyDictionary", eventinfo.propertyDictionary);
            values.put("CampaignID", eventinfo.campaignId);
            values.put("InsertTime", "" + System.currentTimeMillis());
            database.insert("EventInfo", null, values);
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("insertEventInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /**
     * 查询Event
     */
    public synchronized List<EventRecord> selectEventInfo(String sessionid) {
        SQLiteDatabase database = null;
        List<EventRecord> eventList = null;
        Cursor cursor = null;
        try {
            // Reads the events of one session that are newer than the age cutoff. sessionid is
            // bound through String.valueOf(Object), so a null argument matches rows whose
            // SessionID is the text "null".
            eventList = new ArrayList<EventRecord>();
            database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return null;
            }
            cursor = database.rawQuery("select * from EventInfo where InsertTime > "
                    + TimeUtil2.getOffsetTime(new Date(), 15) + " and SessionID = ?;",
                    new String[]{String.valueOf(sessionid)});

            while (cursor.moveToNext()) {
                EventRecord info = new EventRecord();

                info.eventId = cursor.getString(cursor.getColumnIndexOrThrow("EventID"));
                info.happenTime = cursor.getString(cursor
                        .getColumnIndexOrThrow("EventHappenTime"));
                info.networkType = cursor.getString(cursor.getColumnIndexOrThrow("NetworkType"));
                info.networkIp = cursor.getString(cursor.getColumnIndexOrThrow("NetworkIp"));
                info.sessionId = cursor.getString(cursor.getColumnIndexOrThrow("SessionID"));
                info.geographyLocation = cursor.getString(cursor
                        .getColumnIndexOrThrow("GeographyLocation"));
                info.propertyDictionary = cursor.getString(cursor
                        .getColumnIndexOrThrow("EventPropertyDictionary"));
                info.happenTime = cursor.getString(cursor.getColumnIndex("EventHappenTime"));
                info.campaignId = cursor.getString(cursor.getColumnIndex("CampaignID"));
                eventList.add(info);
            }
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("selectEventInfo: ").append(t.toString());
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return eventList;
    }

    /**
     * 删除Event
     */
    public synchronized void deleteEventInfo() {
        // Empties EventInfo regardless of session or age.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            database.execSQL("delete from EventInfo;");
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("deleteEventInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /******************************** 唤醒记录表 ********************************/

    /**
     * 插入唤醒记录表的信息
     *
     * @param wakeinfo
     */
    public synchronized void insertWakeInfo(WakeRecord wakeinfo) {

        // Stores one wake record for a session with an InsertTime stamp. Nothing prevents several
        // rows for the same session.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("HUID", wakeinfo.huid);
            values.put("WF", wakeinfo.wf);
            values.put("WT", wakeinfo.wt);
            values.put("SessionID", wakeinfo.sessionId);
            values.put("InsertTime", "" + System.currentTimeMillis());
            database.insert("WakeInfo", null, values);
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("insertWakeInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /**
     * 查询唤醒记录表的WakeInfo
     */
    public synchronized WakeRecord selectWakeInfo(String sessionid) {
        SQLiteDatabase database;
        // Unlike the list readers, this never returns null. A null database, no matching row or an
        // exception all yield this blank WakeRecord, so callers cannot tell a missing row from a
        // failure.
        WakeRecord info = new WakeRecord();
        Cursor cursor = null;
        try {
            database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return info;
            }
            cursor = database.rawQuery("select * from WakeInfo where InsertTime > "
                    + TimeUtil2.getOffsetTime(new Date(), 15) + " and SessionID = ?;",
                    new String[]{String.valueOf(sessionid)});
            // Only the first matching row is read. The query has no ORDER BY, so when a session
            // has several wake rows, SQLite decides which comes first.
            if (cursor.moveToNext()) {
                info.huid = cursor.getString(cursor.getColumnIndexOrThrow("HUID"));
                info.wf = cursor.getString(cursor.getColumnIndexOrThrow("WF"));
                info.wt = cursor.getString(cursor.getColumnIndexOrThrow("WT"));
                info.sessionId = cursor.getString(cursor.getColumnIndexOrThrow("SessionID"));
            }
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("selectWakeInfo: ").append(t.toString());
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return info;
    }

    /**
     * 删除唤醒记录表的WakeInfo
     */
    public synchronized void deleteWakeInfo() {
        // Clears all wake rows.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            database.execSQL("delete from WakeInfo;");
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("deleteWakeInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /******************************** 用户信息表 ********************************/

    // 保存用户信息
    public synchronized void saveUserInfo(EGUser equser) {
        // Keeps UserInfo to a single row by clearing the table and then inserting. deleteUserInfo
        // is synchronized on this same object and is entered by reentrancy, doing its own open and
        // close inside this method's pair. If its delete fails, it swallows the error and the
        // insert still runs, leaving more than one row.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            // The delete runs before the ContentValues are built, so the old row is already gone
            // if toContentValues then throws.
            deleteUserInfo();
            ContentValues values = EGUser.toContentValues(equser);
            long rowId = database.insert("UserInfo", null, values);
            // insert reports failure by returning -1 rather than throwing.
            if (rowId == -1) {
                if (Config.debug) {
                    new StringBuilder("用户信息saveDB,fail").append(equser.toString());
                }
            }
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("saveUserInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /**
     * 更新用户信息
     */
    public synchronized boolean updateUserInfo(EGUser user) {
        // Unlike saveUserInfo, this never inserts. Calling it before any row exists, or with a
        // UserID that no row has, returns false and stores nothing.
        try {

            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return false;
            }
            ContentValues values = EGUser.toContentValues(user);
            // Matches on UserID only. Returns false when the database cannot be opened, on an
            // exception, or when no row has that UserID; otherwise true.
            String criteria = "UserID=?";
            String[] criteriaArgs = new String[]{user.userId};
            // update returns the count of changed rows, and every row with that UserID receives
            // the new values.
            long rows = database.update("UserInfo", values, criteria, criteriaArgs);
            if (rows <= 0) {
                if (Config.debug) {
                    new StringBuilder("用户信息saveDB,fail").append(user.toString());
                }
                return false;
            } else {
                return true;
            }
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("updateUserInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return false;
    }

    /**
     * 查询用户信息
     */
    public synchronized EGUser getUserInfo() {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            // Reads a fixed set of user columns and hands the cursor to EGUser.fromCursor,
            // returning its result. A null database or any exception returns null.
            database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return null;
            }
            // Only these eleven columns are requested, so EGUser.fromCursor sees no _id or other
            // columns.
            cursor = database.query("UserInfo",
                    new String[]{"UserID", "UserName",
                            "UserProvider", "Email",
                            "Sex", "Birthday",
                            "PhoneNumber", "QQ",
                            "WechatID", "WeiboID",
                            "UserPropertyDictionary"},
                    null, null, null, null, null, null);
            // query returns the cursor positioned before its first row, and fromCursor receives it
            // in that state.
            EGUser user = EGUser.fromCursor(cursor);
            return user;
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("getUserInfo: ").append(t.toString());
            }
        } finally {
            // The isClosed check keeps finally from closing a cursor that is already closed.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return null;
    }

    /**
     * 删除用户信息
     */
    public synchronized void deleteUserInfo() {
        SQLiteDatabase database = null;
        try {
            // Deletes every row; the null where-clause means no filter. saveUserInfo also calls
            // this before its insert.
            database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            database.delete("UserInfo", null, null);
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("deleteUserInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /******************************** 应用信息表 ********************************/

    /**
     * 插入应用启动信息
     *
     * @param info
     */
    public synchronized void insertApplicationInfo(AppStartRecord info) {
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("InstalledFirstStart", info.installedFirstStart);
            values.put("InstalledBackgroundStart", info.installedBackgroundStart);
            // startTime is stored as given; only the end time has a fallback.
            values.put("ApplicationStartTime", info.startTime);
            // The else branch is "" + System.currentTimeMillis(), because string concatenation
            // binds tighter than ?:. A null endTime therefore stores the current milliseconds as
            // text, and a non-null one is stored unchanged.
            values.put("ApplicationEndTime", info.endTime != null ? info.endTime : ""
                    + System.currentTimeMillis());
            values.put("SessionID", info.sessionId);
            values.put("GeographyLocation", info.geographyLocation);
            values.put("NetworkIp", info.networkIp);
            values.put("NetworkType", info.networkType);
            values.put("InsertTime", "" + System.currentTimeMillis());
            database.insert("ApplicationInfo", null, values);
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("insertApplicationInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /**
     * 查询应用启动信息
     */
    public synchronized List<AppStartRecord> selectApplicationInfo() {
        List<AppStartRecord> apllist = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            // A null database returns null, and an exception mid-read returns the rows read so
            // far. Only the age cutoff filters, so rows from all sessions are returned.
            apllist = new ArrayList<AppStartRecord>();
            database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return null;
            }
            cursor = database
                    .rawQuery("select * from ApplicationInfo where InsertTime > "
                            + TimeUtil2.getOffsetTime(new Date(), 15), null);
            while (cursor.moveToNext()) {
                AppStartRecord appinfo = new AppStartRecord();

                appinfo.startTime = cursor.getString(cursor
                        .getColumnIndex("ApplicationStartTime"));
                appinfo.endTime = cursor.getString(cursor.getColumnIndex("ApplicationEndTime"));
                appinfo.installedFirstStart = cursor.getString(cursor.getColumnIndex("InstalledFirstStart"));
                appinfo.installedBackgroundStart = cursor.getString(cursor
                        .getColumnIndex("InstalledBackgroundStart"));
                appinfo.sessionId = cursor.getString(cursor.getColumnIndex("SessionID"));
                appinfo.geographyLocation = cursor.getString(cursor.getColumnIndex("GeographyLocation"));
                appinfo.networkIp = cursor.getString(cursor.getColumnIndex("NetworkIp"));
                appinfo.networkType = cursor.getString(cursor.getColumnIndex("NetworkType"));
                apllist.add(appinfo);
            }
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("selectApplicationInfo: ").append(t.toString());
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return apllist;
    }

    /**
     * 删除应用启动信息
     */
    public synchronized void deleteApplicationInfo() {
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            // Empties ApplicationInfo without regard to age or session.
            database.execSQL("delete from ApplicationInfo");
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("deleteApplicationInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /******************************** campaign表 ********************************/
    // 插入或更新活动信息
    public synchronized void insertCampaignInfo(CampaignRecord info) {
        // Upsert keyed on campaignid: every row with that id gets all values produced by
        // CampaignRecord.toContentValues. An insert happens only when no row was changed.
        // toContentValues is called separately for the update and for the insert.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            int result = database.update("CampaignInfo", CampaignRecord.toContentValues(info),
                    "campaignid = ?", new String[]{info.campaignId});
            if (result <= 0) {
                database.insert("CampaignInfo", null, CampaignRecord.toContentValues(info));
            }
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("insertCampaignInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }

    }

    /**
     * Despite its name, the only column this writes is SessionID. Every campaign row whose
     * SessionID is the empty string gets the given sessionid, which makes those rows visible to
     * selectCampaignInfo for that session.
     */
    public synchronized void updateCampaignInfoTime(String sessionid) {
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("SessionID", sessionid);
            // The where clause is fixed text, not bound. Only rows with SessionID exactly ''
            // change; rows holding NULL or an assigned id are left alone, so calling again with
            // another id does not move rows already assigned.
            database.update("CampaignInfo", values, "SessionID"
                    + " = ''", null);
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("updateCampaignInfoTime: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }

    }

    // 按sessionid查询活动信息
    public synchronized List<CampaignRecord> selectCampaignInfo(String sessionID) {

        // The list exists before any work, so a null database is the only path that returns null.
        // An exception returns the list as far as it got.
        List<CampaignRecord> apllist = new ArrayList<CampaignRecord>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            // A null argument falls back to ManagerConstants.sessionId. If that is also null,
            // String.valueOf below binds the text "null".
            if (sessionID == null) {
                sessionID = ManagerConstants.sessionId;
            }
            database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return null;
            }
            // Rows must match both the session and the age cutoff. Rows still carrying an empty
            // SessionID are not returned until updateCampaignInfoTime assigns one.
            cursor = database.rawQuery("select * from CampaignInfo where SessionID = ?"
                    + " and  InsertTime > " + TimeUtil2.getOffsetTime(new Date(), 15),
                    new String[]{String.valueOf(sessionID)});

            while (cursor.moveToNext()) {
                CampaignRecord appinfo = new CampaignRecord();
                appinfo.campaignId = (cursor.getString(cursor
                        .getColumnIndexOrThrow("campaignid")));
                appinfo.msgType = (cursor.getString(cursor.getColumnIndexOrThrow("msgtype")));
                appinfo.campaignClick = (cursor.getString(cursor
                        .getColumnIndexOrThrow("CampaignClick")));
                appinfo.propertyDictionary = (cursor.getString(cursor
                        .getColumnIndexOrThrow("CampaignPropertyDictionary")));
                apllist.add(appinfo);
            }
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("selectCampaignInfo: ").append(t.toString());
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return apllist;
    }

    /**
     * Empties CampaignInfo.
     */
    public synchronized void deleteCampaignInfo() {
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            database.execSQL("delete from CampaignInfo;");
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("deleteCampaignInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /**
     * Returns the campaignid of the clicked campaign (CampaignClick = '1') that sorts first by
     * InsertTime descending. Null means the database could not be opened. The empty string means
     * no clicked campaign was found or an exception occurred.
     */
    public synchronized String selectCampaignId() {
        Cursor cursor = null;
        String id = "";
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return null;
            }
            cursor = database.rawQuery(
                    " select  campaignid from CampaignInfo where CampaignClick='1' order by InsertTime DESC; ",
                    null);
            if (cursor.moveToNext()) {
                id = cursor.getString(cursor.getColumnIndexOrThrow("campaignid"));
            }
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("selectCampaignID: ").append(t.toString());
            }
            id = "";
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return id;
    }

    /******************************** APP数据抓取表 ********************************/
    // 插入APP数据抓取表
    public synchronized void insertAppJson(JsonRecord info) {
        // Queues one JSON payload with an InsertTime stamp. selectAppJsonOne and deleteAppJson
        // then take rows out one at a time by _id.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("JSON", info.json);
            values.put("InsertTime", "" + System.currentTimeMillis());
            database.insert("AppJson", null, values);
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("insertAppJson: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    // 查询APP数据抓取表
    public synchronized JsonRecord selectAppJsonOne() {
        Cursor cursor = null;
        JsonRecord info = null;
        // Returns only the first row newer than the cutoff. It returns null when there is none,
        // when the database is null, or on an exception. There is no ORDER BY, so SQLite decides
        // which row is first; passing the returned id to deleteAppJson removes exactly that row.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return null;
            }
            cursor = database.rawQuery("select * from AppJson where InsertTime > "
                    + TimeUtil2.getOffsetTime(new Date(), 15), null);
            if (cursor.moveToNext()) {
                info = new JsonRecord();
                info.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                info.json = cursor.getString(cursor.getColumnIndexOrThrow("JSON"));
            }
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("selectAppJsonOne: ").append(t.toString());
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return info;
    }

    // 删除APP数据抓取表
    public synchronized void deleteAppJson(long id) {
        // The id is a long concatenated as digits, so the statement deletes at most the one row
        // with that _id, and an unknown id deletes nothing.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            database.execSQL("delete from AppJson where _id = " + id + ";");
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("deleteAppJson: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    // 清空用户、应用、页面、事件、唤醒和活动表
    public synchronized void deleteApplicationAllInfo() {
        // The statements run one by one with no transaction. If one throws, the tables before it
        // are already empty and the rest stay as they were. Other tables, such as AppJson and
        // PushIdInfo, are left alone.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            // The trailing comma in the array initializer is legal Java and adds no element, so
            // exactly six statements run.
            String[] statements = new String[]{"delete from UserInfo;",
                    "delete from ApplicationInfo;",
                    "delete from PageInfo;",
                    "delete from EventInfo;",
                    "delete from WakeInfo;",
                    "delete from CampaignInfo;",};
            for (String sql : statements) {
                database.execSQL(sql);
            }
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("deleteApplicationAllInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /**************** push Id表 ****************/

    // 保存
    public synchronized void insertPushIdInfo(PushIdRecord pushid) {
        // Aims for one row per provider. If a row for this provider newer than the cutoff exists,
        // all rows for the provider are deleted before the new one is inserted. The existence
        // check is age-limited but the delete is not, so when only older rows exist for the
        // provider, they are kept and a second row is added beside them.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            String provider = pushid.provider;
            // 同一provider已有记录则先删除，再插入
            String sql = "select * from PushIdInfo where InsertTime > " + TimeUtil2.getOffsetTime(new Date(), 15)
                    + " and provider = ?;";
            Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(provider)});
            boolean result = false;
            // The loop exits on the first row, so result only records whether at least one recent
            // row exists.
            while (cursor.moveToNext()) {
                result = true;
                break;
            }
            cursor.close();
            if (result) {
                // Deletion covers every row of this provider, old or new, once any recent one was
                // seen.
                database.execSQL("delete from PushIdInfo where provider = ?;",
                        new Object[]{String.valueOf(pushid.provider)});
            }
            ContentValues values = new ContentValues();
            values.put("provider", pushid.provider);
            values.put("pushid", pushid.pushId);
            values.put("InsertTime", "" + System.currentTimeMillis());
            database.insert("PushIdInfo", null, values);
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("insertPushIdInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    // 查询
    public synchronized List<PushIdRecord> selectPushIdInfo() {
        List<PushIdRecord> pushIdList = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            // Returns provider and push id for rows newer than the cutoff, across all providers.
            // Null is returned only when the database is null.
            pushIdList = new ArrayList<PushIdRecord>();
            database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return null;
            }
            cursor = database.rawQuery("select * from PushIdInfo where InsertTime > "
                    + TimeUtil2.getOffsetTime(new Date(), 15), null);
            while (cursor.moveToNext()) {
                PushIdRecord record = new PushIdRecord();
                record.provider = cursor
                        .getString(cursor.getColumnIndexOrThrow("provider"));
                record.pushId = cursor.getString(cursor.getColumnIndexOrThrow("pushid"));
                pushIdList.add(record);
            }
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("selectPushIdInfo: ").append(t.toString());
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return pushIdList;
    }

    // 删除
    public synchronized void deletePushIdInfo(String provider) {
        // Deletes every row for the provider regardless of age. A null provider binds the text
        // "null".
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            database.execSQL("delete from PushIdInfo where provider = ?;", new Object[]{String.valueOf(provider)});
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("deletePushIdInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /******************************** 服务拉活表 ********************************/
    /**
     * 保存SERVICEPULL信息
     */
    public synchronized void insertServicePullInfo(ServicePullRecord servicepull) {
        // Stores one service-pull record stamped with InsertTime. The key ServiceCompoentName is
        // spelled the same way in getServicePullInfo, and both must stay in step with the table's
        // column.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("ApplicationNamePackage",
                    servicepull.packageName);
            values.put("AppName", servicepull.appName);
            values.put("ServiceCompoentName",
                    servicepull.serviceComponentName);
            values.put("HappenTime", servicepull.happenTime);
            values.put("InsertTime", "" + System.currentTimeMillis());
            database.insert("ServicePullInfo", null, values);
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("insertServicePullInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /**
     * 返回SERVICEPULL信息
     */
    public synchronized List<ServicePullRecord> getServicePullInfo() {
        List<ServicePullRecord> servicepulls = new ArrayList<ServicePullRecord>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            // A null database returns null, even though the list was already created. An exception
            // returns the list as read so far.
            database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return null;
            }
            // The cutoff number is embedded in this where string, and query receives no bound
            // arguments.
            String criteria = "InsertTime > " + TimeUtil2.getOffsetTime(new Date(), 15);
            cursor = database.query("ServicePullInfo", new String[]{
                    "ApplicationNamePackage",
                    "AppName",
                    "ServiceCompoentName",
                    "HappenTime"}, criteria, null, null,
                    null, null);
            while (cursor.moveToNext()) {
                ServicePullRecord servicepull = new ServicePullRecord();
                servicepull.packageName = cursor.getString(cursor
                        .getColumnIndexOrThrow("ApplicationNamePackage"));
                servicepull.appName = cursor.getString(cursor
                        .getColumnIndexOrThrow("AppName"));
                servicepull.serviceComponentName = cursor.getString(cursor
                        .getColumnIndexOrThrow("ServiceCompoentName"));
                servicepull.happenTime = cursor.getString(cursor
                        .getColumnIndexOrThrow("HappenTime"));
                servicepulls.add(servicepull);
            }
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("getServicePullInfo: ").append(t.toString());
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return servicepulls;
    }

    /**
     * 删除SERVICEPULL信息
     */
    public synchronized void deleteServicePullInfo() {
        // Clears ServicePullInfo entirely; the null where-clause matches every row.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            database.delete("ServicePullInfo", null, null);
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("deleteServicePullInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /**
     * 保存SERVICEPULLPOLICY
     *
     * @param service
     */
    public synchronized void insertServicePullPolicy(ServicePullPolicyRecord service) {
        // Appends a policy row. No InsertTime is stored and there is no duplicate check, so
        // inserting the same policy twice yields two rows.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("PackageName", service.packageName);
            values.put("ClassName", service.className);
            values.put("ServiceAction", service.serviceAction);
            values.put("Extra", service.extra);
            database.insert("ServicePullPolicy", null, values);
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("insertServicePullPolicy: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /**
     * 返回服务拉活策略
     */
    public synchronized List<ServicePullPolicyRecord> getServicePullPolicy() {
        List<ServicePullPolicyRecord> servicepullpolicys = new ArrayList<ServicePullPolicyRecord>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return null;
            }
            // A null projection selects every column, and there is no age filter, since this
            // method writes no InsertTime to the table.
            cursor = database.query("ServicePullPolicy", null, null, null,
                    null, null, null);
            while (cursor.moveToNext()) {
                ServicePullPolicyRecord servicepullpolicy = new ServicePullPolicyRecord();
                servicepullpolicy.packageName = cursor.getString(cursor
                        .getColumnIndexOrThrow("PackageName"));
                servicepullpolicy.className = cursor.getString(cursor
                        .getColumnIndexOrThrow("ClassName"));
                servicepullpolicy.serviceAction = cursor.getString(cursor
                        .getColumnIndexOrThrow("ServiceAction"));
                servicepullpolicy.extra = cursor.getString(cursor
                        .getColumnIndexOrThrow("Extra"));
                servicepullpolicys.add(servicepullpolicy);
            }
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("getServicePullPolicy: ").append(t.toString());
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return servicepullpolicys;
    }

    /**
     * 删除服务拉活策略
     */
    public synchronized void deleteServicePullPolicy() {
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            // Removes all policy rows.
            database.delete("ServicePullPolicy", null, null);
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("deleteServicePullPolicy: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    /**************** 应用拉起表 ****************/

    // 保存
    public synchronized void insertAppPull(AppPullRecord appPull) {
        // Stores one app-pull record. No InsertTime is written here, so the reader judges a row's
        // age only by its happenTime.
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }

            ContentValues values = new ContentValues();
            values.put("appName", appPull.appName);
            values.put("packageName", appPull.packageName);
            values.put("deepLink", appPull.deepLink);
            values.put("happenTime", appPull.happenTime);
            database.insert("appPull", null, values);
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("insertAPInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }

    // 查询
    public synchronized List<AppPullRecord> selectAppPull() {
        List<AppPullRecord> pushIdList = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            pushIdList = new ArrayList<AppPullRecord>();
            database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return null;
            }
            // The age filter compares happenTime, not InsertTime, with the cutoff. Rows are kept
            // or dropped according to the happenTime value supplied when they were inserted.
            cursor = database.rawQuery("select * from appPull where happenTime > "
                    + TimeUtil2.getOffsetTime(new Date(), 15), null);
            while (cursor.moveToNext()) {
                AppPullRecord record = new AppPullRecord();
                record.appName = cursor.getString(cursor
                        .getColumnIndexOrThrow("appName"));
                record.packageName = cursor.getString(cursor
                        .getColumnIndexOrThrow("packageName"));
                record.deepLink = cursor.getString(cursor
                        .getColumnIndexOrThrow("deepLink"));
                record.happenTime = cursor.getString(cursor
                        .getColumnIndexOrThrow("happenTime"));
                pushIdList.add(record);
            }
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("selectAPInfo: ").append(t.toString());
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            DatabaseManager.getInstance(context).closeDatabase();
        }
        return pushIdList;
    }

    // 删除
    public synchronized void deleteAppPull() {
        try {
            SQLiteDatabase database = DatabaseManager.getInstance(context).openDatabase();
            if (null == database) {
                return;
            }
            // Empties appPull regardless of age.
            database.execSQL("delete from appPull;");
        } catch (Throwable t) {
            if (Config.debug) {
                String tag = LogTags.TAG;
                new StringBuilder("deleteAPInfo: ").append(t.toString());
            }
        } finally {
            DatabaseManager.getInstance(context).closeDatabase();
        }
    }
}
