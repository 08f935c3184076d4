/*
 * Persists and queries rolodex cards, business cards and rolodex groups through the greenDAO
 * session that DbManager holds. Every write is posted to the handler given at construction, so
 * writes run one after another on that handler's thread in post order, and the calling method
 * returns before they happen. Reads run synchronously on the caller's thread and may not yet see
 * writes still queued. Each operation fetches the session anew and does nothing when it is null.
 * Reads then return an empty list, null or an absent Optional, depending on the method.
 */
package com.belrebex.qoffice.biz.rolodex.store;

import android.os.Handler;

import com.google.common.base.Optional;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.RolodexGroupEntity;
import com.belrebex.core.db.generator.BCardInfo;
import com.belrebex.core.db.generator.BCradInfoDao;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.RolodexGroupEntityDao;
import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.core.db.generator.RolodexInfoDao;
import com.belrebex.qoffice.biz.rolodex.data.UploadStatus;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfoVo;
import com.belrebex.qoffice.biz.rolodex.util.CardConverter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.WhereCondition;

public class RolodexDataStore {
    /**
     * Its thread runs every write, which serializes them.
     */
    private Handler handler;

    public RolodexDataStore(Handler handler) {
        this.handler = handler;
    }

    /**
     * insertOrReplace overwrites an existing row with the same primary key instead of failing.
     */
    public void saveRolodexInfo(final RolodexInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession ds = DbManager.getInstance().getDaoSession();
                if(ds != null)
                    ds.getRolodexInfoDao().insertOrReplaceInTx(info) ;
            }
        });
    }

    public void saveBCards(final List<BCardInfo> bCards) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession ds = DbManager.getInstance().getDaoSession() ;
                if(ds != null) {
                    // keep only cards that failed or are still uploading, then save the new ones
                    ds.getBCardInfoDao().queryBuilder().where(BCradInfoDao.Properties.uploadStatus.notEq(UploadStatus.upload_failed.toString()), BCradInfoDao.Properties.uploadStatus.notEq(UploadStatus.upload.toString())).buildDelete().executeDeleteWithoutDetachingEntities();
                    // Runs after the delete in the same posted task, so a new card sharing a
                    // primary key with a kept failed or uploading card replaces it.
                    ds.getBCardInfoDao().insertOrReplaceInTx(bCards);
                }
            }
        });
    }

    /**
     * Clearing the table and inserting the list are two separate steps, so a read on another
     * thread between them can see an empty table.
     */
    public void replaceRolodexInfos(final List<RolodexInfo> infos) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession ds = DbManager.getInstance().getDaoSession() ;
                if(ds != null) {
                    ds.getRolodexInfoDao().deleteAll();
                    ds.getRolodexInfoDao().insertOrReplaceInTx(infos);
                }
            }
        });
    }

    public void saveBCard(final BCardInfo bCard) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession ds = DbManager.getInstance().getDaoSession() ;
                if(ds != null) {
                    ds.getBCardInfoDao().insertOrReplaceInTx(bCard);
                }
            }
        });
    }

    /**
     * The caller supplies the LIKE pattern, wildcards included. A row matches on name or phone,
     * and a '%' or '_' inside the keyword also acts as a wildcard.
     */
    public List<RolodexInfo> searchRolodexInfos(String str) {

        DaoSession ds = DbManager.getInstance().getDaoSession() ;
        List<RolodexInfo> results = new ArrayList<>() ;
        if(ds != null) {
            Query<RolodexInfo> builder = ds.getRolodexInfoDao().queryBuilder().whereOr(RolodexInfoDao.Properties.name.like(str), RolodexInfoDao.Properties.phone.like(str), new WhereCondition[0]).build();
            List<RolodexInfo> list = builder.list();
            if(list != null && list.size() > 0) {
                results.addAll(list) ;
            }
        }
        return results ;
    }

    /**
     * Sorted by sortOrder ascending; returns an empty list when there is no session.
     */
    public List<RolodexInfo> getAllRolodexInfos() {
        DaoSession ds = DbManager.getInstance().getDaoSession() ;
        List<RolodexInfo> infos = new ArrayList<>() ;
        if(ds != null) {
            Query<RolodexInfo> builder = ds.getRolodexInfoDao().queryBuilder().orderAsc(RolodexInfoDao.Properties.sortOrder).build() ;
            List<RolodexInfo> list = builder.list();
            infos = list;
        }
        return infos ;
    }

    /**
     * Sorted oldest first by creation time; returns null rather than an empty list when there is
     * no session, so callers must check.
     */
    public List<BCardInfo> getAllBCards() {
        if(DbManager.getInstance().getDaoSession() != null) {
            return DbManager.getInstance().getDaoSession().getBCardInfoDao().queryBuilder().orderAsc(BCradInfoDao.Properties.createTime).build().list();
        }
        return null ;

    }

    /**
     * Returns only cards whose status string equals upload_succeed; returns null when there is no
     * session.
     */
    public List<BCardInfo> getUploadSucceededBCards() {
        if(DbManager.getInstance().getDaoSession() != null) {
            return DbManager.getInstance().getDaoSession().getBCardInfoDao().queryBuilder().where(BCradInfoDao.Properties.uploadStatus.eq((Object) UploadStatus.upload_succeed.toString()), new WhereCondition[0]).build().list();
        }
        return null ;

    }

    /**
     * Finds the first card with the given rolodexId and converts it to a view object, returning
     * null when there is none or no session. The query runs twice, once for the size check and
     * once for the row.
     */
    public RolodexInfoVo getRolodexInfoVoByKey(String key) {
        DaoSession ds = DbManager.getInstance().getDaoSession() ;
        RolodexInfo result = null;
        if(ds != null) {
            Query<RolodexInfo> builder = ds.getRolodexInfoDao().queryBuilder().where(RolodexInfoDao.Properties.rolodexId.eq((Object) key), new WhereCondition[0]).build();
            if(builder.list().size() > 0) {
                result = builder.list().get(0) ;
            }
        }
        if(result != null) {
            return CardConverter.toRolodexInfoVo(result) ;
        } else {
            return null ;
        }
    }


    /**
     * Returns the first business card with this key, or null when there is none or no session.
     */
    public BCardInfo findBCardByKey(String key) {
        BCardInfo result = null ;
        DaoSession ds = DbManager.getInstance().getDaoSession() ;
        if(ds != null) {
            Query<BCardInfo> query = ds.getBCardInfoDao().queryBuilder().where(BCradInfoDao.Properties.key.eq((Object) key), new WhereCondition[0]).build() ;
            if(query.list().size() > 0) result = query.list().get(0) ;
        }
        return result ;
    }

    /**
     * Deletes by the entity's primary key.
     */
    public void deleteBCard(final BCardInfo bCard) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession ds = DbManager.getInstance().getDaoSession() ;
                if(ds != null) ds.getBCardInfoDao().delete(bCard) ;
            }
        });
    }

    public void deleteRolodexInfo(final String rolodexId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession ds = DbManager.getInstance().getDaoSession() ;
                if(ds != null) {
                    ds.getRolodexInfoDao().queryBuilder().where(RolodexInfoDao.Properties.rolodexId.eq((Object) rolodexId), new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
                }
            }
        });
    }

    /**
     * Deletes every card whose rolodexId is in the list, in a single statement.
     */
    public void deleteRolodexInfos(final List<String> rolodexIds) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession ds = DbManager.getInstance().getDaoSession() ;
                if(ds != null) {
                    ds.getRolodexInfoDao().queryBuilder().where(RolodexInfoDao.Properties.rolodexId.in(rolodexIds), new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();

                }
            }
        });
    }

    public void linkRolodexInfosToGroup(final List<String> rolodexIds, final Long groupId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession ds = DbManager.getInstance().getDaoSession() ;
                if(ds != null) {


                    // sets the group column for each listed card
                    StringBuilder update = new StringBuilder();
                    // Builds an UPDATE that sets the group column where the rolodexId column
                    // equals a bound value, once, and reuses it for each id.
                    update.append(SqlUtils.createSqlUpdate("ROLODEX_INFO", new String[]{RolodexInfoDao.Properties.groupId.columnName}, new String[]{RolodexInfoDao.Properties.rolodexId.columnName}));


                    for (int i = 0 ; i < rolodexIds.size() ; i++) {
                        // groupId is bound as text, so a null groupId binds the string "null".
                        // Each id runs as its own statement, not within one transaction.
                        ds.getRolodexInfoDao().getDatabase().execSQL(update.toString(),  (Object[])(new String[]{groupId + "", rolodexIds.get(i)}));
                    }


                    // The raw SQL bypasses the DAO's entity cache, so the cache is cleared to keep
                    // cached cards from returning the old group.
                    ds.clearCache();
                }
            }
        });
    }

    /**
     * Clears the group table and then inserts, in two steps like replaceRolodexInfos.
     */
    public void replaceGroups(final List<RolodexGroupEntity> groups) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession ds = DbManager.getInstance().getDaoSession() ;
                if(ds != null) {
                    ds.getRolodexGroupEntityDao().deleteAll();
                    ds.getRolodexGroupEntityDao().insertOrReplaceInTx(groups);
                }
            }
        });
    }

    public void saveGroup(final long groupId, final String groupName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                RolodexGroupEntity entity = new RolodexGroupEntity(null, groupId, groupName) ;
                DaoSession ds = DbManager.getInstance().getDaoSession() ;
                if(ds != null) {
                    ds.getRolodexGroupEntityDao().insertOrReplace(entity);
                }
            }
        });
    }

    public void deleteGroup(final long groupId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession ds = DbManager.getInstance().getDaoSession() ;
                if(ds != null) {
                    // Removes every group row with this groupId.
                    ds.getRolodexGroupEntityDao().queryBuilder().where(RolodexGroupEntityDao.Properties.groupId.eq(groupId), new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
                }
            }
        });
    }

    /**
     * Leaves out rows with a null groupId; returns null rather than an empty list when there is no
     * session.
     */
    public List<RolodexGroupEntity> getAllGroups() {
        DaoSession ds = DbManager.getInstance().getDaoSession() ;
        List<RolodexGroupEntity> groups = null ;
        if(ds != null) {
            Query<RolodexGroupEntity> query = ds.getRolodexGroupEntityDao().queryBuilder().where(RolodexGroupEntityDao.Properties.groupId.isNotNull(), new WhereCondition[0]).build() ;
            if(query != null) groups = query.list() ;
        }

        return groups ;
    }



    /**
     * The query is deferred: nothing runs until subscription, and each subscription queries again
     * on the subscribing thread. It takes the first card whose pipe-delimited groupIds contains
     * the keyword, so keyword "7" matches "|3|7|". It emits one Optional, absent when nothing
     * matches, and then completes.
     */
    public Observable<Optional<RolodexInfo>> searchRolodexInfosRx(final String keyword) {
        return Observable.create((ObservableOnSubscribe<Optional<RolodexInfo>>) emitter -> {
            DaoSession ds = DbManager.getInstance().getDaoSession() ;
            RolodexInfo info = null ;
            if(ds != null) {
                info = ds.getRolodexInfoDao().queryBuilder().where(RolodexInfoDao.Properties.groupIds.like("%|" + keyword + "|%"), new WhereCondition[0]).limit(1).unique();

            }
            emitter.onNext(Optional.fromNullable(info));
            emitter.onComplete();
        });
    }


}
