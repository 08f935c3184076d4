/*
 * Owns the greenDAO schema at version 1: it knows every DAO class, creates and drops all their
 * tables, and hands out DaoSession objects. The constructor registers each DAO class, which builds
 * the shared DaoConfig map that every newSession call passes to a new DaoSession. Table setup runs
 * through the nested OpenHelper, whose onCreate builds all tables in a freshly created database
 * file. DevOpenHelper adds an upgrade path that drops and recreates everything, losing every
 * stored row. newDevSession chains these steps into one call.
 */
package com.belrebex.core.db.generator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the AbstractDaoMaster and to the open helpers; raising it makes an open
     * helper's onUpgrade run on databases stored under the old number.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO issues its own CREATE TABLE. With ifNotExists false, the first table that
        // already exists makes execSQL throw, and the tables after it in this list are not
        // created.
        AppInfoEntityDao.createTable(db, ifNotExists);
        AppOrderEntityDao.createTable(db, ifNotExists);
        StepsDao.createTable(db, ifNotExists);
        TaskEntityDao.createTable(db, ifNotExists);
        TrailRecordEntityDao.createTable(db, ifNotExists);
        BCradInfoDao.createTable(db, ifNotExists);
        ChatRecordDao.createTable(db, ifNotExists);
        CommentEntityDao.createTable(db, ifNotExists);
        ContactEntityDao.createTable(db, ifNotExists);
        CustomizeEntityDao.createTable(db, ifNotExists);
        User2Dao.createTable(db, ifNotExists);
        DepartmentUserDao.createTable(db, ifNotExists);
        DeptRecordDao.createTable(db, ifNotExists);
        FrequentUserRecordDao.createTable(db, ifNotExists);
        OrgRecordDao.createTable(db, ifNotExists);
        OrgKeyDao.createTable(db, ifNotExists);
        GroupEntityDao.createTable(db, ifNotExists);
        GroupMemberEntityDao.createTable(db, ifNotExists);
        GroupMessageEntityDao.createTable(db, ifNotExists);
        MeetingCommentEntityDao.createTable(db, ifNotExists);
        NewFriendEntityDao.createTable(db, ifNotExists);
        PhoneRecordEntityDao.createTable(db, ifNotExists);
        PublicServiceDao.createTable(db, ifNotExists);
        RecentMailContactDao.createTable(db, ifNotExists);
        RemarkEntityDao.createTable(db, ifNotExists);
        AppClickEntityDao.createTable(db, ifNotExists);
        BookMeetingRoomEntityDao.createTable(db, ifNotExists);
        CalendarEntityDao.createTable(db, ifNotExists);
        CloudDiskFileEntityDao.createTable(db, ifNotExists);
        CloudDiskSpaceEntityDao.createTable(db, ifNotExists);
        CollectionEntityDao.createTable(db, ifNotExists);
        CustomSmileEntityDao.createTable(db, ifNotExists);
        HolidayEntityDao.createTable(db, ifNotExists);
        JoinGroupEntityDao.createTable(db, ifNotExists);
        MeetingEntityDao.createTable(db, ifNotExists);
        MeetingRoomEntityDao.createTable(db, ifNotExists);
        MemoEntityDao.createTable(db, ifNotExists);
        OrderPhoneEntityDao.createTable(db, ifNotExists);
        RolodexGroupEntityDao.createTable(db, ifNotExists);
        ShareDepartmentDao.createTable(db, ifNotExists);
        ShareUserDao.createTable(db, ifNotExists);
        TeamRemarkEntityDao.createTable(db, ifNotExists);
        TeamRemindEntityDao.createTable(db, ifNotExists);
        TeamScheduleEntityDao.createTable(db, ifNotExists);
        VoteEntityDao.createTable(db, ifNotExists);
        WorkbenchEntityDao.createTable(db, ifNotExists);
        WorkCircleCommentEntityDao.createTable(db, ifNotExists);
        WorkCircleFeedEntityDao.createTable(db, ifNotExists);
        RolodexInfoDao.createTable(db, ifNotExists);
        SingleDao.createTable(db, ifNotExists);
        SingleMessageDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // The first five tables are dropped with inline DROP TABLE statements built from each
        // DAO's TABLENAME, and the rest delegate to each DAO's dropTable with the same flag; with
        // ifExists true a missing table does not stop the sequence.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + AppInfoEntityDao.TABLENAME + "\"");
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + AppOrderEntityDao.TABLENAME + "\"");
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + StepsDao.TABLENAME + "\"");
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TaskEntityDao.TABLENAME + "\"");
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TrailRecordEntityDao.TABLENAME + "\"");
        BCradInfoDao.dropTable(db, ifExists);
        ChatRecordDao.dropTable(db, ifExists);
        CommentEntityDao.dropTable(db, ifExists);
        ContactEntityDao.dropTable(db, ifExists);
        CustomizeEntityDao.dropTable(db, ifExists);
        User2Dao.dropTable(db, ifExists);
        DepartmentUserDao.dropTable(db, ifExists);
        DeptRecordDao.dropTable(db, ifExists);
        FrequentUserRecordDao.dropTable(db, ifExists);
        OrgRecordDao.dropTable(db, ifExists);
        OrgKeyDao.dropTable(db, ifExists);
        GroupEntityDao.dropTable(db, ifExists);
        GroupMemberEntityDao.dropTable(db, ifExists);
        GroupMessageEntityDao.dropTable(db, ifExists);
        MeetingCommentEntityDao.dropTable(db, ifExists);
        NewFriendEntityDao.dropTable(db, ifExists);
        PhoneRecordEntityDao.dropTable(db, ifExists);
        PublicServiceDao.dropTable(db, ifExists);
        RecentMailContactDao.dropTable(db, ifExists);
        RemarkEntityDao.dropTable(db, ifExists);
        AppClickEntityDao.dropTable(db, ifExists);
        BookMeetingRoomEntityDao.dropTable(db, ifExists);
        CalendarEntityDao.dropTable(db, ifExists);
        CloudDiskFileEntityDao.dropTable(db, ifExists);
        CloudDiskSpaceEntityDao.dropTable(db, ifExists);
        CollectionEntityDao.dropTable(db, ifExists);
        CustomSmileEntityDao.dropTable(db, ifExists);
        HolidayEntityDao.dropTable(db, ifExists);
        JoinGroupEntityDao.dropTable(db, ifExists);
        MeetingEntityDao.dropTable(db, ifExists);
        MeetingRoomEntityDao.dropTable(db, ifExists);
        MemoEntityDao.dropTable(db, ifExists);
        OrderPhoneEntityDao.dropTable(db, ifExists);
        RolodexGroupEntityDao.dropTable(db, ifExists);
        ShareDepartmentDao.dropTable(db, ifExists);
        ShareUserDao.dropTable(db, ifExists);
        TeamRemarkEntityDao.dropTable(db, ifExists);
        TeamRemindEntityDao.dropTable(db, ifExists);
        TeamScheduleEntityDao.dropTable(db, ifExists);
        VoteEntityDao.dropTable(db, ifExists);
        WorkbenchEntityDao.dropTable(db, ifExists);
        WorkCircleCommentEntityDao.dropTable(db, ifExists);
        WorkCircleFeedEntityDao.dropTable(db, ifExists);
        RolodexInfoDao.dropTable(db, ifExists);
        SingleDao.dropTable(db, ifExists);
        SingleMessageDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens or creates the named database file for writing through DevOpenHelper, so if the
        // file holds an older schema version, all its data is erased before the session is
        // returned.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's StandardDatabase so the rest of the class works
        // through the Database interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The superclass keeps db and the version, and each registerDaoClass call below adds one
        // DaoConfig to daoConfigMap. DaoSession looks up every DAO class in that map and clones
        // the result, so a DAO used there but not registered here makes session construction fail
        // with a NullPointerException.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AppInfoEntityDao.class);
        registerDaoClass(AppOrderEntityDao.class);
        registerDaoClass(StepsDao.class);
        registerDaoClass(TaskEntityDao.class);
        registerDaoClass(TrailRecordEntityDao.class);
        registerDaoClass(BCradInfoDao.class);
        registerDaoClass(ChatRecordDao.class);
        registerDaoClass(CommentEntityDao.class);
        registerDaoClass(ContactEntityDao.class);
        registerDaoClass(CustomizeEntityDao.class);
        registerDaoClass(User2Dao.class);
        registerDaoClass(DepartmentUserDao.class);
        registerDaoClass(DeptRecordDao.class);
        registerDaoClass(FrequentUserRecordDao.class);
        registerDaoClass(OrgRecordDao.class);
        registerDaoClass(OrgKeyDao.class);
        registerDaoClass(GroupEntityDao.class);
        registerDaoClass(GroupMemberEntityDao.class);
        registerDaoClass(GroupMessageEntityDao.class);
        registerDaoClass(MeetingCommentEntityDao.class);
        registerDaoClass(NewFriendEntityDao.class);
        registerDaoClass(PhoneRecordEntityDao.class);
        registerDaoClass(PublicServiceDao.class);
        registerDaoClass(RecentMailContactDao.class);
        registerDaoClass(RemarkEntityDao.class);
        registerDaoClass(AppClickEntityDao.class);
        registerDaoClass(BookMeetingRoomEntityDao.class);
        registerDaoClass(CalendarEntityDao.class);
        registerDaoClass(CloudDiskFileEntityDao.class);
        registerDaoClass(CloudDiskSpaceEntityDao.class);
        registerDaoClass(CollectionEntityDao.class);
        registerDaoClass(CustomSmileEntityDao.class);
        registerDaoClass(HolidayEntityDao.class);
        registerDaoClass(JoinGroupEntityDao.class);
        registerDaoClass(MeetingEntityDao.class);
        registerDaoClass(MeetingRoomEntityDao.class);
        registerDaoClass(MemoEntityDao.class);
        registerDaoClass(OrderPhoneEntityDao.class);
        registerDaoClass(RolodexGroupEntityDao.class);
        registerDaoClass(ShareDepartmentDao.class);
        registerDaoClass(ShareUserDao.class);
        registerDaoClass(TeamRemarkEntityDao.class);
        registerDaoClass(TeamRemindEntityDao.class);
        registerDaoClass(TeamScheduleEntityDao.class);
        registerDaoClass(VoteEntityDao.class);
        registerDaoClass(WorkbenchEntityDao.class);
        registerDaoClass(WorkCircleCommentEntityDao.class);
        registerDaoClass(WorkCircleFeedEntityDao.class);
        registerDaoClass(RolodexInfoDao.class);
        registerDaoClass(SingleDao.class);
        registerDaoClass(SingleMessageDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities by key inside the new session, so loading the same
        // key twice returns the same object until the session is cleared.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the caching, for example IdentityScopeType.None for a session
        // that always builds fresh objects.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Passes SCHEMA_VERSION so the helper can compare it with the version stored in the
            // database file when it opens.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only when the database file is first created, so passing false to
            // createAllTables meets no existing tables.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // On an upgrade, for example from stored version 1 to code version 2, every table is
            // dropped with IF EXISTS so a table absent from the old schema does not stop the
            // sequence. onCreate then rebuilds the current schema, and all rows are lost.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
