package com.belrebex.qoffice.biz.rolodex.store;

import android.os.Handler;

import com.a.a.b_2;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.RolodexGroupEntity;
import com.belrebex.core.db.generator.BCardInfo;
import com.belrebex.core.db.generator.BCradInfoDao;
import com.belrebex.core.db.generator.DaoSession2;
import com.belrebex.core.db.generator.RolodexGroupEntityDao;
import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.core.db.generator.RolodexInfoDao;
import com.belrebex.qoffice.biz.rolodex.bean.UploadStatus;
import com.belrebex.qoffice.biz.rolodex.model.RolodexInfoVo;
import com.belrebex.qoffice.biz.rolodex.util.CardConverter;

import io.reactivex.o;
import io.reactivex.q;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Keeps card, rolodex and group rows. Writes are posted to the handler given here, so they run in
 * post order on its thread and return before anything is written. Reads run on the caller's
 * thread. Every method does nothing when the DAO session is null.
 */
public class RolodexDataStore {
    private Handler handler;

    public RolodexDataStore(Handler handler) {
        this.handler = handler;
    }

    /**
     * Queued insert-or-replace, so a row whose key already exists is overwritten.
     */
    public void saveRolodexInfo(final RolodexInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession2 ds = DbManager.getInstance().getDaoSession2();
                if(ds != null)
                    ds.getRolodexInfoDao().insertOrReplaceInTx(info) ;
            }
        });
    }

    public void saveBCards(final List<BCardInfo> bCards) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession2 ds = DbManager.getInstance().getDaoSession2() ;
                if(ds != null) {
                    // keep only cards that failed or are still uploading, then save the new ones
                    ds.getBCardInfoDao().queryBuilder().where(BCradInfoDao.Properties.uploadStatus.b(UploadStatus.upload_failed), BCradInfoDao.Properties.uploadStatus.b(UploadStatus.upload)).b().c();
                    ds.getBCardInfoDao().insertOrReplaceInTx(bCards);
                }
            }
        });
    }

    /**
     * Replaces the whole table: all rows are removed before the list is inserted, so rows not in
     * the list are gone afterwards. An empty list leaves the table empty.
     */
    public void replaceRolodexInfos(final List<RolodexInfo> infos) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession2 ds = DbManager.getInstance().getDaoSession2() ;
                if(ds != null) {
                    ds.getRolodexInfoDao().deleteAll();
                    ds.getRolodexInfoDao().insertOrReplaceInTx(infos);
                }
            }
        });
    }

    /**
     * Queued insert-or-replace of a single card. An existing card with the same key is
     * overwritten.
     */
    public void saveBCard(final BCardInfo bCard) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession2 ds = DbManager.getInstance().getDaoSession2() ;
                if(ds != null) {
                    ds.getBCardInfoDao().insertOrReplaceInTx(bCard);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread. str is used as given, so callers add their own wildcards, as
     * queryMatches does with "%keyword%". Always returns a new list, empty when there is no
     * session or no match.
     */
    public List<RolodexInfo> searchRolodexInfos(String str) {

        DaoSession2 ds = DbManager.getInstance().getDaoSession2() ;
        List<RolodexInfo> results = new ArrayList<>() ;
        if(ds != null) {
            Query<RolodexInfo> builder = ds.getRolodexInfoDao().queryBuilder().where(RolodexInfoDao.Properties.name.a(str), new WhereCondition[0]).a();
            List<RolodexInfo> list = builder.c();
            if(list != null && list.size() > 0) {
                results.addAll(list) ;
            }
        }
        return results ;
    }

    /**
     * Returns the query's own list rather than a copy. The new empty list is returned only when
     * there is no session.
     */
    public List<RolodexInfo> getAllRolodexInfos() {
        DaoSession2 ds = DbManager.getInstance().getDaoSession2() ;
        List<RolodexInfo> infos = new ArrayList<>() ;
        if(ds != null) {
            Query<RolodexInfo> builder = ds.getRolodexInfoDao().queryBuilder().b(RolodexInfoDao.Properties.sortOrder).a() ;
            List<RolodexInfo> list = builder.c();
            infos = list;
        }
        return infos ;
    }

    /**
     * Returns null, not an empty list, when there is no session, so callers must check.
     */
    public List<BCardInfo> getAllBCards() {
        if(DbManager.getInstance().getDaoSession2() != null) {
            return DbManager.getInstance().getDaoSession2().getBCardInfoDao().queryBuilder().b(BCradInfoDao.Properties.createTime).a().c();
        }
        return null ;

    }

    /**
     * Returns null when there is no session. The status is compared by its toString form.
     */
    public List<BCardInfo> getUploadSucceededBCards() {
        if(DbManager.getInstance().getDaoSession2() != null) {
            return DbManager.getInstance().getDaoSession2().getBCardInfoDao().queryBuilder().where(BCradInfoDao.Properties.uploadStatus.a((Object) UploadStatus.upload_succeed.toString()), new WhereCondition[0]).a().c();
        }
        return null ;

    }

    /**
     * Null when there is no session or no row has this rolodexId. When several rows share the id,
     * only the first is converted.
     */
    public RolodexInfoVo getRolodexInfoVoByKey(String key) {
        DaoSession2 ds = DbManager.getInstance().getDaoSession2() ;
        RolodexInfo result = null;
        if(ds != null) {
            Query<RolodexInfo> builder = ds.getRolodexInfoDao().queryBuilder().where(RolodexInfoDao.Properties.rolodexId.a((Object) key), new WhereCondition[0]).a();
            if(builder.c().size() > 0) {
                result = builder.c().get(0) ;
            }
        }
        if(result != null) {
            return CardConverter.toRolodexInfoVo(result) ;
        } else {
            return null ;
        }
    }


    /**
     * Null when there is no session or no card has this key. Only the first match is returned.
     */
    public BCardInfo findBCardByKey(String key) {
        BCardInfo result = null ;
        DaoSession2 ds = DbManager.getInstance().getDaoSession2() ;
        if(ds != null) {
            Query<BCardInfo> query = ds.getBCardInfoDao().queryBuilder().where(BCradInfoDao.Properties.key.a((Object) key), new WhereCondition[0]).a() ;
            if(query.c().size() > 0) result = query.c().get(0) ;
        }
        return result ;
    }

    /**
     * Queued, so the card is still readable until the handler runs this task.
     */
    public void deleteBCard(final BCardInfo bCard) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession2 ds = DbManager.getInstance().getDaoSession2() ;
                if(ds != null) ds.getBCardInfoDao().delete(bCard) ;
            }
        });
    }

    /**
     * Queued. Rows are matched by rolodexId.
     */
    public void deleteRolodexInfo(final String rolodexId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession2 ds = DbManager.getInstance().getDaoSession2() ;
                if(ds != null) {
                    ds.getRolodexInfoDao().queryBuilder().where(RolodexInfoDao.Properties.rolodexId.a((Object) rolodexId), new WhereCondition[0]).b().c();
                }
            }
        });
    }

    /**
     * Queued. Takes the whole id list in one condition rather than one query per id.
     */
    public void deleteRolodexInfos(final List<String> rolodexIds) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession2 ds = DbManager.getInstance().getDaoSession2() ;
                if(ds != null) {
                    ds.getRolodexInfoDao().queryBuilder().where(RolodexInfoDao.Properties.rolodexId.a(rolodexIds), new WhereCondition[0]).b().c();

                }
            }
        });
    }

    /**
     * Runs one UPDATE per id. groupId is bound as its decimal string, so a null groupId is written
     * as the text "null".
     */
    public void linkRolodexInfosToGroup(final List<String> rolodexIds, final Long groupId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession2 ds = DbManager.getInstance().getDaoSession2() ;
                if(ds != null) {


                    // sets the group column for each listed card
                    StringBuilder update = new StringBuilder();
                    // The statement is built once and bound per id: the first placeholder is the
                    // group column and the second is the rolodexId key.
                    update.append(SqlUtils.createSqlUpdate("ROLODEX_INFO", new String[]{RolodexInfoDao.Properties.groupId.e}, new String[]{RolodexInfoDao.Properties.rolodexId.e}));


                    for (int i = 0 ; i < rolodexIds.size() ; i++) {
                        ds.getRolodexInfoDao().getDatabase().execSQL(update.toString(),  (Object[])(new String[]{groupId + "", rolodexIds.get(i)}));
                    }


                    // The raw SQL bypasses the DAO's entity cache. Clearing it makes later loads
                    // read the new group column instead of stale cached objects.
                    ds.clearCache();
                }
            }
        });
    }

    /**
     * Same full replacement as replaceRolodexInfos: rows absent from the list are dropped.
     */
    public void replaceGroups(final List<RolodexGroupEntity> groups) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DaoSession2 ds = DbManager.getInstance().getDaoSession2() ;
                if(ds != null) {
                    ds.getRolodexGroupEntityDao().deleteAll();
                    ds.getRolodexGroupEntityDao().insertOrReplaceInTx(groups);
                }
            }
        });
    }

    /**
     * Queued insert-or-replace of one group built from the id and name.
     */
    public void saveGroup(final long groupId, final String groupName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                RolodexGroupEntity entity = new RolodexGroupEntity(null, groupId, groupName) ;
                DaoSession2 ds = DbManager.getInstance().getDaoSession2() ;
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
                DaoSession2 ds = DbManager.getInstance().getDaoSession2() ;
                if(ds != null) {
                    ds.getRolodexGroupEntityDao().queryBuilder().where(RolodexGroupEntityDao.Properties.groupId.a(groupId), new WhereCondition[0]).b().c();
                }
            }
        });
    }

    /**
     * Returns null, not an empty list, when there is no session.
     */
    public List<RolodexGroupEntity> getAllGroups() {
        DaoSession2 ds = DbManager.getInstance().getDaoSession2() ;
        List<RolodexGroupEntity> groups = null ;
        if(ds != null) {
            Query<RolodexGroupEntity> query = ds.getRolodexGroupEntityDao().queryBuilder().where(RolodexGroupEntityDao.Properties.groupId.b(), new WhereCondition[0]).a() ;
            if(query != null) groups = query.c() ;
        }

        return groups ;
    }



    /**
     * Emits exactly one value and then completes. info stays null when there is no session or no
     * row fits.
     */
    public o<b_2<RolodexInfo>> searchRolodexInfosRx(final String keyword) {
        return o.a((q<b_2<RolodexInfo>>) emitter -> {
            DaoSession2 ds = DbManager.getInstance().getDaoSession2() ;
            RolodexInfo info = null ;
            if(ds != null) {
                // The pattern pins the keyword between '|' separators. For example, keyword 3
                // gives "%|3|%", which fits "|1|3|" but not "|13|".
                info = ds.getRolodexInfoDao().queryBuilder().where(RolodexInfoDao.Properties.groupIds.a("%|" + keyword + "|%"), new WhereCondition[0]).e();

            }
            emitter.a(b_2.b(info));
            emitter.a();
        });
    }


}
