/*
 * Tracks the groups the current user has joined. A ConcurrentHashMap keyed by cid serves reads and
 * is filled lazily from the GroupEntity table, while store writes a group to both the map and the
 * table. Server calls go through GroupChatClient and return an int code; a nonzero code becomes an
 * AceException, thrown inside Observables or passed to postError for callbacks. Setting changes go
 * to the server first and are applied to the cached GroupVo only after success. Most Observables
 * compose applySchedulers, but the cache and net getters leave threading to the subscriber.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntHolder;
import com.belrebex.component.aace.holder.StringHolder;
import com.belrebex.component.thread.pool.BackgroundExecutor;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.JoinGroupEntity;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.GroupEntity;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.departmentgroup.DepartmentGroupCenterClient;
import com.belrebex.protocol.groupchat.GroupChatClient;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.qoffice.biz.contacts.data.IGroupManager;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

/**
 * 我加入的群：内存里一份（cid → GroupVo），本地库 GroupEntity 一份，服务端 GroupChat 为准。
 * 群的设置（背景遮罩、仅管理员邀请、入群验证、必达、@）直接改服务端，成功后更新缓存。
 */
public class GroupManager implements IGroupManager {

    /**
     * Read and written from BackgroundExecutor tasks and Rx callables as well as callers' threads.
     */
    private final Map<Long, GroupVo> cache = new ConcurrentHashMap<>();
    /**
     * Stays false until a table load with a non-null session or a network fetch completes. clear()
     * resets it so the table is read again.
     */
    private volatile boolean loaded;

    private static String myId() {
        return AccountManager.getInstance().getUserId();
    }

    /**
     * synchronized so concurrent first reads load the table once. With a null session, loaded
     * stays false and the next call retries. Table rows overwrite cache entries with the same cid.
     */
    private synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session != null) {
            for (GroupEntity entity : session.getGroupEntityDao().loadAll()) {
                GroupVo vo = new GroupVo();
                vo.setFromDb(entity);
                cache.put(vo.cid, vo);
            }
            loaded = true;
        }
    }

    /**
     * The stored GroupVo becomes the cached object, so the setters below change it in memory
     * before writing it to the table.
     */
    private void store(GroupVo vo) {
        cache.put(vo.cid, vo);
        DbManager.getInstance().getGroupDao().saveGroup(vo);
    }

    /** 把一个群放进内存缓存（不写库；写库由调用方负责）。 */
    public void addToCache(GroupVo vo) {
        // The group is not persisted, so after clear() and a reload from the table it is gone
        // unless the caller saved it.
        if (vo != null) {
            cache.put(vo.cid, vo);
        }
    }

    /**
     * 接受入群邀请：本地还没有这个群时，点入群消息由这里向服务端确认加入（passJoinInvite）。
     * 成功时发出 groupId。
     *
     * @param groupId    群 id
     * @param inviterUid 发出邀请的人
     */
    public Observable<Object> sendRedPacket(final long groupId, final String inviterUid) {
        // Confirms the invite on the server with passJoinInvite, passing a null inviter as "". It
        // emits the group id boxed as a Long and does not add the group to the cache.
        return Observable.fromCallable(() -> {
            int ret = GroupChatClient.get().passJoinInvite(groupId, inviterUid == null ? "" : inviterUid);
            if (ret != 0) {
                throw new AceException(ret);
            }
            return (Object) groupId;
        }).compose(RxSchedulers.<Object>applySchedulers());
    }

    /** 清掉一个会话的本地未读数（会话不在列表里时什么也不做）。 */
    public void clearUnreadCount(String cid) {
        // An empty cid is ignored; otherwise the conversation data manager clears its unread
        // count.
        if (!TextUtils.isEmpty(cid)) {
            com.belrebex.qoffice.app.AppContext.getInstance().getConversationDataManager().clearUnread(cid);
        }
    }

    @Override
    public void clear() {
        // Only memory is reset; the GroupEntity table is kept and is read again on the next
        // access.
        cache.clear();
        loaded = false;
    }

    @Override
    public Observable<List<GroupVo>> getGroupFromCache() {
        // Not scheduled here, so the first subscription may read the table on the subscriber's
        // thread through ensureLoaded.
        return Observable.fromCallable(this::getGroups);
    }

    @Override
    public Observable<List<GroupVo>> getOrgGroupFromCache(final long orgId) {
        return Observable.fromCallable(() -> {
            List<GroupVo> result = new ArrayList<>();
            // Filters the sorted snapshot from getGroups, so the result keeps that order.
            for (GroupVo vo : getGroups()) {
                if (vo.orgId == orgId) {
                    result.add(vo);
                }
            }
            return result;
        });
    }

    /** 从服务端取我加入的群，替换缓存和本地库。 */
    @Override
    public Observable<List<GroupVo>> getGroupsFromNet(final boolean refresh) {
        return Observable.fromCallable(() -> {
            ArrayList<GroupInfo> infos = new ArrayList<>();
            // The paging start is 0, and the count and id holders are discarded.
            int ret = GroupChatClient.get().getJoinedGroups(Long.parseLong(myId()), 0, new IntHolder(),
                    infos, new IdHolder());
            if (ret != 0) {
                throw new AceException(ret);
            }
            // With refresh, the cache and the table are emptied first, so groups no longer
            // returned by the server disappear. Without it, results are merged and stale local
            // groups remain.
            if (refresh) {
                cache.clear();
                DaoSession session = DbManager.getInstance().getDaoSession();
                if (session != null) {
                    session.getGroupEntityDao().deleteAll();
                }
            }
            List<GroupVo> result = new ArrayList<>();
            for (GroupInfo info : infos) {
                GroupVo vo = new GroupVo();
                vo.setFromNet(info);
                store(vo);
                result.add(vo);
            }
            // Marks the cache loaded, so ensureLoaded will not read the table over these results
            // afterwards.
            loaded = true;
            return result;
        });
    }

    @Override
    public void removeFromCache(long id) {
        // Only the memory entry goes; the table row remains and comes back after clear() and a
        // reload.
        cache.remove(id);
    }

    /** 只有我和 uid 两人的私密群。 */
    @Override
    public GroupVo getSecurityGroup(String uid) {
        // A match must be private, have exactly two members, and include both uid and the current
        // user. The first match in sorted order is returned, or null if there is none.
        for (GroupVo vo : getGroups()) {
            if (!vo.isSecurit() || vo.members == null || vo.members.size() != 2) {
                continue;
            }
            boolean hasOther = false;
            boolean hasMe = false;
            for (GroupUser user : vo.members) {
                hasOther |= TextUtils.equals(user.getUserId(), uid);
                hasMe |= TextUtils.equals(user.getUserId(), myId());
            }
            if (hasOther && hasMe) {
                return vo;
            }
        }
        return null;
    }

    @Override
    public GroupVo getGroup(long gid) {
        ensureLoaded();
        return cache.get(gid);
    }

    public GroupVo getGroup(String gid) {
        // An empty or non-numeric id returns null rather than throwing.
        return TextUtils.isEmpty(gid) || !TextUtils.isDigitsOnly(gid) ? null : getGroup(Long.parseLong(gid));
    }

    /** 组织里关联到部门 departmentId 的群。 */
    @Override
    public GroupVo isExists(long gid, long orgId) {
        // The first argument is matched against orgId and the second against departmentId. The
        // cache is checked first, then the first row from the table.
        long org = gid;
        long departmentId = orgId;
        for (GroupVo vo : getGroups()) {
            if (vo.orgId == org && vo.departmentId == departmentId) {
                return vo;
            }
        }
        List<GroupVo> stored = DbManager.getInstance().getGroupDao().loadByDepartment(org, departmentId);
        return stored.isEmpty() ? null : stored.get(0);
    }

    @Override
    public void getBasicInfo(final long orgId, final String mobile, final String email, final DataCallback<GroupVo> cb) {
        BackgroundExecutor.execute(() -> {
            GroupInfo info = new GroupInfo();
            // The given orgId is passed as the first argument of getGroupBaseInfo along with the
            // current user id. The result is not cached.
            int ret = GroupChatClient.get().getGroupBaseInfo(orgId, myId(), "", 0, info);
            if (ret == 0) {
                GroupVo vo = new GroupVo();
                vo.setFromNet(info);
                ContactManager.post(cb, vo);
            } else {
                ContactManager.postError(cb, new AceException(ret));
            }
        });
    }

    @Override
    public List<GroupVo> getGroups() {
        ensureLoaded();
        // A new sorted list on each call, using GroupVo's natural order. The GroupVo objects are
        // still the cached instances.
        List<GroupVo> list = new ArrayList<>(cache.values());
        Collections.sort(list);
        return list;
    }

    /**
     * 和这些人建群（我自己也在群里）；type 1 为私密群。成功时给出群 id。
     */
    public void createGroup(final List<UserVo> users, final String name, final int type, final DataCallback<String> cb) {
        BackgroundExecutor.execute(() -> {
            // The current user is always the first member, followed by users in order.
            ArrayList<GroupUser> members = new ArrayList<>();
            GroupUser me = new GroupUser();
            me.setUserId(myId());
            me.setUserName(AccountManager.getInstance().getUserName());
            members.add(me);
            for (UserVo user : users) {
                GroupUser member = new GroupUser();
                member.setUserId(String.valueOf(user.uid));
                member.setUserName(user.name);
                members.add(member);
            }
            IdHolder groupId = new IdHolder();
            int ret = GroupChatClient.get().createGroup(name == null ? "" : name, members, type, new ArrayList<String>(), groupId,
                    new StringHolder(), new ArrayList<String>());
            // On failure nothing is cached or stored.
            if (ret != 0) {
                ContactManager.postError(cb, new AceException(ret));
                return;
            }
            // The local GroupVo is built from the request, since the server call returns only the
            // id. With 3 users, memberCount is 4 because the current user is included.
            GroupVo vo = new GroupVo();
            vo.cid = groupId.get();
            vo.name = name;
            vo.type = type;
            vo.isSecurit = type == 1;
            vo.members = members;
            vo.memberCount = members.size();
            vo.createId = myId();
            store(vo);
            ContactManager.post(cb, String.valueOf(vo.cid));
        });
    }

    /** 为组织（deptId 为 0）或部门建部门群。 */
    public void createDeptGroup(final long orgId, final long deptId, final DataCallback<Long> cb) {
        BackgroundExecutor.execute(() -> {
            IdHolder res = new IdHolder();
            // The created group id from res is posted and is not added to the cache.
            int ret = DepartmentGroupCenterClient.get().createDepartmentGroup(orgId, deptId, res, new IdHolder());
            if (ret == 0) {
                ContactManager.post(cb, res.get());
            } else {
                ContactManager.postError(cb, new AceException(ret));
            }
        });
    }

    public void setBackMask(final long cid, final boolean mask, final DataCallback<Void> cb) {
        BackgroundExecutor.execute(() -> {
            int ret = GroupChatClient.get().modifyGroupBackMask(cid, mask);
            // The cached copy is updated only if the group is known locally, but success is
            // reported either way.
            if (ret == 0) {
                GroupVo vo = getGroup(cid);
                if (vo != null) {
                    vo.backMask = mask;
                    store(vo);
                }
                ContactManager.post(cb, (Void) null);
            } else {
                ContactManager.postError(cb, new AceException(ret));
            }
        });
    }

    public void setCanSendBida(final long cid, final boolean canSend, final DataCallback<Void> cb) {
        BackgroundExecutor.execute(() -> {
            int ret = GroupChatClient.get().modifyGroupBida(cid, canSend);
            // Same flow as setBackMask, for the canSendBida flag.
            if (ret == 0) {
                GroupVo vo = getGroup(cid);
                if (vo != null) {
                    vo.canSendBida = canSend;
                    store(vo);
                }
                ContactManager.post(cb, (Void) null);
            } else {
                ContactManager.postError(cb, new AceException(ret));
            }
        });
    }

    public Observable<Boolean> setJoinOnlyAdmin(final long cid, final boolean only) {
        // This method and the two after it hand setting a server call and the matching field
        // update on GroupVo.
        return setting(cid, () -> GroupChatClient.get().modifyGroupJoinOnlyAdmin(cid, only), vo -> vo.joinOnlyAdmin = only);
    }

    public Observable<Boolean> setJoinAuth(final long cid, final boolean auth) {
        return setting(cid, () -> GroupChatClient.get().modifyGroupJoinAuth(cid, auth), vo -> vo.joinAuth = auth);
    }

    public Observable<Boolean> setCanUseAt(final long cid, final boolean open) {
        return setting(cid, () -> GroupChatClient.get().modifyGroupAt(cid, open), vo -> vo.canUseAt = open);
    }

    private interface Call {
        int run();
    }

    private interface Apply {
        void apply(GroupVo vo);
    }

    /**
     * Steps run in this order: server call, then the cache and table update. A nonzero code
     * becomes onError and leaves the cache untouched. The Observable emits TRUE on success.
     */
    private Observable<Boolean> setting(final long cid, final Call call, final Apply apply) {
        return Observable.fromCallable(() -> {
            int ret = call.run();
            if (ret != 0) {
                throw new AceException(ret);
            }
            GroupVo vo = getGroup(cid);
            if (vo != null) {
                apply.apply(vo);
                store(vo);
            }
            return Boolean.TRUE;
        }).compose(RxSchedulers.applySchedulers());
    }

    /** 收到的入群申请（本地库，新的在前）。 */
    public Observable<List<JoinGroupEntity>> getJoinGroupList() {
        return DbManager.getInstance().getJoinGroupDao().observeAll().compose(RxSchedulers.applySchedulers());
    }

    /** 同意一个入群申请（status 记为 1）。 */
    public Observable<Boolean> agreeJoinGroup(final JoinGroupEntity entity) {
        return Observable.fromCallable(() -> {
            IdHolder error = new IdHolder();
            // Failure can come back either as the return code or through the error holder, and
            // either one raises AceException before the local record is touched.
            int ret = GroupChatClient.get().passJoinApply(entity.getGroupId(), entity.getUid(), error);
            if (ret != 0) {
                throw new AceException(ret);
            }
            if (error.get() != 0) {
                throw new AceException((int) error.get());
            }
            entity.setStatus(1);
            entity.setOptTime(System.currentTimeMillis());
            DbManager.getInstance().getJoinGroupDao().save(entity);
            return Boolean.TRUE;
        }).compose(RxSchedulers.applySchedulers());
    }

    /** 删除一个入群申请。 */
    public Observable<Boolean> deleteJoinGroup(final long groupId, final String uid) {
        return Observable.fromCallable(() -> {
            IdHolder error = new IdHolder();
            // The local row is removed only after the server delete succeeds.
            int ret = GroupChatClient.get().delJoinApply(groupId, uid, error);
            if (ret != 0) {
                throw new AceException(ret);
            }
            DbManager.getInstance().getJoinGroupDao().remove(groupId, uid);
            return Boolean.TRUE;
        }).compose(RxSchedulers.applySchedulers());
    }
}
