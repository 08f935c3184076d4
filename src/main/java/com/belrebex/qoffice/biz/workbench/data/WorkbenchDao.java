/*
 * Caches agenda items in one greenDAO table and answers range queries grouped by day. Each access
 * goes through dao(), which on first use of a database instance makes sure the CACHE_TYPE column
 * exists. Reads and deletes filter on CACHE_TYPE in raw SQL. Inserts never set that column through
 * the entity: they rely on its default for personal rows and set it with a follow-up UPDATE for
 * team rows. Item dates follow the same type rule in SQL (ITEM_TIME) and in Java (itemTime).
 */
package com.belrebex.qoffice.biz.workbench.data;

import android.database.Cursor;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.WorkbenchEntity;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.WorkbenchEntityDao;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.mapper.WorkbenchMapper;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.Observable;

/**
 * Local copy of the agenda (table WORKBENCH_ENTITY). Two caches share the table and are told
 * apart by the CACHE_TYPE column: 0 the user's own agenda, 1 the team (leaders') board. An item is
 * dated by its start time (meetings, team items, calendar events) or its remind time (others);
 * queries group items by the start of that day. Without an open database, writes do nothing and
 * queries emit an empty map.
 */
public class WorkbenchDao {

    /**
     * These are the values stored in CACHE_TYPE. TYPE_PERSONAL equals the default that the ALTER
     * in ensureCacheTypeColumn gives the column, so rows inserted without an update count as
     * personal.
     */
    public static final int TYPE_PERSONAL = 0;
    public static final int TYPE_TEAM = 1;

    private static final String TABLE = WorkbenchEntityDao.TABLENAME;
    /**
     * This is the SQL twin of itemTime, and both must list the same workbench types. Otherwise
     * query would select an item by one time while group files it under another day.
     */
    private static final String ITEM_TIME = "(CASE WHEN " + WorkbenchEntityDao.Properties.WorkbenchType.columnName
            + " IN (3,7,10,999) THEN " + WorkbenchEntityDao.Properties.StartTime.columnName
            + " ELSE " + WorkbenchEntityDao.Properties.RemindTime.columnName + " END)";

    /**
     * Holds the database instance last checked for CACHE_TYPE; a different instance from the
     * session triggers the check again.
     */
    private Database checkedDb;

    private WorkbenchEntityDao dao() {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session == null) {
            return null;
        }
        // Runs before the DAO is handed out, so every query and write below can rely on
        // CACHE_TYPE.
        ensureCacheTypeColumn(session.getDatabase());
        return session.getWorkbenchEntityDao();
    }

    /**
     * Synchronized so that two threads meeting a new database do not both try to add the column.
     */
    private synchronized void ensureCacheTypeColumn(Database db) {
        if (db == checkedDb) {
            return;
        }
        boolean present = false;
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + TABLE + ")", null);
        try {
            while (cursor.moveToNext()) {
                if ("CACHE_TYPE".equals(cursor.getString(1))) {
                    present = true;
                }
            }
        } finally {
            cursor.close();
        }
        if (!present) {
            // Rows already in the table take the default 0 and so join the personal cache.
            db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN CACHE_TYPE INTEGER DEFAULT 0");
        }
        checkedDb = db;
    }

    public Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> queryWorkbenchs(long startTime, long endTime, int type) {
        return Observable.fromCallable(() -> group(query(startTime, endTime, type, null)));
    }

    public Observable<TreeMap<Long, ArrayList<WorkbenchDetailVo>>> queryTeamWorkbenchs(long startTime, long endTime,
                                                                                      int type, long teamId) {
        return Observable.fromCallable(() -> group(query(startTime, endTime, type, teamId)));
    }

    /**
     * Items dated from the start of startTime's day to the end of endTime's day.
     */
    List<WorkbenchEntity> query(long startTime, long endTime, int type, Long teamId) {
        WorkbenchEntityDao dao = dao();
        if (dao == null) {
            return new ArrayList<>();
        }
        // Values are bound as strings from args, in the same order as the placeholders: type,
        // range start, range end, then the optional team id.
        String where = "WHERE CACHE_TYPE = ? AND " + ITEM_TIME + " BETWEEN ? AND ?";
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(type));
        // Example: a start in the afternoon of one day and an end in the morning two days later
        // select everything from midnight of the first day to the end of the third.
        args.add(String.valueOf(DateUtils.getDayStart(startTime)));
        args.add(String.valueOf(DateUtils.getDayEnd(endTime)));
        // A null teamId, as queryWorkbenchs passes, leaves out the team filter.
        if (teamId != null) {
            where += " AND " + WorkbenchEntityDao.Properties.TeamId.columnName + " = ?";
            args.add(String.valueOf(teamId));
        }
        return dao.queryRaw(where, args.toArray(new String[0]));
    }

    private TreeMap<Long, ArrayList<WorkbenchDetailVo>> group(List<WorkbenchEntity> entities) {
        // The TreeMap keeps day keys ascending. Items within a day keep the order the query
        // returned them in, since no ORDER BY is given.
        TreeMap<Long, ArrayList<WorkbenchDetailVo>> map = new TreeMap<>();
        for (WorkbenchEntity entity : entities) {
            WorkbenchDetailVo vo = WorkbenchMapper.INSTANCE.dbToVo(entity);
            // The day key comes from the mapped vo, so an item lands under the start of the same
            // day that ITEM_TIME used to place it in range.
            long day = DateUtils.getDayStart(itemTime(vo));
            ArrayList<WorkbenchDetailVo> list = map.get(day);
            if (list == null) {
                list = new ArrayList<>();
                map.put(day, list);
            }
            list.add(vo);
        }
        return map;
    }

    private static long itemTime(WorkbenchDetailVo vo) {
        int type = vo.getWorkbenchType();
        return type == 3 || type == 7 || type == 10 || type == 999 ? vo.getStartTime() : vo.getRemindTime();
    }

    /**
     * Stores one item of the personal agenda, replacing the stored copy of the same item (same bid,
     * type and remind time).
     */
    public void insertWorkbench(WorkbenchEntity entity) {
        WorkbenchEntityDao dao = dao();
        if (dao == null || entity == null) {
            return;
        }
        // Only personal rows are removed, so a team copy of the same item stays.
        dao.getDatabase().execSQL("DELETE FROM " + TABLE + " WHERE CACHE_TYPE = ? AND "
                        + WorkbenchEntityDao.Properties.Bid.columnName + " = ? AND "
                        + WorkbenchEntityDao.Properties.WorkbenchType.columnName + " = ? AND "
                        + WorkbenchEntityDao.Properties.RemindTime.columnName + " = ?",
                new Object[]{TYPE_PERSONAL, entity.getBid(), entity.getWorkbenchType(), entity.getRemindTime()});
        // Clearing the id makes insert assign a new row id instead of reusing one the entity may
        // carry. The new row gets CACHE_TYPE 0 from the column default.
        entity.setId(null);
        dao.insert(entity);
    }

    /**
     * Removes the cached items of the given type dated between the two times (inclusive).
     */
    public void delete(long startTime, long endTime, int type) {
        WorkbenchEntityDao dao = dao();
        if (dao == null) {
            return;
        }
        // Unlike query, the bounds are used as given and are not widened to whole days.
        dao.getDatabase().execSQL("DELETE FROM " + TABLE + " WHERE CACHE_TYPE = ? AND " + ITEM_TIME + " BETWEEN ? AND ?",
                new Object[]{type, startTime, endTime});
    }

    public void insert(List<WorkbenchEntity> entities, int type) {
        WorkbenchEntityDao dao = dao();
        if (dao == null || entities == null || entities.isEmpty()) {
            return;
        }
        Database db = dao.getDatabase();
        // All rows and their CACHE_TYPE updates commit together. If any step throws,
        // endTransaction runs without setTransactionSuccessful and nothing is kept.
        db.beginTransaction();
        try {
            for (WorkbenchEntity entity : entities) {
                entity.setId(null);
                // dao.insert returns the new row id, which the UPDATE uses to retag just that row.
                long id = dao.insert(entity);
                if (type != TYPE_PERSONAL) {
                    db.execSQL("UPDATE " + TABLE + " SET CACHE_TYPE = ? WHERE _id = ?", new Object[]{type, id});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
