/*
 * Forwards business card and card group operations to a RolodexDataStore under this class's own
 * method names, one call per method with no logic of its own. The one exception is queryByPhone,
 * which reads the card table directly through the current DAO session instead of through the
 * wrapped store.
 */
package com.belrebex.core.db.manager;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.RolodexGroupEntity;
import com.belrebex.core.db.generator.BCardInfo;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.core.db.generator.RolodexInfoDao;
import com.belrebex.qoffice.biz.rolodex.store.RolodexDataStore;
import com.google.common.base.Optional;

import java.util.List;

import io.reactivex.Observable;

/**
 * 名片夹的存取，按 RolodexRemoteService 用的名字转给 RolodexDataStore（写操作在它的线程上排队执行）。
 */
public class RolodexStore {

    private final RolodexDataStore store;

    /**
     * The wrapped store is kept for the object's lifetime, and every method except queryByPhone
     * goes through it.
     */
    public RolodexStore(RolodexDataStore store) {
        this.store = store;
    }

    public List<RolodexGroupEntity> queryGroups() {
        return store.getAllGroups();
    }

    public void saveGroups(List<RolodexGroupEntity> groups) {
        store.replaceGroups(groups);
    }

    public void saveGroup(long groupId, String name) {
        store.saveGroup(groupId, name);
    }

    public void deleteGroup(long groupId) {
        store.deleteGroup(groupId);
    }

    public void updateCardGroup(List<String> cardIds, long groupId) {
        store.linkRolodexInfosToGroup(cardIds, groupId);
    }

    public List<RolodexInfo> queryCards() {
        return store.getAllRolodexInfos();
    }

    /** Makes cards the whole stored card list. */
    public void saveCards(List<RolodexInfo> cards) {
        store.replaceRolodexInfos(cards);
    }

    public void saveCard(RolodexInfo card) {
        store.saveRolodexInfo(card);
    }

    public void deleteCard(String cardId) {
        store.deleteRolodexInfo(cardId);
    }

    public void deleteCards(List<String> cardIds) {
        store.deleteRolodexInfos(cardIds);
    }

    public List<BCardInfo> queryBriefCards() {
        return store.getAllBCards();
    }

    public void saveBriefCards(List<BCardInfo> cards) {
        store.saveBCards(cards);
    }

    public void saveBriefCard(BCardInfo card) {
        store.saveBCard(card);
    }

    public void deleteBriefCard(BCardInfo card) {
        store.deleteBCard(card);
    }

    /** Emits the first card whose phone or mobile is this number, or absent. */
    public Observable<Optional<RolodexInfo>> queryByPhone(String phone) {
        // The query runs on subscription, on the subscriber's scheduler. Optional.absent() is
        // emitted for no match, because RxJava 2 does not allow null items.
        return Observable.fromCallable(() -> {
            DaoSession session = DbManager.getInstance().getDaoSession();
            if (session == null) {
                return Optional.<RolodexInfo>absent();
            }
            // whereOr matches either column. limit(1) takes one row with no ordering set, so when
            // several cards match, which one comes back is not fixed.
            List<RolodexInfo> list = session.getRolodexInfoDao().queryBuilder()
                    .whereOr(RolodexInfoDao.Properties.phone.eq(phone), RolodexInfoDao.Properties.mobile.eq(phone))
                    .limit(1).list();
            return list.isEmpty() ? Optional.<RolodexInfo>absent() : Optional.of(list.get(0));
        });
    }
}
