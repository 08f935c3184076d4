/*
 * Declares group lookups in two styles: Observable methods for cache and network reads, and
 * synchronous getters. isExists returns a GroupVo, not a boolean, and getBasicInfo answers through
 * a DataCallback.
 */
package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.biz.im.model.GroupVo;

import io.reactivex.Observable;

import java.util.List;

public interface IGroupManager {

    void clear();

    Observable<List<GroupVo>> getGroupFromCache();

    Observable<List<GroupVo>> getOrgGroupFromCache(long orgId);

    Observable<List<GroupVo>> getGroupsFromNet(boolean refresh);

    void removeFromCache(long id);

    GroupVo getSecurityGroup(String clientMsgId);

    GroupVo getGroup(long gid);

    GroupVo isExists(long gid, long orgId);

    void getBasicInfo(long orgId, String mobile, String email, DataCallback<GroupVo> cb);

    List<GroupVo> getGroups();
}
