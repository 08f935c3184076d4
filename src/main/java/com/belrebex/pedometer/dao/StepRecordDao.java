/*
 * Singleton that stores and loads step records, each keyed by a long time value, through the DAO
 * session that DbManager provides. Both methods do nothing when DbManager has no session, so
 * DbManager.init must have run before any data is stored or found.
 */
package com.belrebex.pedometer.dao;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.Steps;

public class StepRecordDao {
    private static StepRecordDao instance = null;

    /**
     * Double-checked creation: the lock is taken only while instance is still null, and the second
     * check stops two racing threads from each building an instance.
     */
    public static StepRecordDao getInstance() {
        if (instance == null) {
            synchronized (StepRecordDao.class) {
                if (instance == null) {
                    instance = new StepRecordDao();
                }
            }
        }
        return instance;
    }

    /**
     * The time doubles as the primary key, and insertOrReplace overwrites any record with the same
     * id, so saving twice for one time keeps only the last steps and target.
     */
    public void saveSteps(long time, int steps, int target) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session != null) {
            Steps record = new Steps();
            record.setId(time);
            record.setStepCount(steps);
            record.setTarget(target);
            session.getStepsDao().insertOrReplace(record);
        }
    }

    /**
     * Returns null both when no session exists and when no record has this time as its id; callers
     * cannot tell these two cases apart.
     */
    public Steps loadSteps(long time) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session != null) {
            Steps record = session.getStepsDao().load(time);
            if (record != null) {
                return record;
            }
        }
        return null;
    }

}
