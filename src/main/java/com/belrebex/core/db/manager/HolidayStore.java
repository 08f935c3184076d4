/*
 * Keeps one holiday row per year: insertHoliday writes it and queryHoliday reads it back with the
 * year as the key. Both do nothing when no session is open.
 */
package com.belrebex.core.db.manager;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.HolidayEntity;
import com.belrebex.core.db.generator.DaoSession;

import io.reactivex.Observable;

/**
 * 节假日，每年一行，holidayId 即年份。
 */
public class HolidayStore {

    /** Emits the stored holidays of the year, or completes without an item when there are none. */
    public Observable<HolidayEntity> queryHoliday(long year) {
        // Observable.create defers the lookup until subscription, so the read runs on whatever
        // scheduler the subscriber picks. A missing session and a missing row both end in a bare
        // completion.
        return Observable.create(emitter -> {
            DaoSession session = DbManager.getInstance().getDaoSession();
            HolidayEntity entity = session == null ? null : session.getHolidayEntityDao().load(year);
            if (entity != null) {
                emitter.onNext(entity);
            }
            emitter.onComplete();
        });
    }

    /**
     * Replaces any row already stored for the same year; a null entity is ignored.
     */
    public void insertHoliday(HolidayEntity entity) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session != null && entity != null) {
            session.getHolidayEntityDao().insertOrReplace(entity);
        }
    }
}
