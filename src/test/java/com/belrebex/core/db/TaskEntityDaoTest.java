/*
 * Builds a fresh greenDAO session on an unnamed SQLite database and inserts three tasks. It then
 * checks that queries by level, filterType, deadline, modifyTime and isRead pick the rows whose
 * fields were set to those values, and that load reads each field back.
 */
package com.belrebex.core.db;

import com.belrebex.core.db.generator.DaoMaster;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.TaskEntity;
import com.belrebex.core.db.generator.TaskEntityDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * TaskStore finds tasks by the level, deadline, filterType and isRead properties, so each task field
 * must be stored in the column of the property of the same name and read back from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskEntityDaoTest {

    /**
     * Builds a task with status 0, taskVersion 4, isRead false and a modifyTime of id times ten,
     * so ids 1, 2 and 3 get 10, 20 and 30.
     */
    private static TaskEntity task(long id, String content, int level, long deadline, int filterType) {
        TaskEntity task = new TaskEntity();
        task.setId(id);
        task.setContent(content);
        task.setStatus(0);
        task.setLevel(level);
        task.setDeadline(deadline);
        task.setModifyTime(id * 10);
        task.setFilterType(filterType);
        task.setTaskVersion(4);
        task.setIsRead(false);
        task.setRemindTime("09:00");
        return task;
    }

    @Test
    public void queriesByPropertyFindTheFieldsStoredUnderThem() {
        // A null database name gives an in-memory database that is empty at each test, so the
        // counts below are exact.
        DaoSession session = new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), null)
                .getWritableDb()).newSession();
        TaskEntityDao dao = session.getTaskEntityDao();
        dao.insertInTx(task(1L, "写周报", 1, 300L, 2), task(2L, "订会议室", 0, 100L, 2), task(3L, "报销", 0, 200L, 5));

        List<TaskEntity> urgent = dao.queryBuilder().where(TaskEntityDao.Properties.level.eq(1)).list();
        assertEquals(1, urgent.size());
        // Only task 1 has level 1, and its content must come back through getTitle.
        assertEquals("写周报", urgent.get(0).getTitle());

        List<TaskEntity> byDeadline = dao.queryBuilder().where(TaskEntityDao.Properties.filterType.eq(2))
                .orderAsc(TaskEntityDao.Properties.deadline).list();
        // Tasks 1 and 2 have filterType 2, with deadlines 300 and 100, so ascending order puts
        // task 2 first.
        assertEquals(2, byDeadline.size());
        assertEquals(Long.valueOf(2L), byDeadline.get(0).getId());
        assertEquals(Long.valueOf(1L), byDeadline.get(1).getId());

        List<TaskEntity> newest = dao.queryBuilder().orderDesc(TaskEntityDao.Properties.modifyTime).list();
        // Task 3 has the highest modifyTime, 30, so it comes first in descending order.
        assertEquals(Long.valueOf(3L), newest.get(0).getId());

        TaskEntity loaded = dao.load(3L);
        assertEquals("报销", loaded.getContent());
        assertEquals(Integer.valueOf(5), loaded.getFilterType());
        assertEquals(Long.valueOf(200L), loaded.getDeadline());
        // getCount must return the taskVersion of 4 that task() set.
        assertEquals(Integer.valueOf(4), loaded.getCount());
        assertEquals("09:00", loaded.getRemindTime());
        assertFalse(loaded.getIsRead());

        // All three tasks were stored unread.
        assertEquals(3, dao.queryBuilder().where(TaskEntityDao.Properties.isRead.eq(false)).count());
    }
}
