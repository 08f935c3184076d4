/*
 * Keeps a local greenDAO table of task rows in step with the server and answers list queries from
 * it. Most single-row writes, the Async variants and the callback methods run on the Handler given
 * to the constructor, in the order they were posted. The plain bulk methods, updateStatus,
 * incrementCount and the read methods run on whichever thread calls them. The callback methods
 * call TaskManager on the worker thread, write the result to the table, read it back and post the
 * DataCallback to the main looper. Each database step first asks DbManager for a DaoSession; when
 * there is none, writes do nothing and reads return null, or an empty list in queryByStatus.
 */
package com.belrebex.qoffice.biz.task.store;

import android.os.Handler;
import android.os.Looper;

import com.belrebex.component.aace.holder.ValueHolder;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.db.generator.TaskEntity;
import com.belrebex.core.db.generator.TaskEntityDao;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.qoffice.biz.task.TaskManager;
import com.belrebex.qoffice.biz.task.helper.TaskListHelper;
import com.belrebex.qoffice.biz.task.model.SimpleTaskVO;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.task.store.converter.TaskEntityConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class TaskStore {

    /**
     * Worker handler from the caller. Runnables posted to it run one at a time in posting order,
     * which orders the asynchronous writes against each other and against the callback-based
     * methods below.
     */
    private Handler handler;


    public TaskStore(Handler handler) {
        this.handler = handler;
    }

    /**
     * Posts a plain insert with no check for an existing row carrying the same task id;
     * insertIfAbsent or upsert handle that case.
     */
    public void insert(final TaskEntity entity) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DbManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    TaskEntityDao dao = daoSession.getTaskEntityDao();
                    dao.insert(entity);
                }
            }
        });
    }

    public void insertIfAbsent(final TaskEntity entity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DbManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    TaskEntityDao dao = daoSession.getTaskEntityDao();
                    // The lookup compares the taskId property with entity.getId(), and unique()
                    // expects at most one match, so the table is assumed to hold one row per task
                    // id.
                    TaskEntity task = dao.queryBuilder()
                            .where(TaskEntityDao.Properties.taskId.eq(entity.getId()))
                            .build().unique();
                    // Insert happens only when no row was found, so a repeated call with the same
                    // id leaves the first stored row as it was.
                    if (task == null) {
                        dao.insert(entity);
                    }

                }
            }
        });
    }

    /**
     * Writes by the DAO key, so the entity must already carry the key of a stored row, such as one
     * obtained from getById.
     */
    public void update(final TaskEntity entity) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DbManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    TaskEntityDao dao = daoSession.getTaskEntityDao();
                    dao.update(entity);

                }
            }
        });
    }

    /**
     * 更新或插入
     *
     * @param task
     */
    public void upsert(final TaskVO task) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DbManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    TaskEntityDao dao = daoSession.getTaskEntityDao();
                    TaskEntity oldTask = dao.queryBuilder()
                            .where(TaskEntityDao.Properties.taskId.eq(task.getTaskId()))
                            .build().unique();
                    // The VO is converted first because both branches need an entity: it is
                    // inserted as is when the task is new.
                    TaskEntityConverter converter = new TaskEntityConverter();
                    TaskEntity entity = converter.toEntity(task);
                    if (oldTask == null) {
                        dao.insert(entity);
                    } else {
                        // For an existing task the converted entity is merged with the stored row
                        // and the merge result is what gets updated, not the freshly converted
                        // entity.
                        oldTask = converter.merge(oldTask, entity);
                        dao.update(oldTask);
                    }

                }
            }
        });
    }

    /**
     * Runs synchronously on the calling thread, unlike updateFlag; updateTaskStatus calls it from
     * inside its own worker task after the server call has succeeded. An unknown task id is
     * ignored.
     */
    public void updateStatus(final long taskId, final int status) {

        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            TaskEntityDao dao = daoSession.getTaskEntityDao();
            TaskEntity task = dao.queryBuilder()
                    .where(TaskEntityDao.Properties.taskId.eq(taskId))
                    .build().unique();
            if (task != null) {
                task.setStatus(status);
                dao.update(task);
            }

        }
    }

    /**
     * Loads the row, sets isRead and writes it back on the worker thread; nothing happens for an
     * unknown task id. updateFlagSql changes the same column through a raw UPDATE without loading
     * the row.
     */
    public void updateFlag(final long taskId, final boolean read) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DbManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    TaskEntityDao dao = daoSession.getTaskEntityDao();
                    TaskEntity task = dao.queryBuilder()
                            .where(TaskEntityDao.Properties.taskId.eq(taskId))
                            .build().unique();
                    if (task != null) {
                        task.setIsRead(read);
                        dao.update(task);
                    }
                }
            }
        });
    }

    /**
     * Posts updateAll so a large list is written off the caller's thread, after any writes already
     * queued.
     */
    public void updateAllAsync(final List<TaskEntity> list) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateAll(list);
            }
        });
    }

    /**
     * Refreshes only rows that already exist: entities with no stored match are skipped, not
     * inserted, and nothing is deleted. Unlike upsertAll it does not copy finishTime or level.
     */
    public void updateAll(final List<TaskEntity> list) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            TaskEntityDao dao = daoSession.getTaskEntityDao();
            for (TaskEntity e : list) {
                TaskEntity oldTask = dao.queryBuilder()
                        .where(TaskEntityDao.Properties.taskId.eq(e.getId()))
                        .build().unique();
                if (oldTask != null) {
                    oldTask.setStatus(e.getStatus());
                    oldTask.setDeadline(e.getDeadline());
                    oldTask.setContent(e.getContent());
                    oldTask.setModifyTime(e.getModifyTime());
                    oldTask.setTitle(e.getTitle());
                    oldTask.setCreatorUid(e.getCreatorUid());
                    oldTask.setChargerUid(e.getChargerUid());
                    oldTask.setChargerName(e.getChargerName());
                    oldTask.setMembers(e.getMembers());
                    oldTask.setRemark(e.getRemark());
                    // flag the task as updated when the incoming count is ahead of the stored one
                    int storedCount = oldTask.getCount() == null ? -1 : oldTask.getCount();
                    // Worked example: stored count null becomes -1, so an incoming count of 0 sets
                    // hasUpdate true; stored 3 with incoming 3 gives false, incoming 4 gives true.
                    // The new count is stored right after, so the next call compares against it.
                    oldTask.setHasUpdate(storedCount < e.getCount());
                    oldTask.setCount(e.getCount());
                    oldTask.setStartTime(e.getStartTime());
                    oldTask.setParentId(e.getParentId());
                    oldTask.setFilterType(e.getFilterType());
                    dao.update(oldTask);
                }
            }
        }
    }

    // merges into existing rows or inserts new ones, then deletes every row whose task id is not in the list
    public void upsertAll(List<TaskEntity> list) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            TaskEntityDao dao = daoSession.getTaskEntityDao();
            // Every incoming id is collected for the delete at the end, whether the row was
            // updated or inserted.
            List<Long> taskIds = new ArrayList<>();
            for (TaskEntity e : list) {
                taskIds.add(e.getId());
                TaskEntity oldTask = dao.queryBuilder()
                        .where(TaskEntityDao.Properties.taskId.eq(e.getId()))
                        .build().unique();
                if (oldTask != null) {
                    oldTask.setStatus(e.getStatus());
                    oldTask.setDeadline(e.getDeadline());
                    oldTask.setContent(e.getContent());
                    oldTask.setModifyTime(e.getModifyTime());
                    oldTask.setTitle(e.getTitle());
                    oldTask.setCreatorUid(e.getCreatorUid());
                    oldTask.setChargerUid(e.getChargerUid());
                    oldTask.setChargerName(e.getChargerName());
                    oldTask.setMembers(e.getMembers());
                    oldTask.setRemark(e.getRemark());
                    // Same hasUpdate rule as in updateAll: a null stored count is treated as -1,
                    // so any non-negative incoming count flags the row.
                    int storedCount = oldTask.getCount() == null ? -1 : oldTask.getCount();
                    oldTask.setHasUpdate(storedCount < e.getCount());
                    oldTask.setCount(e.getCount());
                    oldTask.setStartTime(e.getStartTime());
                    oldTask.setParentId(e.getParentId());
                    oldTask.setFilterType(e.getFilterType());
                    oldTask.setFinishTime(e.getFinishTime());
                    oldTask.setLevel(e.getLevel());
                    dao.update(oldTask);
                } else {
                    // New rows go in one at a time; each insertInTx call here opens its own
                    // transaction for a single entity.
                    dao.insertInTx(e);
                }
            }
            // Removes every row whose taskId is not among the incoming ids, so after a non-empty
            // list the table holds only the listed tasks. queryTasks calls this with the server's
            // unfinished tasks, so a refresh drops any locally stored task the server no longer
            // returns there.
            dao.queryBuilder()
                    .where(TaskEntityDao.Properties.taskId.notIn(taskIds)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public void insertAllAsync(final List<TaskEntity> list) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                insertAll(list);
            }
        });
    }

    /**
     * Inserts the whole list in one transaction, with no check for task ids already stored.
     */
    public void insertAll(final List<TaskEntity> list) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            TaskEntityDao dao = daoSession.getTaskEntityDao();
            dao.insertInTx(list);
        }
    }

    /**
     * Deletes on the worker thread by taskId; an unknown id deletes nothing.
     */
    public void deleteById(final long tid) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DbManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getTaskEntityDao().queryBuilder()
                            .where(TaskEntityDao.Properties.taskId.eq(tid))
                            .buildDelete().executeDeleteWithoutDetachingEntities();

                    // executeDeleteWithoutDetachingEntities removes the rows in the database but
                    // leaves loaded entities in the session's identity cache; clear() empties that
                    // cache so later reads do not return the deleted task.
                    daoSession.clear();
                }
            }
        });

    }

    public void deleteByIdsAsync(final List<Long> tids) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                deleteByIds(tids);
            }
        });

    }

    /**
     * Synchronous version used by deleteByIdsAsync; it clears the session cache afterwards for the
     * same reason as deleteById.
     */
    public void deleteByIds(List<Long> tids) {

        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            daoSession.getTaskEntityDao().queryBuilder()
                    .where(TaskEntityDao.Properties.taskId.in(tids))
                    .buildDelete().executeDeleteWithoutDetachingEntities();

            daoSession.clear();
        }
    }

    /**
     * Returns null when there is no session or no row with this task id.
     */
    public TaskEntity getById(long tid) {
        TaskEntity task = null;
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            task = daoSession.getTaskEntityDao().queryBuilder()
                    .where(TaskEntityDao.Properties.taskId.eq(tid))
                    .build()
                    .unique();
        }
        return task;
    }

    public List<SimpleTaskVO> getSimpleTasks(long tid) {
        List<SimpleTaskVO> result = null;
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            // Children of a task are the rows whose parentId equals tid; the converter turns them
            // into lightweight VOs, and null is returned only when there is no session.
            List<TaskEntity> simples = daoSession.getTaskEntityDao().queryBuilder()
                    .where(TaskEntityDao.Properties.parentId.eq(tid))
                    .build()
                    .list();
            TaskEntityConverter converter = new TaskEntityConverter();
            result = converter.toSimpleTasks(simples);
        }
        return result;

    }

    // type 1 filters by level, any other value by filter type; sort picks the ordering
    public List<TaskEntity> queryTasks(int type, int sort) {
        List<TaskEntity> result = null;
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            TaskEntityDao dao = daoSession.getTaskEntityDao();
            // Worked example: type 1 matches rows with level 1, type 2 matches rows with
            // filterType 2; in both cases only rows with status 0 are kept.
            WhereCondition condition = type == 1 ? TaskEntityDao.Properties.level.eq(type) : TaskEntityDao.Properties.filterType.eq(type);
            QueryBuilder<TaskEntity> queryBuilder = dao.queryBuilder()
                    .where(condition, TaskEntityDao.Properties.status.eq(0));
            // Sort values outside 0 to 3 add no ORDER BY, so rows come back in database order.
            switch (sort) {
                case 0:
                    queryBuilder.orderDesc(TaskEntityDao.Properties.taskId);
                    break;
                case 1:
                    queryBuilder.orderDesc(TaskEntityDao.Properties.modifyTime);
                    break;
                case 2:
                    queryBuilder.orderAsc(TaskEntityDao.Properties.deadline);
                    break;
                case 3:
                    queryBuilder.orderDesc(TaskEntityDao.Properties.deadline);
                    break;
            }

            result = queryBuilder.build().list();
            // For deadline sorts the SQL order is only a first pass; TaskListHelper.sortTasks then
            // reorders the list, with false for sort 2 and true for sort 3.
            if (sort == 2) {
                result = TaskListHelper.sortTasks(result, false);
            } else if (sort == 3) {
                result = TaskListHelper.sortTasks(result, true);
            }

        }
        return result;
    }

    /**
     * Uses the same type rule as queryTasks, with the argument acting as that type value rather
     * than an ordering, but requires status 1. It returns at most 20 rows, highest task ids first.
     */
    public List<TaskEntity> queryTopTasks(int sort) {
        List<TaskEntity> result = null;
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            TaskEntityDao dao = daoSession.getTaskEntityDao();
            result = sort == 1 ? dao.queryBuilder()
                    .where(TaskEntityDao.Properties.level.eq(sort), TaskEntityDao.Properties.status.eq(1))
                    .orderDesc(TaskEntityDao.Properties.taskId).limit(20).build()
                    .list() : dao.queryBuilder()
                    .where(TaskEntityDao.Properties.filterType.eq(sort), TaskEntityDao.Properties.status.eq(1))
                    .orderDesc(TaskEntityDao.Properties.taskId).limit(20).build()
                    .list();

        }
        return result;
    }

    /**
     * Returns every row with status 1 in database order, or null without a session.
     */
    public List<TaskEntity> getActiveTasks() {
        List<TaskEntity> result = null;
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            TaskEntityDao dao = daoSession.getTaskEntityDao();
            result = dao.queryBuilder()
                    .where(TaskEntityDao.Properties.status.eq(1))
                    .build().list();

        }
        return result;
    }

    /**
     * Same filter as getSimpleTasks, but returns the stored entities without conversion.
     */
    public List<TaskEntity> getTasksByParent(long parentId) {
        List<TaskEntity> result = null;
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            TaskEntityDao dao = daoSession.getTaskEntityDao();
            result = dao.queryBuilder()
                    .where(TaskEntityDao.Properties.parentId.eq(parentId))
                    .build().list();

        }
        return result;
    }

    public void updateFlagSql(final long taskId, final boolean read) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession daoSession = DbManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    TaskEntityDao dao = daoSession.getTaskEntityDao();
                    // Builds an UPDATE on TASK_ENTITY that sets the isRead column where the taskId
                    // column matches, with placeholders bound below. Read becomes 1 or 0 and the
                    // id is bound as a string.
                    String sql = SqlUtils.createSqlUpdate("TASK_ENTITY", new String[]{TaskEntityDao.Properties.isRead.columnName},
                            new String[]{TaskEntityDao.Properties.taskId.columnName});
                    // The raw statement bypasses the session, so an entity already cached keeps
                    // its old isRead value in memory.
                    dao.getDatabase().execSQL(sql, new Object[]{read ? 1 : 0, taskId + ""});

                }
            }
        });
    }

    /**
     * Synchronous; a null count is treated as 0, so the first call on such a row stores 1.
     * updateAll and upsertAll compare against this stored count when setting hasUpdate.
     */
    public void incrementCount(long taskId) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            TaskEntityDao dao = daoSession.getTaskEntityDao();
            TaskEntity task = dao.queryBuilder()
                    .where(TaskEntityDao.Properties.taskId.eq(taskId))
                    .build().unique();
            if (task != null) {
                task.setCount((task.getCount() == null ? 0 : task.getCount()) + 1);
                dao.update(task);
            }
        }
    }

    /**
     * Callbacks are posted here so DataCallback methods run on the main thread and never on the
     * worker handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private void deliver(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void deliverError(DataCallback<?> callback, Exception e) {
        // An AceException keeps its own code; any other exception is reported with code -1 and its
        // message, which may be null.
        int code = e instanceof AceException ? ((AceException) e).getCode() : -1;
        String message = e.getMessage();
        deliver(() -> callback.onException(code, message));
    }

    /**
     * 读出本地某一状态的全部任务并排序：0 按创建倒序、1 按更新倒序、2 截止时间正序、3 截止时间倒序
     */
    private List<TaskVO> queryByStatus(int statusType, int sortType) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        // Without a session an empty list is returned, so the callback path always hands the
        // caller a list rather than null.
        if (daoSession == null) {
            return new ArrayList<>();
        }
        QueryBuilder<TaskEntity> queryBuilder = daoSession.getTaskEntityDao().queryBuilder()
                .where(TaskEntityDao.Properties.status.eq(statusType));
        // Sort 1 orders by newest modifyTime; 0, 2, 3 and any other value order by descending
        // taskId in SQL, and 2 and 3 are then re-sorted by TaskListHelper.
        if (sortType == 1) {
            queryBuilder.orderDesc(TaskEntityDao.Properties.modifyTime);
        } else {
            queryBuilder.orderDesc(TaskEntityDao.Properties.taskId);
        }
        List<TaskEntity> result = queryBuilder.build().list();
        if (sortType == 2) {
            result = TaskListHelper.sortTasks(result, false);
        } else if (sortType == 3) {
            result = TaskListHelper.sortTasks(result, true);
        }
        return new TaskEntityConverter().toVOs(result);
    }

    /**
     * 进行中的任务列表。isRefresh 时先从服务端同步进行中的任务到本地；同步失败时仍回调本地数据，再报告错误
     */
    public void queryTasks(final int statusType, final int sortType, final boolean isRefresh,
                           final DataCallback<List<TaskVO>> callback) {
        // The whole flow is one worker task: an optional server refresh, the local read, then
        // callbacks posted to the main thread.
        handler.post(() -> {
            Exception error = null;
            if (isRefresh) {
                try {
                    List<TaskVO> tasks = TaskManager.getInstance().fetchUnfinished();
                    TaskEntityConverter converter = new TaskEntityConverter();
                    List<TaskEntity> entities = new ArrayList<>();
                    for (TaskVO task : tasks) {
                        entities.add(converter.toEntity(task));
                    }
                    // Besides merging and inserting, upsertAll deletes local rows that are missing
                    // from the fetched list.
                    upsertAll(entities);
                } catch (Exception e) {
                    // A failed fetch or write is kept instead of thrown, so the local read below
                    // still runs.
                    error = e;
                }
            }
            List<TaskVO> result = queryByStatus(statusType, sortType);
            // Because the main handler runs posts in order, onDataReceived always reaches the
            // callback before any onException from the same call.
            deliver(() -> callback.onDataReceived(result));
            if (error != null) {
                deliverError(callback, error);
            }
        });
    }

    /**
     * 已完成任务的一页：结果含 "taskVOList" 与 "isEnd"
     */
    public void getTaskPage(final long offset, final int pageSize, final DataCallback<Map<String, Object>> callback) {
        handler.post(() -> {
            try {
                ValueHolder isEnd = new ValueHolder();
                // Finished tasks are fetched page by page from the server and returned directly;
                // nothing is written to the local table.
                List<TaskVO> tasks = TaskManager.getInstance().fetchFinished((int) offset, pageSize, isEnd);
                Map<String, Object> page = new HashMap<>();
                page.put("taskVOList", tasks);
                // Worked example: with pageSize 20 and 13 tasks returned, isEnd is true even if
                // the holder reports false; a full page of 20 counts as the end only when the
                // holder says so.
                page.put("isEnd", isEnd.get() || tasks.size() < pageSize);
                deliver(() -> callback.onDataReceived(page));
            } catch (Exception e) {
                deliverError(callback, e);
            }
        });
    }

    /**
     * 改完成状态：服务端成功后更新本地
     */
    public void updateTaskStatus(final long taskId, final long firstId, final int status, final DataCallback<Void> callback) {
        handler.post(() -> {
            try {
                // blockingAwait holds the worker thread until the server call completes, so the
                // local status changes only after the server accepts it; on failure the row stays
                // as it was.
                TaskManager.getInstance().updateTaskStatus(taskId, status).blockingAwait();
                updateStatus(taskId, status);
                deliver(() -> callback.onDataReceived(null));
            } catch (Exception e) {
                // Exceptions wrapped by blockingAwait are unwrapped so deliverError can read the
                // code of an underlying AceException.
                deliverError(callback, unwrap(e));
            }
        });
    }

    /**
     * 删除任务：服务端成功后删除本地行
     */
    public void deleteTask(final long taskId, final long firstId, final DataCallback<Void> callback) {
        handler.post(() -> {
            try {
                // The server delete must succeed first; an exception skips the local delete and
                // goes straight to the error callback.
                TaskManager.getInstance().deleteTask(taskId).blockingAwait();
                DaoSession daoSession = DbManager.getInstance().getDaoSession();
                if (daoSession != null) {
                    daoSession.getTaskEntityDao().queryBuilder()
                            .where(TaskEntityDao.Properties.taskId.eq(taskId))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    // Cleared after the delete for the same reason as in deleteById, so cached
                    // entities of the removed task are not returned later.
                    daoSession.clear();
                }
                deliver(() -> callback.onDataReceived(null));
            } catch (Exception e) {
                deliverError(callback, unwrap(e));
            }
        });
    }

    /**
     * blockingAwait 把受检异常包在 RuntimeException 里
     */
    private static Exception unwrap(Exception e) {
        // Returns the cause when it is an Exception and otherwise e itself, so an Error cause or a
        // missing cause leaves e unchanged. Any exception with an Exception cause is unwrapped
        // this way, not only wrappers made by blockingAwait.
        return e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
    }
}
