/*
 * Each method wraps synchronous CollectClient calls in an Rx create block. Work goes ahead only
 * when isThereInternetConnection, given the emitter, returns true. A return code of 0 counts as
 * success, and any other code becomes an AceException. The local cache is written only after the
 * server succeeds. When there is no DAO, the cache step is skipped and the call still completes.
 */
package com.belrebex.qoffice.biz.collection;

import com.belrebex.component.aace.callback.BytesCallback;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.CollectionEntity;
import com.belrebex.core.db.generator.CollectionEntityDao;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.collect.CollectClient;
import com.belrebex.protocol.collect.CollectInfo;
import com.belrebex.qoffice.biz.collection.model.CollectionVo;
import com.belrebex.qoffice.biz.collection.model.mapper.CollectionMapper;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏：服务端 Collect 接口，本地 COLLECTION_ENTITY 表作为缓存
 */
public class CollectionService extends NetworkChecker {

    /**
     * 收藏一条内容：先提交服务端，成功后写入本地
     */
    public Completable collect(CollectionVo vo) {
        // When isThereInternetConnection returns false, this body emits nothing itself.
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                int code = CollectClient.get().addInfo(CollectionMapper.INSTANCE.vo2Ace(vo));
                if (code == 0) {
                    CollectionEntityDao dao = getDao();
                    if (dao != null) {
                        // insertOrReplace overwrites a cached row with the same key instead of
                        // failing on a re-collect.
                        dao.insertOrReplace(CollectionMapper.INSTANCE.vo2Db(vo));
                    }
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * 先发出本地缓存，再发出服务端的全部收藏(按收藏时间倒序)并替换缓存
     */
    public Observable<List<CollectionVo>> loadCollections() {
        // concat subscribes to remote only after local completes, so a subscriber gets the cache
        // first and the server list second.
        Observable<List<CollectionVo>> local = Observable.create((ObservableOnSubscribe<List<CollectionVo>>) emitter -> {
            emitter.onNext(loadLocal());
            emitter.onComplete();
        });
        Observable<List<CollectionVo>> remote = Observable.create((ObservableOnSubscribe<List<CollectionVo>>) emitter -> {
            if (isThereInternetConnection(emitter)) {
                ArrayList<CollectInfo> infos = new ArrayList<>();
                // getData fills infos in place; only its return code decides success.
                int code = CollectClient.get().getData(0, System.currentTimeMillis(), infos, new BytesCallback());
                if (code == 0) {
                    List<CollectionEntity> entities = new ArrayList<>();
                    for (CollectInfo info : infos) {
                        // Each protocol item goes to a view model and then to an entity, the same
                        // form collect() caches.
                        entities.add(CollectionMapper.INSTANCE.vo2Db(CollectionMapper.INSTANCE.ace2Vo(info)));
                    }
                    CollectionEntityDao dao = getDao();
                    if (dao != null) {
                        // The table is cleared before the insert, so rows the server no longer
                        // returns drop out of the cache.
                        dao.deleteAll();
                        dao.insertOrReplaceInTx(entities);
                    }
                    // Re-reads the table so the second list has loadLocal's newest-first order;
                    // with no DAO it emits an empty list.
                    emitter.onNext(loadLocal());
                    emitter.onComplete();
                } else {
                    // Arrives after the cached list has already been emitted, so a subscriber can
                    // get onNext and then onError.
                    emitter.onError(new AceException(code));
                }
            }
        });
        return Observable.concat(local, remote);
    }

    /**
     * 删除一条收藏：服务端成功后删除本地
     */
    public Completable delete(CollectionVo vo) {
        return Completable.create(emitter -> {
            if (isThereInternetConnection(emitter)) {
                // The server delete and the local deleteByKey both use uniqueId.
                int code = CollectClient.get().delInfo(vo.getUniqueId());
                if (code == 0) {
                    CollectionEntityDao dao = getDao();
                    if (dao != null) {
                        dao.deleteByKey(vo.getUniqueId());
                    }
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(code));
                }
            }
        });
    }

    /**
     * Newest collection first; an empty list when there is no DAO.
     */
    private List<CollectionVo> loadLocal() {
        List<CollectionVo> result = new ArrayList<>();
        CollectionEntityDao dao = getDao();
        if (dao != null) {
            List<CollectionEntity> entities = dao.queryBuilder()
                    .orderDesc(CollectionEntityDao.Properties.CollectTime)
                    .list();
            for (CollectionEntity entity : entities) {
                result.add(CollectionMapper.INSTANCE.db2Vo(entity));
            }
        }
        return result;
    }

    /**
     * null when DbManager has no session; callers skip the cache then.
     */
    private CollectionEntityDao getDao() {
        DaoSession session = DbManager.getInstance().getDaoSession();
        return session == null ? null : session.getCollectionEntityDao();
    }
}
