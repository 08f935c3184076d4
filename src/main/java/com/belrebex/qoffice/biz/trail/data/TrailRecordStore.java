/*
 * Stores and queries trail records in the local database through the DbManager DAO session. Every
 * method fetches the session at call time. With no session, the synchronous methods return 0,
 * return null or do nothing, and the Observable methods return an error Observable holding a plain
 * RuntimeException. The Observable queries run when subscribed, on the subscriber's thread, and a
 * single-record lookup that finds nothing completes without emitting. Records are matched by local
 * Id or server RecordId, or filtered by Status and StartTime.
 */
package com.belrebex.qoffice.biz.trail.data;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.TrailRecordEntity;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.TrailRecordEntityDao;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 足迹记录本地数据操作
 */
public class TrailRecordStore {

    /**
     * insertOrReplace replaces any stored row with the same key and returns the row ID; 0 is
     * returned when no session is available.
     */
    public long insertRecord(TrailRecordEntity trailRecord) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return daoSession.getTrailRecordEntityDao().insertOrReplace(trailRecord);
        } else {
            return 0;
        }
    }

    /**
     * Skips each record whose RecordId and StartTime pair already exists in the database, then
     * inserts the rest in one transaction. The check runs one query per record and compares only
     * with stored rows, not with other records in the same list. With no session, the list is
     * ignored.
     */
    public void saveNewRecords(List<TrailRecordEntity> records) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<TrailRecordEntity> newRecords = new ArrayList<>();
            for (TrailRecordEntity r : records) {
                List<TrailRecordEntity> local = daoSession.getTrailRecordEntityDao().queryBuilder()
                        .where(TrailRecordEntityDao.Properties.RecordId.eq(r.getRecordId()),
                                TrailRecordEntityDao.Properties.StartTime.eq(r.getStartTime())).list();
                if (CollectionUtils.isEmpty(local)) {
                    newRecords.add(r);
                }
            }
            daoSession.getTrailRecordEntityDao().insertInTx(newRecords);
        }
    }

    /**
     * The session is captured when this method is called, not when the Observable is subscribed;
     * the query picks the record with the newest StartTime.
     */
    public Observable<TrailRecordEntity> getLatestRecord() {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return Observable.create((ObservableOnSubscribe<TrailRecordEntity>) e -> {
                TrailRecordEntity entity = daoSession.getTrailRecordEntityDao().queryBuilder()
                        .orderDesc(TrailRecordEntityDao.Properties.StartTime)
                        .limit(1)
                        .unique();
                // With no stored record, no entity is passed on and only the final e.onComplete() call is
                // made.
                if (entity != null) {
                    e.onNext(entity);
                }
                e.onComplete();
            });
        } else {
            return Observable.error(new RuntimeException());
        }
    }

    /**
     * Returns up to limit records with StartTime at or before startMillis and a Status other than
     * 0, newest first. An empty match still emits an empty list before completing.
     */
    public Observable<List<TrailRecordEntity>> findPendingRecords(long startMillis, int limit) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return Observable.create((ObservableOnSubscribe<List<TrailRecordEntity>>) e -> {
                List<TrailRecordEntity> entities = daoSession.getTrailRecordEntityDao().queryBuilder()
                        .where(TrailRecordEntityDao.Properties.StartTime.le(startMillis),
                                TrailRecordEntityDao.Properties.Status.notEq(0))
                        .orderDesc(TrailRecordEntityDao.Properties.StartTime)
                        .limit(limit)
                        .list();
                if (entities != null) {
                    e.onNext(entities);
                }
                e.onComplete();
            });
        } else {
            return Observable.error(new RuntimeException());
        }
    }

    /**
     * Looks up by the local primary key Id, not by the server RecordId.
     */
    public Observable<TrailRecordEntity> findRecord(long recordId) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return Observable.create((ObservableOnSubscribe<TrailRecordEntity>) e -> {
                TrailRecordEntity entity = daoSession.getTrailRecordEntityDao().queryBuilder()
                        .where(TrailRecordEntityDao.Properties.Id.eq(recordId)).unique();
                if (entity != null) {
                    e.onNext(entity);
                }
                e.onComplete();
            });
        } else {
            return Observable.error(new RuntimeException());
        }
    }

    /**
     * Synchronous counterpart of findRecord. It returns null both when nothing matches and when no
     * session exists.
     */
    public TrailRecordEntity getRecordById(long recordId) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return daoSession.getTrailRecordEntityDao().queryBuilder()
                    .where(TrailRecordEntityDao.Properties.Id.eq(recordId)).unique();
        }
        return null;
    }

    /**
     * Emits every record whose Status is 0 as one list, with no limit and no explicit ordering.
     */
    public Observable<List<TrailRecordEntity>> findUnsyncedRecords() {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return Observable.create((ObservableOnSubscribe<List<TrailRecordEntity>>) e -> {
                List<TrailRecordEntity> entities = daoSession.getTrailRecordEntityDao().queryBuilder()
                        .where(TrailRecordEntityDao.Properties.Status.eq(0))
                        .list();
                if (entities != null) {
                    e.onNext(entities);
                }
                e.onComplete();
            });
        } else {
            return Observable.error(new RuntimeException());
        }
    }

    /**
     * Selects records whose RecordId is still 0; TrailCloudClient.uploadRecord sets RecordId from
     * the server only when an upload succeeds.
     */
    public Observable<List<TrailRecordEntity>> findRecordsWithoutRemoteId() {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return Observable.create((ObservableOnSubscribe<List<TrailRecordEntity>>) e -> {
                List<TrailRecordEntity> entities = daoSession.getTrailRecordEntityDao().queryBuilder()
                        .where(TrailRecordEntityDao.Properties.RecordId.eq(0))
                        .list();
                if (entities != null) {
                    e.onNext(entities);
                }
                e.onComplete();
            });
        } else {
            return Observable.error(new RuntimeException());
        }
    }
}
