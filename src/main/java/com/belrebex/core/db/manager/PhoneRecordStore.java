/*
 * Stores conference call records and reads them back as PhoneRecordVo objects. Reads build on
 * newestFirst(), a query ordered by Time descending, and convert rows with toVos, while lookups by
 * seqId use the primary key directly. saveRecords converts the Vos to entities and writes them in
 * one session transaction, optionally emptying the table first. Deletes go by seqId, singly or in
 * batches, or clear the whole table.
 */
package com.belrebex.core.db.manager;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.PhoneRecordEntity;
import com.belrebex.core.db.generator.PhoneRecordEntityDao;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话会议通话记录的存取，键为服务端的记录序号 seqId。没有打开的数据库时查询返回空表或 null。
 */
public class PhoneRecordStore {

    /**
     * Looked up on every call, so the store follows whichever session DbManager currently holds.
     * It is null when none is open.
     */
    private static PhoneRecordEntityDao dao() {
        DaoSession session = DbManager.getInstance().getDaoSession();
        return session == null ? null : session.getPhoneRecordEntityDao();
    }

    private static List<PhoneRecordVo> toVos(List<PhoneRecordEntity> entities) {
        List<PhoneRecordVo> result = new ArrayList<>();
        for (PhoneRecordEntity entity : entities) {
            PhoneRecordVo vo = new PhoneRecordVo();
            vo.setFromDb(entity);
            result.add(vo);
        }
        return result;
    }

    private static QueryBuilder<PhoneRecordEntity> newestFirst() {
        PhoneRecordEntityDao dao = dao();
        // Returns null rather than a builder when no database is open, and each caller checks for
        // that before adding conditions.
        return dao == null ? null : dao.queryBuilder().orderDesc(PhoneRecordEntityDao.Properties.Time);
    }

    /** Every record, newest first. */
    public List<PhoneRecordVo> queryAll() {
        QueryBuilder<PhoneRecordEntity> builder = newestFirst();
        return builder == null ? new ArrayList<>() : toVos(builder.list());
    }

    /** The newest record, or null. */
    public PhoneRecordVo queryLatest() {
        QueryBuilder<PhoneRecordEntity> builder = newestFirst();
        // limit(1) keeps the query to the single newest row instead of loading the whole table.
        List<PhoneRecordVo> list = builder == null ? new ArrayList<>() : toVos(builder.limit(1).list());
        return list.isEmpty() ? null : list.get(0);
    }

    /** The record with this seqId as a list of at most one. */
    public List<PhoneRecordVo> queryBySeqId(long seqId) {
        PhoneRecordEntityDao dao = dao();
        // Loads by primary key. Wrapping the row in a list gives callers the same shape as the
        // other queries.
        PhoneRecordEntity entity = dao == null ? null : dao.load(seqId);
        List<PhoneRecordEntity> list = new ArrayList<>();
        if (entity != null) {
            list.add(entity);
        }
        return toVos(list);
    }

    /** The records of the same members (md5Tag), day and type, newest first. */
    public List<PhoneRecordVo> queryNormalRecords(String md5Tag, String date, int type) {
        return querySame(md5Tag, date, type);
    }

    /** Same as queryNormalRecords; the group calls are told apart by their type. */
    public List<PhoneRecordVo> queryGroupRecords(String md5Tag, String date, int type) {
        return querySame(md5Tag, date, type);
    }

    private List<PhoneRecordVo> querySame(String md5Tag, String date, int type) {
        QueryBuilder<PhoneRecordEntity> builder = newestFirst();
        if (builder == null) {
            return new ArrayList<>();
        }
        // A null md5Tag or date matches rows where that column is NULL, since an SQL equality with
        // NULL matches nothing. Example: (null, "d", 2) returns the rows with no tag, date d and
        // type 2.
        return toVos(builder.where(
                md5Tag == null ? PhoneRecordEntityDao.Properties.Md5Tag.isNull()
                        : PhoneRecordEntityDao.Properties.Md5Tag.eq(md5Tag),
                date == null ? PhoneRecordEntityDao.Properties.Date.isNull()
                        : PhoneRecordEntityDao.Properties.Date.eq(date),
                PhoneRecordEntityDao.Properties.Type.eq(type)).list());
    }

    /**
     * Stores the records. With clear every stored record is dropped first. With replace new records
     * are inserted and stored ones overwritten; without it only records already stored are updated.
     */
    public void saveRecords(List<PhoneRecordVo> records, boolean clear, boolean replace) {
        PhoneRecordEntityDao dao = dao();
        if (dao == null || records == null) {
            return;
        }
        List<PhoneRecordEntity> entities = new ArrayList<>();
        for (PhoneRecordVo record : records) {
            // All records are converted before the transaction starts, so an exception from
            // getFromDb ends the call before anything is deleted.
            entities.add(record.getFromDb());
        }
        // All steps share one transaction, so a clear followed by a failing write is rolled back
        // and the old records stay.
        dao.getSession().runInTx(() -> {
            if (clear) {
                dao.deleteAll();
            }
            if (replace) {
                dao.insertOrReplaceInTx(entities);
            } else {
                // updateInTx only changes rows whose seqId is already stored, and records missing
                // from the table are not added. So clear with replace false ends with an empty
                // table.
                dao.updateInTx(entities);
            }
        });
    }

    public void deleteRecords(List<PhoneRecordVo> records) {
        List<Long> seqIds = new ArrayList<>();
        if (records != null) {
            for (PhoneRecordVo record : records) {
                // Only each record's seqId is used for the delete.
                seqIds.add(record.seqId);
            }
        }
        // An empty list is passed on as well; deleteBySeqIds skips it.
        deleteBySeqIds(seqIds);
    }

    public void deleteBySeqId(long seqId) {
        PhoneRecordEntityDao dao = dao();
        if (dao != null) {
            dao.deleteByKey(seqId);
        }
    }

    public void deleteBySeqIds(List<Long> seqIds) {
        PhoneRecordEntityDao dao = dao();
        if (dao != null && seqIds != null && !seqIds.isEmpty()) {
            // All keys are deleted in one transaction.
            dao.deleteByKeyInTx(seqIds);
        }
    }

    public void clearAll() {
        PhoneRecordEntityDao dao = dao();
        if (dao != null) {
            dao.deleteAll();
        }
    }
}
