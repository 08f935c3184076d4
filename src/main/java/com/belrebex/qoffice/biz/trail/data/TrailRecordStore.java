package com.belrebex.qoffice.biz.trail.data;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.TrailRecordEntity;
import com.belrebex.core.db.generator.DaoSession2;
import com.belrebex.core.db.generator.TrailRecordEntityDao;

import io.reactivex.o;
import io.reactivex.q;

import java.util.ArrayList;
import java.util.List;

/**
 * 足迹记录本地数据操作
 */
public class TrailRecordStore {

    /**
     * Rows with the same key are replaced. Returns 0 when no DAO session exists.
     */
    public long insertRecord(TrailRecordEntity trailRecord) {
        DaoSession2 daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return daoSession.getTrailRecordEntityDao().insertOrReplace(trailRecord);
        } else {
            return 0;
        }
    }

    /**
     * Records is required to be non-null.
     */
    public void saveNewRecords(List<TrailRecordEntity> records) {
        DaoSession2 daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            List<TrailRecordEntity> newRecords = new ArrayList<>();
            for (TrailRecordEntity r : records) {
                // A record is inserted only when the lookup on its RecordId and StartTime finds no
                // local row. Duplicates within the input list are checked only against the
                // database, not against each other.
                List<TrailRecordEntity> local = daoSession.getTrailRecordEntityDao().queryBuilder()
                        .a(TrailRecordEntityDao.Properties.RecordId.a(r.getRecordId()),
                                TrailRecordEntityDao.Properties.StartTime.a(r.getStartTime())).d();
                if (CollectionUtils.isEmpty(local)) {
                    newRecords.add(r);
                }
            }
            // All new records are written in one transaction.
            daoSession.getTrailRecordEntityDao().insertInTx(newRecords);
        }
    }

    public o<TrailRecordEntity> getLatestRecord() {
        DaoSession2 daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return o.a((q<TrailRecordEntity>) e -> {
                TrailRecordEntity entity = daoSession.getTrailRecordEntityDao().queryBuilder()
                        .b(TrailRecordEntityDao.Properties.StartTime)
                        .a(1)
                        .e();
                // With no stored record, no entity is passed on and only the final e.a() call is
                // made.
                if (entity != null) {
                    e.a(entity);
                }
                e.a();
            });
        } else {
            // With no DAO session nothing is queried; a bare RuntimeException is used instead.
            return o.a(new RuntimeException());
        }
    }

    public o<List<TrailRecordEntity>> findPendingRecords(long startMillis, int limit) {
        DaoSession2 daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return o.a((q<List<TrailRecordEntity>>) e -> {
                // The query filters on StartTime against startMillis and on Status against 0,
                // orders by StartTime, and passes limit to the builder.
                List<TrailRecordEntity> entities = daoSession.getTrailRecordEntityDao().queryBuilder()
                        .a(TrailRecordEntityDao.Properties.StartTime.f(startMillis),
                                TrailRecordEntityDao.Properties.Status.b(0))
                        .b(TrailRecordEntityDao.Properties.StartTime)
                        .a(limit)
                        .d();
                if (entities != null) {
                    e.a(entities);
                }
                e.a();
            });
        } else {
            return o.a(new RuntimeException());
        }
    }

    public o<TrailRecordEntity> findRecord(long recordId) {
        DaoSession2 daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return o.a((q<TrailRecordEntity>) e -> {
                // Id is the local row key. It is separate from RecordId, which the server assigns
                // in uploadRecord.
                TrailRecordEntity entity = daoSession.getTrailRecordEntityDao().queryBuilder()
                        .a(TrailRecordEntityDao.Properties.Id.a(recordId)).e();
                if (entity != null) {
                    e.a(entity);
                }
                e.a();
            });
        } else {
            return o.a(new RuntimeException());
        }
    }

    public TrailRecordEntity getRecordById(long recordId) {
        DaoSession2 daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return daoSession.getTrailRecordEntityDao().queryBuilder()
                    .a(TrailRecordEntityDao.Properties.Id.a(recordId)).e();
        }
        return null;
    }

    public o<List<TrailRecordEntity>> findUnsyncedRecords() {
        DaoSession2 daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return o.a((q<List<TrailRecordEntity>>) e -> {
                List<TrailRecordEntity> entities = daoSession.getTrailRecordEntityDao().queryBuilder()
                        .a(TrailRecordEntityDao.Properties.Status.a(0))
                        .d();
                if (entities != null) {
                    e.a(entities);
                }
                e.a();
            });
        } else {
            return o.a(new RuntimeException());
        }
    }

    public o<List<TrailRecordEntity>> findRecordsWithoutRemoteId() {
        DaoSession2 daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null) {
            return o.a((q<List<TrailRecordEntity>>) e -> {
                List<TrailRecordEntity> entities = daoSession.getTrailRecordEntityDao().queryBuilder()
                        .a(TrailRecordEntityDao.Properties.RecordId.a(0))
                        .d();
                if (entities != null) {
                    e.a(entities);
                }
                e.a();
            });
        } else {
            return o.a(new RuntimeException());
        }
    }
}
