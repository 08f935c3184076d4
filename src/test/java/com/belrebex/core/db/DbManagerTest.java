/*
 * Exercises two stores against the Robolectric database. One is the app's DbManager session, whose
 * TrailRecordEntityDao is taken through insert, query, update and delete. The other is
 * MonitorDao's user record. The first test calls ContextHolder.init and DbManager.init before
 * asking for the session.
 */
package com.belrebex.core.db;

import com.belrebex.component.ContextHolder;
import com.belrebex.core.db.entity.TrailRecordEntity;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.TrailRecordEntityDao;
import com.lorvatec.monitor.imp.EGUser;
import com.lorvatec.monitor.storage.MonitorDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * DbManager opens the app database, and a DAO of its session stores, finds, updates and deletes rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DbManagerTest {

    @Test
    public void storesFindsUpdatesAndDeletesThroughItsSession() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        DbManager.getInstance().init();
        DaoSession session = DbManager.getInstance().getDaoSession();
        assertNotNull(session);
        // The manager hands back the same session object on each call.
        assertSame(session, DbManager.getInstance().getDaoSession());

        TrailRecordEntityDao dao = session.getTrailRecordEntityDao();
        // the session is the app's one: rows other tests left stay out of the counts
        long before = dao.count();
        // A null id lets the DAO assign one on insert, which the next check relies on.
        TrailRecordEntity record = new TrailRecordEntity(null, 77L, 20240601L, 1000L, null, null,
                "31.2,121.5", null, null, null, 1.5f, 0, null, null);
        dao.insert(record);
        assertNotNull(record.getId());

        List<TrailRecordEntity> running = dao.queryBuilder()
                .where(TrailRecordEntityDao.Properties.RecordId.eq(77L), TrailRecordEntityDao.Properties.Status.eq(0))
                .list();
        // Exactly one row matches recordId 77 with status 0, so the record's values must land in
        // those columns.
        assertEquals(1, running.size());
        assertEquals("31.2,121.5", running.get(0).getStartPoint());
        assertEquals(1.5f, running.get(0).getDistance(), 0.0001f);

        // Only closeType and endTime change here, yet afterwards the row must no longer match
        // status 0.
        record.setCloseType(2);
        record.setEndTime(5000L);
        dao.update(record);
        TrailRecordEntity closed = dao.queryBuilder().where(TrailRecordEntityDao.Properties.RecordId.eq(77L)).unique();
        assertEquals(2, closed.getCloseType());
        assertEquals(Long.valueOf(5000L), closed.getEndTime());
        assertTrue(dao.queryBuilder().where(TrailRecordEntityDao.Properties.RecordId.eq(77L),
                TrailRecordEntityDao.Properties.Status.eq(0)).list().isEmpty());

        dao.delete(closed);
        // Deleting the row brings the count back to the value read before the insert.
        assertEquals(before, dao.count());
    }

    /** The usage monitor's store: updating a user it does not hold is no success. */
    @Test
    public void monitorUserUpdateMatchesOnlyAStoredUser() {
        MonitorDao monitor = MonitorDao.getInstance(RuntimeEnvironment.getApplication());
        EGUser user = new EGUser();
        user.userId = "u1";
        user.userName = "张三";
        // Stores user u1 first. updateUserInfo then returns true for that id and false once the
        // same object carries u2, which the store does not hold.
        monitor.saveUserInfo(user);
        user.userName = "张三丰";
        assertTrue(monitor.updateUserInfo(user));
        assertEquals("张三丰", monitor.getUserInfo().userName);
        user.userId = "u2";
        assertFalse(monitor.updateUserInfo(user));
    }
}
