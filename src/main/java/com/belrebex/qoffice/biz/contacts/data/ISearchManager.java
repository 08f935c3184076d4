/*
 * Declares search entry points across friends, groups, departments, users, messages, phone
 * numbers, apps and selections. Every method returns void and delivers its matches later through a
 * DataCallback. All but one answer with a List<ViewItem>. searchCloudContact is the exception: it
 * takes the candidate CloudContactVo list and answers with a List<CloudContactVo>. Callers must
 * therefore handle results in the callback, not after the call returns.
 */
package com.belrebex.qoffice.biz.contacts.data;

import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;

import java.util.List;

public interface ISearchManager {

    void searchAllFriend(String text, DataCallback<List<ViewItem>> cb);

    /**
     * The haveCreate flag appears only on this method and searchAllMessage.
     */
    void searchAllGroup(String text, boolean haveCreate, DataCallback<List<ViewItem>> cb);

    /**
     * One call can span several organizations through the orgIds list.
     */
    void searchAllDept(List<Long> orgIds, String text, DataCallback<List<ViewItem>> cb);

    /**
     * branchId is a boxed Long, so the type admits null; iterate is a separate flag.
     */
    void searchAllUser(List<Long> orgIds, Long branchId, String text, boolean iterate, DataCallback<List<ViewItem>> cb);

    void searchCloudContact(String text, List<CloudContactVo> cloudContactVos, DataCallback<List<CloudContactVo>> cb);

    void searchAll(String text, DataCallback<List<ViewItem>> cb);

    void searchAllRecentMailContact(String text, DataCallback<List<ViewItem>> cb);

    void searchAllMobile(String text, DataCallback<List<ViewItem>> cb);

    void searchAllMessage(String text, boolean haveCreate, DataCallback<List<ViewItem>> cb);

    void searchAllGroupMessage(String text, DataCallback<List<ViewItem>> cb);

    void searchAllSingleMessage(String text, DataCallback<List<ViewItem>> cb);

    void searchAllUserBySelect(List<Long> branchHideIds, boolean More,
                               String key,
                               DataCallback<List<ViewItem>> cb);

    /**
     * This method and the next two share the same parameter shape, so the method name alone
     * decides the behaviour. Calling the wrong one still compiles.
     */
    void searchInfoForOrg(List<Long> branchHideIds, Long branchId, String key, DataCallback<List<ViewItem>> cb);

    void searchAllPeople(List<Long> branchHideIds, Long branchId, String key, DataCallback<List<ViewItem>> cb);

    void searchAllShareUser(List<Long> branchHideIds, Long branchId, String key, DataCallback<List<ViewItem>> cb);

    void searchAllMobileForCy(String text, DataCallback<List<ViewItem>> cb);

    void searchSmallNumberContacts(String text, DataCallback<List<ViewItem>> cb);

    void searchAllUserByOrgId(long orgId, String name, DataCallback<List<ViewItem>> cb);
    void searchAllServicePhone(String text, DataCallback<List<ViewItem>> cb);

    /**
     * The two boolean flags are positional; includeService comes before includeStartDate.
     */
    void searchApp(String text, boolean includeService, boolean includeStartDate, DataCallback<List<ViewItem>> cb);

    void searchOpenAccount(String text, DataCallback<List<ViewItem>> cb);
    void searchPhone(String phone, DataCallback<List<ViewItem>> cb);

    void searchAllMobileBySelect(String text, DataCallback<List<ViewItem>> cb);

    void searchAllRoldex(String text, DataCallback<List<ViewItem>> cb);

    /**
     * The eight boolean flags are positional in the listed order, from multiLayerAble to
     * relationAble. Misordering them compiles silently, so call sites must match this order
     * exactly.
     */
    void searchFromSelect(String selectGroupId, boolean multiLayerAble, boolean contactAble, boolean groupAble, boolean chatAble,
                                 boolean deptAble, boolean singleAble,boolean relationAble, DataCallback<List<ViewItem>> cb);
}
