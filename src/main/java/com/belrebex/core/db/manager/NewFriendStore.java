/*
 * Reads friend requests from the open database. It gives an unread count from the Read column and
 * the full list ordered by Time, newest first. With no session it answers 0 or an empty list.
 */
package com.belrebex.core.db.manager;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.NewFriendEntity;
import com.belrebex.core.db.generator.NewFriendEntityDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请的读取。
 */
public class NewFriendStore {

    /** The requests not yet looked at. */
    public int countUnread() {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session == null) {
            return 0;
        }
        // count() returns a long, which is narrowed to int here.
        return (int) session.getNewFriendEntityDao().queryBuilder()
                .where(NewFriendEntityDao.Properties.Read.eq(false)).count();
    }

    /** Every request, newest first. */
    public List<NewFriendEntity> getNewFriends() {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session == null) {
            return new ArrayList<>();
        }
        return session.getNewFriendEntityDao().queryBuilder()
                .orderDesc(NewFriendEntityDao.Properties.Time).list();
    }
}
