/*
 * Searches the user index (regular or shared contacts) and turns matches into view items grouped
 * by organization. The cursor is kept in searchContext between calls, so a later call continues
 * where the previous one stopped until clear() or a non-"more" async call resets it. Ids are
 * loaded from the database in batches of 50 until enough users are found. Rows of the same user in
 * the same org are then merged with their department ids, filtered by org list and key, and given
 * a department path.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.text.TextUtils;

import com.google.common.base.Splitter;
import com.belrebex.component.HandlerHolder;
import com.belrebex.component.search.IdCursor;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.pinyin.PinyinHelper;
import com.belrebex.core.search.SearchIndexFactory;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserSearchManager {
    /**
     * Null means the next searchUserItems opens a new cursor for the key. Otherwise reading
     * continues on this cursor, and the key is then only used for the isContainKey filter.
     */
    private IdCursor searchContext;

    public void clear() {
        searchContext = null;
    }

    /**
     * A null org list is resolved on the calling thread before dispatch: the shared contacts' org
     * ids when isShare is set, otherwise the account's. With isMore false, the background task
     * drops the old cursor so a fresh search begins.
     */
    public void searchAllUser(List<Long> orgIdList, final boolean isShare,
                              final String key, final int count, final boolean isMore,
                              final DataCallback<List<ViewItem>> callback) {
        final List<Long> finalOrgIds;
        if (orgIdList == null) {
            if (isShare) {
                finalOrgIds = DbManager.getInstance().getShareContactsManager().queryOrgIds();
            } else {
                finalOrgIds = AccountManager.getInstance().getOrgIds();
            }
        } else {
            finalOrgIds = orgIdList;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (!isMore) {
                    searchContext = null;
                }
                final List<ViewItem> userItemList = searchUserItems(finalOrgIds, isShare, key, count);
                HandlerHolder.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(userItemList);
                    }
                });
            }
        });
    }

    /**
     * Unlike the async variant, this never resets searchContext, so it continues any existing
     * cursor unless clear() was called first.
     */
    public List<ViewItem> searchAllUser(List<Long> orgIdList, final boolean isShare,
                                        final String key, final int count) {
        if (orgIdList == null) {
            if (isShare) {
                orgIdList = DbManager.getInstance().getShareContactsManager().queryOrgIds();
            } else {
                orgIdList = AccountManager.getInstance().getOrgIds();
            }
        }
        return searchUserItems(orgIdList, isShare, key, count);
    }

    private IdCursor getSearchContext(boolean isShare, String key) {
        return (isShare ? SearchIndexFactory.INSTANCE.getShareUserIndex().getSearcher()
                : SearchIndexFactory.INSTANCE.getUserIndex().getSearcher()).search(key);
    }


    /**
     * Installs the caller's cursor, so the overload below reads from it instead of opening a new
     * search.
     */
    public List<ViewItem> searchUserItems(IdCursor idCursor, List<Long> orgIds, boolean isShare,
                                          String key, int count) {
        searchContext = idCursor;
        return searchUserItems(orgIds, isShare, key, count);
    }

    public List<ViewItem> searchUserItems(List<Long> orgIds, boolean isShare,
                                          String key, int count) {
        List<ViewItem> userItems = new ArrayList<>();

        try {
            if (searchContext == null) {
                searchContext = getSearchContext(isShare, key);
            }
            if (searchContext != null) {
                ArrayList<Long> uids = new ArrayList<>();
                List<UserVo> patchUsers;
                Set<Long> idSet = new HashSet<>();
                ArrayList<UserVo> userVos = new ArrayList<>();
                boolean onlyOneOrg;
                // True only when orgIds holds exactly one entry. In that case the database lookups
                // are restricted to that org, while a null, empty or multi-entry list uses the
                // unrestricted lookup.
                onlyOneOrg = CollectionUtils.isEmpty(orgIds) || orgIds.size() > 1 ? false : true;
                while (searchContext.moveToNext()) {
                    long uid = searchContext.getId();
                    // idSet spans the whole call, so an id is queued only once even across
                    // batches.
                    if (!idSet.contains(uid)) {
                        idSet.add(uid);
                        uids.add(uid);
                    }
                    // Load users in batches of 50 ids
                    if (uids.size() == 50) {
                        // Both branches below flush the current 50 ids into userVos and clear the
                        // queue. The same lookups are repeated after the loop for a partial final
                        // batch.
                        if (!onlyOneOrg) {
                            if (isShare) {
                                patchUsers = DbManager.getInstance().getShareContactsManager().getUsersByIds(uids);
                            } else {
                                patchUsers = DbManager.getInstance().getContactsManager().getUsersByIds(uids);
                            }
                        } else {
                            if (isShare) {
                                patchUsers = DbManager.getInstance().getShareContactsManager().getUsersByIds(orgIds, uids);
                            } else {
                                patchUsers = DbManager.getInstance().getContactsManager().getUsersByIds(orgIds, uids);
                            }
                        }
                        if (CollectionUtils.isNotEmpty(patchUsers)) {
                            userVos.addAll(patchUsers);
                        }
                        uids.clear();
                    }
                    // userVos grows only when a batch is flushed, so in effect this is checked
                    // once per 50 ids. For count 20, the loop stops after the first batch yields
                    // 20 or more rows, leaving the rest of the cursor for a later "more" call.
                    if (userVos.size() >= count) {
                        break;
                    }
                }
                // Ids left over when the cursor runs out, fewer than 50, are loaded here.
                if (uids.size() > 0) {
                    if (!onlyOneOrg) {
                        if (isShare) {
                            patchUsers = DbManager.getInstance().getShareContactsManager().getUsersByIds(uids);
                        } else {
                            patchUsers = DbManager.getInstance().getContactsManager().getUsersByIds(uids);
                        }
                    } else {
                        if (isShare) {
                            patchUsers = DbManager.getInstance().getShareContactsManager().getUsersByIds(orgIds, uids);
                        } else {
                            patchUsers = DbManager.getInstance().getContactsManager().getUsersByIds(orgIds, uids);
                        }
                    }
                    if (CollectionUtils.isNotEmpty(patchUsers)) {
                        userVos.addAll(patchUsers);
                    }
                }

                if (userVos.size() > 0) {
                    Map<Long, List<ViewItem>> orgUsers = new HashMap<>();
                    // Merges rows sharing org and uid and keeps at most count distinct users, so
                    // the clamp below can shrink count.
                    userVos = filterUser(userVos, count);
                    if (count > userVos.size()) {
                        count = userVos.size();
                    }
                    for (int i = 0; i < count; i++) {
                        UserVo vo = userVos.get(i);
                        boolean isAllow = false;
                        // The long/Long comparison unboxes, so it compares values. Users outside
                        // orgIds are skipped but still used up one of the count slots, so fewer
                        // than count items can be returned.
                        for (int j = 0; j < orgIds.size(); j++) {
                            if (vo.orgId == orgIds.get(j)) {
                                isAllow = true;
                            }
                        }
                        if (!isAllow) {
                            continue;
                        }
                        if (!vo.isContainKey(key)) {
                            continue;
                        }
                        ViewItem item = new ViewItem();
                        PinyinHelper.buildPinyinUnits(vo.name, vo.getNamePinyinUnits());
                        List<ViewItem> temp = orgUsers.get(vo.orgId);
                        // The first user seen for each org is flagged isFirstItem. Items keep
                        // cursor order within an org, but orgs come out in HashMap order.
                        if (temp == null) {
                            item.isFirstItem = true;
                            temp = new ArrayList<>();
                            orgUsers.put(vo.orgId, temp);
                        }

                        buildUserDepartments(vo, isShare);
                        vo.setSearchType(UserVo.SearchType.User);
                        if (isShare) {
                            item.type = ViewItem.TYPE_SHARE_USER;
                        } else {
                            item.type = ViewItem.TYPE_USER;
                        }

                        item.userVo = vo;
                        temp.add(item);
                    }

                    for (List<ViewItem> viewItems : orgUsers.values()) {
                        userItems.addAll(viewItems);
                    }
                }
            }
        } catch (Exception e) {
            // Items are only added to userItems after the grouping loop, so a failure before that
            // returns an empty list.
            e.printStackTrace();
        }


        return userItems;
    }

    /**
     * Groups rows by "orgId_uid" in encounter order and stops once count keys exist. With count 2
     * and rows A(d1), A(d2), B(d3), A(d4), the break after B drops A(d4). The first row of each
     * key then becomes the returned user, and every grouped row's departmentId is appended to its
     * departmentIds.
     */
    private ArrayList<UserVo> filterUser(List<UserVo> userVos, int count) {
        LinkedHashMap<String, List<UserVo>> tempMap = new LinkedHashMap<>();
        LinkedHashMap<String, UserVo> map = new LinkedHashMap<>();
        for (int i = 0; i < userVos.size(); i++) {
            UserVo user = userVos.get(i);
            long id = user.getUid();
            long orgId = user.orgId;
            List<UserVo> userVoList = new ArrayList<>();
            if (tempMap.get(orgId + "_" + id) != null) {
                userVoList = tempMap.get(orgId + "_" + id);
            }
            userVoList.add(user);
            tempMap.put(orgId + "_" + id, userVoList);

            if (tempMap.size() == count)
                break;

        }

        // Merge entries of the same user in the same org, collecting all department ids
        for (List<UserVo> userVoList : tempMap.values()) {
            if (CollectionUtils.isNotEmpty(userVoList)) {
                for (int i = 0; i < userVoList.size(); i++) {
                    UserVo user = userVoList.get(i);
                    UserVo temp = null;
                    if (map.get(user.orgId + "_" + user.getUid()) == null) {
                        temp = user;
                    } else {
                        temp = map.get(user.orgId + "_" + user.getUid());
                    }
                    temp.departmentIds.add(user.departmentId);
                    map.put(user.orgId + "_" + user.getUid(), temp);
                }
            }
        }

        return new ArrayList<>(map.values());
    }

    /**
     * With a single department, departName is first set to its name and then, if parentIds yields
     * names, replaced by that ancestor chain. For parents "1,2" naming HQ and Sales, the builder
     * becomes "HQ-Sales-", and trimming gives "HQ-Sales". With several departments, no parents are
     * walked.
     */
    private void buildUserDepartments(UserVo vo, boolean isShare) {
        StringBuilder departName = new StringBuilder("");
        List<BranchVo> departVoList = null;
        if (isShare) {
            departVoList = DbManager.getInstance().getShareContactsManager().getDepartments(vo.orgId, vo.departmentIds);
        } else {
            departVoList = DbManager.getInstance().getContactsManager().getDepartments(vo.orgId, vo.departmentIds);
        }
        String parents = "";
        if (!CollectionUtils.isEmpty(departVoList)) {
            if (departVoList.size() == 1) {
                parents = departVoList.get(0).parentIds;
                vo.departName = departVoList.get(0).name;
            } else {

                for (int i = 0; i < departVoList.size(); i++) {
                    // Names are joined with a full-width semicolon and appended to any departName
                    // the user already carries.
                    vo.departName = TextUtils.isEmpty(vo.departName) ? departVoList.get(i).name : vo.departName + "；" + departVoList.get(i).name;
                }

            }
            if (!TextUtils.isEmpty(parents)) {
                List<String> parentIds = Splitter.on(",").splitToList(parents);
                for (int i = 0; i < parentIds.size(); i++) {
                    // Empty or non-numeric entries are skipped so Long.valueOf cannot fail on
                    // them.
                    if (TextUtils.isEmpty(parentIds.get(i)) || !TextUtils.isDigitsOnly(parentIds.get(i))) {
                        continue;
                    }
                    BranchVo branchVo;
                    if (isShare) {
                        branchVo = DbManager.getInstance().getShareContactsManager().getDepartment(vo.orgId, Long.valueOf(parentIds.get(i)));
                    } else {
                        branchVo = DbManager.getInstance().getContactsManager().getDepartment(vo.orgId, Long.valueOf(parentIds.get(i)));
                    }
                    if (branchVo != null && !TextUtils.isEmpty(branchVo.name)) {
                        departName.append(branchVo.name).append("-");
                    }

                }
                // The chain replaces the department's own name only if it is longer than two
                // characters. A lone one-character ancestor plus its dash leaves the department
                // name in place.
                if (departName.length() > 2) {
                    vo.departName = departName.toString().substring(0, departName.toString().length() - 1);
                }
            }
        }

    }
}
