/*
 * Reads and writes a group's member rows, converting between GroupMemberEntity and GroupMemberVo
 * through getFromDb and setFromDb. Each query starts from ofGroup, which filters by group id, and
 * deletions build a bulk delete from that query. saveMembers with a group id replaces the group's
 * rows: inside a transaction it deletes them and then calls the list overload. The list overload
 * on its own only inserts or replaces, so existing members not in the list stay.
 */
package com.belrebex.core.db.manager;

import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.GroupMemberEntity;
import com.belrebex.core.db.generator.GroupMemberEntityDao;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员的存取。每个群的每个成员一行（群 id 加用户 id 唯一）。
 */
public class GroupMemberStore {

    private static QueryBuilder<GroupMemberEntity> ofGroup(DaoSession session, long cid) {
        return session.getGroupMemberEntityDao().queryBuilder()
                .where(GroupMemberEntityDao.Properties.Cid.eq(cid));
    }

    private static List<GroupMemberVo> toVos(List<GroupMemberEntity> entities) {
        List<GroupMemberVo> result = new ArrayList<>();
        for (GroupMemberEntity entity : entities) {
            result.add(new GroupMemberVo().setFromDb(entity));
        }
        return result;
    }

    public List<GroupMemberVo> loadMembers(long cid) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        return session == null ? new ArrayList<>() : toVos(ofGroup(session, cid).list());
    }

    public List<GroupMemberVo> findMembers(long cid) {
        return loadMembers(cid);
    }

    /** At most limit members of the group, in stored order. */
    public List<GroupMemberVo> findMembersLimit(long cid, int limit) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        // A null session gives an empty list without running a query.
        return session == null ? new ArrayList<>() : toVos(ofGroup(session, cid).limit(limit).list());
    }

    /** Makes members the whole stored member list of the group. */
    public void saveMembers(long cid, List<GroupMemberVo> members) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session == null) {
            return;
        }
        // The delete and the inserts share one transaction. A null or empty list leaves the group
        // with no stored members.
        session.runInTx(() -> {
            ofGroup(session, cid).buildDelete().executeDeleteWithoutDetachingEntities();
            saveMembers(members);
        });
    }

    /** Inserts the members or replaces the stored rows of the same group and user. */
    public void saveMembers(List<GroupMemberVo> members) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session == null || members == null || members.isEmpty()) {
            return;
        }
        List<GroupMemberEntity> entities = new ArrayList<>();
        for (GroupMemberVo member : members) {
            entities.add(member.getFromDb());
        }
        // Rows are replaced by entity key. Per the class comment, a group id and a user id
        // together identify a row.
        session.getGroupMemberEntityDao().insertOrReplaceInTx(entities);
    }

    public void deleteMembers(long cid) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session != null) {
            ofGroup(session, cid).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public void deleteGroupMembers(long cid) {
        deleteMembers(cid);
    }

    /** Deletes the listed users from the group. */
    public void removeMembers(long cid, List<String> uids) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session != null && uids != null && !uids.isEmpty()) {
            // Uids are passed as strings and matched only within this group's rows.
            ofGroup(session, cid).where(GroupMemberEntityDao.Properties.Uid.in(uids))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }
}
