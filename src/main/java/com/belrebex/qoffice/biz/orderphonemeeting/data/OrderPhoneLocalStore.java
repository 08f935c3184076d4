/*
 * Reads and writes order rows in a local greenDAO table, mapping entities to and from OrderPhoneVo
 * with OrderPhoneMapper. Reads return Observables that run their query only when subscribed, using
 * the DaoSession captured at call time. List reads filter by status using a kind number, where
 * kinds 0 and 1 both cover statuses 0 and 1. Not-yet-begun lists sort by ascending begin time, and
 * the other kinds sort by descending begin time. Writes run immediately on the calling thread.
 */
package com.belrebex.qoffice.biz.orderphonemeeting.data;

import android.database.sqlite.SQLiteException;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.OrderPhoneEntity;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.OrderPhoneEntityDao;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderListKindVo;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneMapper;
import com.belrebex.qoffice.biz.orderphonemeeting.model.OrderPhoneVo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Local cache of orders built on greenDAO. Every method looks up DaoSession at call time. When it
 * is null, reads return an SQLiteException error and writes are skipped.
 */
public class OrderPhoneLocalStore {

    public Observable<OrderPhoneVo> loadOrder(final long orderId) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        // The query runs on subscribe and matches the OrderId property. greenDAO's unique()
        // returns null for no row, which makes the Observable complete without emitting, and fails
        // if more than one row matches.
        return daoSession != null ? Observable.create((ObservableOnSubscribe<OrderPhoneEntity>) emitter -> {
            OrderPhoneEntity entity = daoSession.getOrderPhoneEntityDao()
                    .queryBuilder()
                    .where(OrderPhoneEntityDao.Properties.OrderId.eq(orderId))
                    .unique();
            if (entity != null) {
                emitter.onNext(entity);
            }
            emitter.onComplete();
        }).map(OrderPhoneMapper.INSTANCE::db2Vo) : Observable.error(new SQLiteException());
    }

    /**
     * With refresh the whole table is emptied first, so only the given orders remain afterwards.
     * The insert replaces rows with the same key inside one transaction, but the delete runs
     * separately from it.
     */
    public void saveOrders(List<OrderPhoneVo> orderPhoneVoList, boolean refresh){
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null){
            if (refresh) {
                daoSession.getOrderPhoneEntityDao().deleteAll();
            }
            daoSession.getOrderPhoneEntityDao().insertOrReplaceInTx(OrderPhoneMapper.INSTANCE.listVo2Db(orderPhoneVoList));
        }
    }

    public void saveOrder(OrderPhoneVo orderPhoneVo){
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null){
            daoSession.getOrderPhoneEntityDao().insertOrReplace(OrderPhoneMapper.INSTANCE.vo2Db(orderPhoneVo));
        }
    }

    public void deleteOrder(long orderId) {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        if (daoSession != null){
            // Removes by the entity's primary key. It does nothing when the session is absent.
            daoSession.getOrderPhoneEntityDao().deleteByKey(orderId);
        }
    }

    public Observable<OrderListKindVo> loadOrderKinds() {
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        // Zips three limited queries, each capped at 6 rows: not begun (kind 0), cancelled (kind
        // 3) and over (kind 2). Each query fills only its own field, so the combiner copies
        // unbegin from the first, cancel from the second and over from the third into one result.
        return daoSession != null ? Observable.zip(queryOrdersByKindLimited(0, 6),
                queryOrdersByKindLimited(3, 6), queryOrdersByKindLimited(2, 6),
                (vo, vo1, vo2) -> {
                    OrderListKindVo kClassVo = new OrderListKindVo();
                    kClassVo.unbegin = vo.unbegin;
                    kClassVo.cancel = vo1.cancel;
                    kClassVo.over = vo2.over;
                    return kClassVo;
                }) : Observable.error(new SQLiteException());
    }

    // Kinds 0 and 1 are listed together as not yet begun
    public Observable<OrderListKindVo> queryOrdersByKindLimited(int kind, int limit){
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        // Builds the status filter. Kind 0 gives [0, 1], kind 1 gives [1, 0], and any other kind
        // gives just [kind].
        List<Integer> list = new ArrayList<>();
        list.add(kind);
        if (kind == 0) {
            list.add(1);
        } else if (kind == 1) {
            list.add(0);
        }
        QueryBuilder<OrderPhoneEntity> listResult;
        Observable<OrderListKindVo> result;
        if (daoSession != null){
            // Not-begun kinds sort ascending by begin time and then order id, so the soonest comes
            // first. Other kinds sort descending, so the latest comes first. limit caps the row
            // count, and both order clauses still apply.
            listResult = (kind != 0 && kind != 1) ?
                    daoSession.getOrderPhoneEntityDao().queryBuilder()
                            .where(OrderPhoneEntityDao.Properties.Status.in(list))
                            .orderDesc(OrderPhoneEntityDao.Properties.BeginTime)
                            .limit(limit)
                            .orderDesc(OrderPhoneEntityDao.Properties.OrderId) :
                    daoSession.getOrderPhoneEntityDao().queryBuilder()
                            .where(OrderPhoneEntityDao.Properties.Status.in(list))
                            .orderAsc(OrderPhoneEntityDao.Properties.BeginTime)
                            .limit(limit)
                            .orderAsc(OrderPhoneEntityDao.Properties.OrderId);
            // The query runs when the Observable is subscribed. The result then passes through
            // RxSchedulers.forObservable.
            result = Observable.create((ObservableOnSubscribe<List<OrderPhoneEntity>>) emitter -> {
                List<OrderPhoneEntity> orderPhoneEntities = listResult.list();
                if (orderPhoneEntities != null) {
                    emitter.onNext(orderPhoneEntities);
                }
                emitter.onComplete();
            }).map(orderPhoneEntityList -> {
                List<OrderPhoneVo> orderPhoneVoList = OrderPhoneMapper.INSTANCE.listDb2Vo(orderPhoneEntityList);
                OrderListKindVo kClassVo = new OrderListKindVo();
                // The mapped list goes into the field matching the kind. A kind outside 0 to 3
                // returns an object with none of these fields set.
                if (kind == 0 || kind == 1){
                    kClassVo.unbegin = orderPhoneVoList;
                } else if (kind == 2){
                    kClassVo.over = orderPhoneVoList;
                } else if (kind == 3){
                    kClassVo.cancel = orderPhoneVoList;
                }
                return kClassVo;
            }).compose(RxSchedulers.forObservable());
        } else {
            result = Observable.error(new SQLiteException());
        }
        return result;
    }

    /**
     * Uses the same status grouping and sort order as queryOrdersByKindLimited but with no row
     * limit. It emits a plain list instead of an OrderListKindVo.
     */
    public Observable<List<OrderPhoneVo>> queryOrdersByKind(int kind){
        DaoSession daoSession = DbManager.getInstance().getDaoSession();
        List<Integer> list = new ArrayList<>();
        list.add(kind);
        if (kind == 0) {
            list.add(1);
        } else if (kind == 1) {
            list.add(0);
        }
        QueryBuilder<OrderPhoneEntity> listResult;
        Observable<List<OrderPhoneVo>> result;
        if (daoSession != null){
            listResult = (kind != 0 && kind != 1) ?
                    daoSession.getOrderPhoneEntityDao().queryBuilder()
                            .where(OrderPhoneEntityDao.Properties.Status.in(list))
                            .orderDesc(OrderPhoneEntityDao.Properties.BeginTime)
                            .orderDesc(OrderPhoneEntityDao.Properties.OrderId) :
                    daoSession.getOrderPhoneEntityDao().queryBuilder()
                            .where(OrderPhoneEntityDao.Properties.Status.in(list))
                            .orderAsc(OrderPhoneEntityDao.Properties.BeginTime)
                            .orderAsc(OrderPhoneEntityDao.Properties.OrderId);
            // Unlike the limited variant, no scheduler is composed here, so the subscriber's
            // threading applies.
            result = Observable.create((ObservableOnSubscribe<List<OrderPhoneEntity>>) emitter -> {
                List<OrderPhoneEntity> orderPhoneEntities = listResult.list();
                if (orderPhoneEntities != null) {
                    emitter.onNext(orderPhoneEntities);
                }
                emitter.onComplete();
            }).map(orderPhoneEntityList -> OrderPhoneMapper.INSTANCE.listDb2Vo(orderPhoneEntityList));
        } else {
            result = Observable.error(new SQLiteException());
        }
        return result;
    }
}
