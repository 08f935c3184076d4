/*
 * Fetches colleagues' status from the status service and caches it per organization.
 * queryUserStatus pages through every organization of the current account on an IO thread and
 * builds a new map. It replaces the cache only once every page has loaded. getStatusMap serves the
 * cache when it holds data and otherwise refreshes it, while the one-argument getUserStatus reads
 * only the cache. The two-argument getUserStatus asks the server directly and leaves the cache
 * unchanged.
 */
package com.belrebex.qoffice.userstatus;

import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.protocol.userstatus.USInfo;
import com.belrebex.protocol.userstatus.UserStatusClient;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.userstatus.model.UserStatusVO;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同事的状态（请假、外出、出差、休假）：按组织从 UserStatus 服务分页取回，缓存为
 * 组织 id → 用户 id → 状态；列表、详情页显示时先查缓存。
 */
public class UserStatusManager {

    /**
     * A complete map is swapped in by reference, and volatile makes the new reference visible to
     * readers on other threads.
     */
    private volatile Map<Long, Map<String, UserStatusVO>> statusMap = new HashMap<>();

    /**
     * 重新取回我所在各组织里有状态的人，替换缓存并发出。
     */
    public Observable<Map<Long, Map<String, UserStatusVO>>> queryUserStatus() {
        return Observable.<Map<Long, Map<String, UserStatusVO>>>create(emitter -> {
            Map<Long, Map<String, UserStatusVO>> result = new HashMap<>();
            // A null organization list leaves the result empty, and that empty map still replaces
            // the cache.
            List<Long> orgIds = AccountManager.getInstance().getOrgIds();
            if (orgIds != null) {
                for (Long orgId : orgIds) {
                    Map<String, UserStatusVO> users = new HashMap<>();
                    // Cursor 0 asks for the first page of each organization.
                    long cursor = 0;
                    while (true) {
                        ArrayList<USInfo> page = new ArrayList<>();
                        IdHolder hasNext = new IdHolder();
                        int ret = UserStatusClient.get().checkOrgUserStatus(orgId, cursor, page, hasNext);
                        if (ret != 0) {
                            // A failure on any page aborts the whole refresh, so the previous
                            // cache stays in place.
                            emitter.onError(new AceException(ret));
                            return;
                        }
                        for (USInfo info : page) {
                            // Keyed by uid, so a person who appears again on a later page
                            // overwrites the earlier entry.
                            users.put(info.getUid(), toVo(info));
                        }
                        // 还有下一页时，以本页最后一人的 id 为起点继续
                        if (hasNext.get() == 0 || page.isEmpty()) {
                            // An empty page ends the loop even if the server says more pages
                            // follow, which keeps the same cursor from being requested forever.
                            break;
                        }
                        // Example: if the page's last uid is "10234", the next request starts at
                        // cursor 10234. A non-numeric uid throws here, and Observable.create
                        // passes that on as an error.
                        cursor = Long.parseLong(page.get(page.size() - 1).getUid());
                    }
                    result.put(orgId, users);
                }
            }
            // Assigned only after all organizations have loaded.
            statusMap = result;
            emitter.onNext(result);
            emitter.onComplete();
        }).compose(RxSchedulers.<Map<Long, Map<String, UserStatusVO>>>applyIoMainSchedulers());
    }

    /**
     * 缓存里有数据时直接发出，否则先取回。
     */
    public Observable<Map<Long, Map<String, UserStatusVO>>> getStatusMap() {
        // An empty cache, including one left by a refresh that found nobody, triggers a fresh
        // query on every call.
        if (!statusMap.isEmpty()) {
            return Observable.just(statusMap);
        }
        return queryUserStatus();
    }

    /**
     * 缓存中某人的状态（任一组织里有即返回），没有时为 null。
     */
    public UserStatusVO getUserStatus(String uid) {
        // Returns the first match in HashMap order, so for a person listed in several
        // organizations, which entry is returned is not fixed.
        for (Map<String, UserStatusVO> users : statusMap.values()) {
            UserStatusVO vo = users.get(uid);
            if (vo != null) {
                return vo;
            }
        }
        return null;
    }

    /**
     * 从服务器取某人在当前组织的状态。
     *
     * @param userId 用户 id（数字形式，未用）
     * @param uid    用户 id
     */
    public Observable<UserStatusVO> getUserStatus(long userId, String uid) {
        return Observable.<UserStatusVO>create(emitter -> {
            USInfo info = new USInfo();
            // Uses the current organization at call time, and the result is not written into the
            // cache.
            int ret = UserStatusClient.get().getUserStatus(AccountManager.getInstance().getCurrentOrgId(), uid, info);
            if (ret == 0) {
                emitter.onNext(toVo(info));
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(ret));
            }
        }).compose(RxSchedulers.<UserStatusVO>applyIoMainSchedulers());
    }

    /**
     * Copies the five status fields one to one, without any conversion.
     */
    private static UserStatusVO toVo(USInfo info) {
        UserStatusVO vo = new UserStatusVO();
        vo.setUid(info.getUid());
        vo.setStatus(info.getStatus());
        vo.setDesc(info.getDesc());
        vo.setBeginTime(info.getBeginTime());
        vo.setEndTime(info.getEndTime());
        return vo;
    }
}
