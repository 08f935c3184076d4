/*
 * Owns the monitor's SQLite database through one SQLiteOpenHelper, which creates thirteen tables
 * on first open. Callers bracket each use with openDatabase and closeDatabase. A reference count
 * decides when the shared connection is really closed, so one caller closing does not take the
 * database away from another still using it. openDatabase and closeDatabase are synchronized on
 * the single instance, so the count and the connection change under one lock.
 */
package com.lorvatec.monitor.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The monitor's SQLite database (records waiting for upload). Every openDatabase is paired with a
 * closeDatabase; the database closes when the last user closes it.
 */
public class DatabaseManager {

    private static final String DB_NAME = "lorvatec_monitor.db";
    /**
     * Raising this runs onUpgrade, which only replays the CREATE TABLE IF NOT EXISTS statements:
     * new tables appear, but existing tables keep their old columns.
     */
    private static final int DB_VERSION = 1;

    /**
     * Every statement uses IF NOT EXISTS so onUpgrade can replay the whole list on a database that
     * already has some of these tables.
     */
    private static final String[] TABLES = {
            "CREATE TABLE IF NOT EXISTS ADVERTISETABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT, ADVERTISEID TEXT,"
                    + " ADVERTISECLICK TEXT, InsertTime TEXT)",
            "CREATE TABLE IF NOT EXISTS FirstStart (_id INTEGER PRIMARY KEY AUTOINCREMENT, firststart TEXT)",
            "CREATE TABLE IF NOT EXISTS PageInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, PageID TEXT, ClassName TEXT,"
                    + " PageStartTime TEXT, PageEndTime TEXT DEFAULT '', PageFirstAccess INTEGER, SessionID TEXT,"
                    + " NetworkType TEXT, PageFrom TEXT, PageTo TEXT, PageUrl TEXT, PagePropertyDictionary TEXT,"
                    + " CampaignID TEXT, PageType TEXT, InsertTime TEXT)",
            "CREATE TABLE IF NOT EXISTS EventInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, EventID TEXT,"
                    + " EventHappenTime TEXT, NetworkIp TEXT, NetworkType TEXT, SessionID TEXT, GeographyLocation TEXT,"
                    + " EventPropertyDictionary TEXT, CampaignID TEXT, InsertTime TEXT)",
            "CREATE TABLE IF NOT EXISTS WakeInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, HUID TEXT, WF TEXT, WT TEXT,"
                    + " SessionID TEXT, InsertTime TEXT)",
            "CREATE TABLE IF NOT EXISTS UserInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, UserID TEXT, UserName TEXT,"
                    + " UserProvider TEXT, Email TEXT, Sex TEXT, Birthday TEXT, PhoneNumber TEXT, QQ TEXT, WechatID TEXT,"
                    + " WeiboID TEXT, UserPropertyDictionary TEXT)",
            "CREATE TABLE IF NOT EXISTS ApplicationInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " InstalledFirstStart TEXT, InstalledBackgroundStart TEXT, ApplicationStartTime TEXT,"
                    + " ApplicationEndTime TEXT, SessionID TEXT, GeographyLocation TEXT, NetworkIp TEXT,"
                    + " NetworkType TEXT, InsertTime TEXT)",
            "CREATE TABLE IF NOT EXISTS CampaignInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, campaignid TEXT,"
                    + " msgtype TEXT, CampaignClick TEXT, CampaignPropertyDictionary TEXT, SessionID TEXT DEFAULT '',"
                    + " InsertTime TEXT)",
            "CREATE TABLE IF NOT EXISTS AppJson (_id INTEGER PRIMARY KEY AUTOINCREMENT, JSON TEXT, InsertTime TEXT)",
            "CREATE TABLE IF NOT EXISTS PushIdInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, provider TEXT, pushid TEXT,"
                    + " InsertTime TEXT)",
            "CREATE TABLE IF NOT EXISTS ServicePullInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " ApplicationNamePackage TEXT, AppName TEXT, ServiceCompoentName TEXT, HappenTime TEXT,"
                    + " InsertTime TEXT)",
            "CREATE TABLE IF NOT EXISTS ServicePullPolicy (_id INTEGER PRIMARY KEY AUTOINCREMENT, PackageName TEXT,"
                    + " ClassName TEXT, ServiceAction TEXT, Extra TEXT)",
            "CREATE TABLE IF NOT EXISTS appPull (_id INTEGER PRIMARY KEY AUTOINCREMENT, appName TEXT, packageName TEXT,"
                    + " deepLink TEXT, happenTime TEXT)"
    };

    /**
     * Created on the first getInstance call; the Context given then is the one the helper keeps.
     */
    private static DatabaseManager instance;

    private final SQLiteOpenHelper helper;
    /**
     * Number of openDatabase calls not yet matched by closeDatabase.
     */
    private int openCount;
    private SQLiteDatabase database;

    private DatabaseManager(Context context) {
        // The application context is preferred so the static singleton does not hold an Activity;
        // the passed context is used only when getApplicationContext returns null.
        helper = new SQLiteOpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : TABLES) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        };
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    /**
     * The open database, or null when it cannot be opened.
     */
    public synchronized SQLiteDatabase openDatabase() {
        // Counted even when opening fails and null is returned, so callers must still call
        // closeDatabase on that path, as markFirstStart in the agent does.
        openCount++;
        if (database == null || !database.isOpen()) {
            try {
                // getWritableDatabase creates or upgrades the file on first use; any
                // RuntimeException it throws becomes a null return.
                database = helper.getWritableDatabase();
            } catch (RuntimeException e) {
                database = null;
            }
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // Extra closes are ignored rather than driving the count negative. For example, open,
        // open, close leaves the count at 1 and the database open; the second close brings it to 0
        // and closes it.
        if (openCount > 0) {
            openCount--;
        }
        if (openCount == 0 && database != null) {
            database.close();
            database = null;
        }
    }
}
