/*
 * Builds contact search results as ViewItem lists by running each category search on a background
 * thread and handing the list back through ContactManager.post. Per-category helpers do the
 * matching, and the combined searches feed their results through section, which adds the title and
 * the "more" row. Colleague and share-contact searches keep paging state in two separate
 * UserSearchManager instances. users() clears that state before each search, while searchAllUser
 * keeps it when iterating. Friend results arrive through the friend manager's callback, so
 * searchFromSelect chains that call before running the rest.
 */
package com.belrebex.qoffice.biz.contacts.data.impl;

import android.content.Context;
import android.text.TextUtils;

import com.belrebex.component.thread.pool.BackgroundExecutor;
import com.belrebex.component.util.pinyin.PinyinHelper;
import com.belrebex.component.util.pinyin.PinyinUnit;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.PublicService;
import com.belrebex.core.db.generator.PublicServiceDao;
import com.belrebex.core.db.generator.RecentMailContact;
import com.belrebex.core.db.generator.RecentMailContactDao;
import com.belrebex.core.db.generator.RolodexInfo;
import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.biz.app.search.AppSearchLoader;
import com.belrebex.qoffice.biz.contacts.addressbook.ContactsLoader;
import com.belrebex.qoffice.biz.contacts.data.ISearchManager;
import com.belrebex.qoffice.biz.contacts.model.CloudContactVo;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.contacts.model.ServiceVO;
import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.rolodex.remote.RolodexSearchEngine;
import com.belrebex.sscy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录搜索：同事（按姓名、拼音、手机，经搜索索引）、共享通讯录、部门、手机联系人、群、名片、
 * 聊天记录、公共服务号码。合并搜索每类最多 SECTION_SIZE 条，带分组标题，多出的给一行“更多”；
 * 单类搜索给出全部。结果都在主线程交给回调。
 */
public class SearchManager implements ISearchManager {

    /**
     * Rows shown per category in a combined search; colleague searches ask for SECTION_SIZE + 1 =
     * 4 so that section can tell more exist.
     */
    private static final int SECTION_SIZE = 3;
    /**
     * Item limit for single-category colleague searches.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * Kept as a separate instance from shareSearch so colleague and share-contact paging positions
     * do not overwrite each other.
     */
    private final UserSearchManager userSearch = new UserSearchManager();
    private final UserSearchManager shareSearch = new UserSearchManager();
    private final SingleMessageSearchManager messageSearch = new SingleMessageSearchManager();
    private final RolodexSearchEngine rolodexSearch = new RolodexSearchEngine();

    private static Context context() {
        return com.belrebex.component.AppContext.getContext();
    }

    /**
     * A unit of search work handed to async.
     */
    private interface Work {
        List<ViewItem> run();
    }

    /**
     * Runs the work on the background executor. Any exception is printed and replaced by an empty
     * list, so a result is still posted back for cb.
     */
    private static void async(final Work work, final DataCallback<List<ViewItem>> cb) {
        BackgroundExecutor.execute(() -> {
            List<ViewItem> items;
            try {
                items = work.run();
            } catch (Exception e) {
                e.printStackTrace();
                items = new ArrayList<>();
            }
            ContactManager.post(cb, items);
        });
    }

    /** 换了关键字时丢掉上次的分页位置。 */
    public void clearSearchContext() {
        userSearch.clear();
        shareSearch.clear();
    }

    // ------------------------------------------------------------------ 各类结果

    private static boolean matches(String text, String key) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return false;
        }
        String lower = key.toLowerCase();
        if (text.toLowerCase().contains(lower)) {
            return true;
        }
        List<PinyinUnit> units = new ArrayList<>();
        PinyinHelper.buildPinyinUnits(text, units);
        return PinyinHelper.matchPinyin(units, text, lower, new StringBuffer());
    }

    /**
     * Clears the chosen search's paging state first, so every call starts from the first page;
     * count caps the items returned.
     */
    List<ViewItem> users(List<Long> orgIds, boolean share, String key, int count) {
        UserSearchManager search = share ? shareSearch : userSearch;
        search.clear();
        return search.searchAllUser(orgIds, share, key, count);
    }

    /**
     * A null org list means every org of the logged-in account; a new ContactManager is created
     * for each call.
     */
    List<ViewItem> departments(List<Long> orgIds, String key) {
        if (orgIds == null) {
            orgIds = AccountManager.getInstance().getOrgIds();
        }
        return new ContactManager().searchDeptSync(orgIds, key);
    }

    /**
     * Loads the phone's contacts on each call. It keeps those whose name matches, pinyin included,
     * or whose number contains the key exactly as typed.
     */
    List<ViewItem> mobiles(String key) {
        List<ViewItem> items = new ArrayList<>();
        for (Contacts contact : ContactsLoader.getInstance().load(context(), ContactsLoader.LoaderType.Normal)) {
            if (matches(contact.getName(), key) || (contact.getPhoneNumber() != null && contact.getPhoneNumber().contains(key))) {
                ViewItem item = new ViewItem();
                item.type = ViewItem.TYPE_MOBILE;
                item.mobileItemVO = contact;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Group names go through the same matching as contact names, pinyin included.
     */
    List<ViewItem> groups(String key) {
        List<ViewItem> items = new ArrayList<>();
        for (GroupVo group : new GroupListHolder().groups()) {
            if (matches(group.name, key)) {
                ViewItem item = new ViewItem();
                item.type = ViewItem.TYPE_TRIB;
                item.tribItemVO = group;
                items.add(item);
            }
        }
        return items;
    }

    /** 群从 AppContext 的群管理取（和选人页看到的一致）。 */
    private static class GroupListHolder {
        List<GroupVo> groups() {
            return com.belrebex.qoffice.app.AppContext.getInstance().getGroupManager().getGroups();
        }
    }

    /**
     * Integer.MAX_VALUE lifts the item cap, so every matching card is returned.
     */
    List<ViewItem> rolodex(String key) {
        return rolodexSearch.collectItems(key, Integer.MAX_VALUE);
    }

    /**
     * Reads every stored public service in id order. It keeps those whose sub-service or name
     * matches, or whose phone contains the key; no session gives an empty list.
     */
    List<ViewItem> services(String key) {
        List<ViewItem> items = new ArrayList<>();
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session == null) {
            return items;
        }
        for (PublicService service : session.getPublicServiceDao().queryBuilder()
                .orderAsc(PublicServiceDao.Properties.Id).list()) {
            if (matches(service.getSubService(), key) || matches(service.getName(), key)
                    || (service.getPhone() != null && service.getPhone().contains(key))) {
                ServiceVO vo = new ServiceVO();
                vo.setFromDb(service);
                ViewItem item = new ViewItem();
                item.type = ViewItem.TYPE_PUBLIC;
                item.publicItemVO = vo;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Capped at the message search's MAX_COUNT.
     */
    List<ViewItem> singleMessages(String key) {
        return messageSearch.searchSingleMsgItems(key, SingleMessageSearchManager.MAX_COUNT);
    }

    /** 合并搜索里的一段：标题、最多 SECTION_SIZE 条、有更多时一行“更多”。 */
    private static void section(List<ViewItem> out, List<ViewItem> items, int titleRes, int moreType) {
        // An empty or null category adds nothing, not even its title.
        if (items == null || items.isEmpty()) {
            return;
        }
        ViewItem title = new ViewItem();
        title.type = ViewItem.TYPE_TITLE;
        title.title = context().getString(titleRes);
        out.add(title);
        // The passed items are mutated: isFirstItem is set on each row shown, and is true only for
        // index 0.
        for (int i = 0; i < items.size() && i < SECTION_SIZE; i++) {
            ViewItem item = items.get(i);
            item.isFirstItem = i == 0;
            out.add(item);
        }
        // Example: 5 items give a title, 3 rows and a row of moreType; exactly 3 items give just
        // the title and 3 rows.
        if (items.size() > SECTION_SIZE) {
            ViewItem more = new ViewItem();
            more.type = moreType;
            more.title = context().getString(R.string.search_more);
            out.add(more);
        }
    }

    // ------------------------------------------------------------------ ISearchManager

    /** 好友（由好友管理取列表，按姓名或手机匹配）。 */
    @Override
    public void searchAllFriend(final String text, final DataCallback<List<ViewItem>> cb) {
        com.belrebex.qoffice.app.AppContext.getInstance().getFriendManager().getFriends(
                new DataCallback<List<com.belrebex.qoffice.biz.friends.model.FriendVo>>() {
                    @Override
                    public void onDataReceived(List<com.belrebex.qoffice.biz.friends.model.FriendVo> friends) {
                        List<ViewItem> items = new ArrayList<>();
                        if (friends != null) {
                            for (com.belrebex.qoffice.biz.friends.model.FriendVo friend : friends) {
                                if (matches(friend.getName(), text)
                                        || (friend.getMobile() != null && friend.getMobile().contains(text))) {
                                    ViewItem item = new ViewItem();
                                    item.type = ViewItem.TYPE_FRIEND;
                                    item.friend = friend;
                                    // A uid that is not all digits becomes 0: "123" gives 123 and
                                    // "u12" gives 0. The empty check comes first, so an empty uid
                                    // also gives 0.
                                    item.userVo = new com.belrebex.qoffice.biz.contacts.model.UserVo(
                                            !TextUtils.isEmpty(friend.getUid()) && TextUtils.isDigitsOnly(friend.getUid())
                                                    ? Long.parseLong(friend.getUid()) : 0, friend.getName());
                                    item.userVo.mobile = friend.getMobile();
                                    items.add(item);
                                }
                            }
                        }
                        cb.onDataReceived(items);
                    }

                    @Override
                    public void onException(int errId, String errMsg) {
                        cb.onException(errId, errMsg);
                    }
                });
    }

    @Override
    public void searchAllGroup(final String text, boolean haveCreate, final DataCallback<List<ViewItem>> cb) {
        async(() -> groups(text), cb);
    }

    @Override
    public void searchAllDept(final List<Long> orgIds, final String text, final DataCallback<List<ViewItem>> cb) {
        async(() -> departments(orgIds, text), cb);
    }

    @Override
    public void searchAllUser(final List<Long> orgIds, final Long branchId, final String text, final boolean iterate,
                              final DataCallback<List<ViewItem>> cb) {
        async(() -> {
            if (!iterate) {
                userSearch.clear();
            }
            List<Long> ids = orgIds == null ? AccountManager.getInstance().getOrgIds() : orgIds;
            return userSearch.searchUserItems(ids, false, text, PAGE_SIZE);
        }, cb);
    }

    @Override
    public void searchCloudContact(final String text, final List<CloudContactVo> cloudContactVos,
                                   final DataCallback<List<CloudContactVo>> cb) {
        // Keeps a cloud contact when its username matches, pinyin included, or when any of its
        // phone numbers contains the text, then posts the filtered list.
        BackgroundExecutor.execute(() -> {
            List<CloudContactVo> result = new ArrayList<>();
            if (cloudContactVos != null) {
                for (CloudContactVo vo : cloudContactVos) {
                    boolean hit = matches(vo.username, text);
                    if (!hit && vo.phonesary != null) {
                        for (String phone : vo.phonesary) {
                            hit |= phone != null && phone.contains(text);
                        }
                    }
                    if (hit) {
                        result.add(vo);
                    }
                }
            }
            ContactManager.post(cb, result);
        });
    }

    @Override
    public void searchAll(final String text, final DataCallback<List<ViewItem>> cb) {
        async(() -> {
            List<ViewItem> out = new ArrayList<>();
            section(out, users(null, false, text, SECTION_SIZE + 1), R.string.search_title_user, ViewItem.TYPE_MORE_USER);
            section(out, users(null, true, text, SECTION_SIZE + 1), R.string.search_title_share_user, ViewItem.TYPE_MORE_SHARE_USER);
            section(out, departments(null, text), R.string.search_title_department, ViewItem.TYPE_MORE_DEPARTMENT);
            section(out, mobiles(text), R.string.search_title_mobile, ViewItem.TYPE_MORE_MOBILE);
            section(out, groups(text), R.string.search_title_group, ViewItem.TYPE_MORE_TRIB);
            section(out, singleMessages(text), R.string.search_title_message, ViewItem.TYPE_MORE_MESSAGE);
            section(out, rolodex(text), R.string.search_title_rolodex, ViewItem.TYPE_MORE_ROLODEX);
            section(out, services(text), R.string.search_title_public, ViewItem.TYPE_MORE_PUBLIC);
            return out;
        }, cb);
    }

    @Override
    public void searchAllRecentMailContact(final String text, final DataCallback<List<ViewItem>> cb) {
        async(() -> {
            List<ViewItem> items = new ArrayList<>();
            DaoSession session = DbManager.getInstance().getDaoSession();
            if (session != null) {
                for (RecentMailContact contact : session.getRecentMailContactDao().queryBuilder()
                        .whereOr(RecentMailContactDao.Properties.Address.like("%" + text + "%"),
                                RecentMailContactDao.Properties.Personal.like("%" + text + "%")).list()) {
                    ViewItem item = new ViewItem();
                    item.type = ViewItem.TYPE_RECENT_MAIL_CONTACT;
                    item.recentMailContactVo = new com.belrebex.mail.vo.RecentMailContactVo(contact.getAddress(),
                            contact.getPersonal(), contact.getTime());
                    items.add(item);
                }
            }
            return items;
        }, cb);
    }

    @Override
    public void searchAllMobile(final String text, final DataCallback<List<ViewItem>> cb) {
        async(() -> mobiles(text), cb);
    }

    /** 群聊和单聊的消息都在里面（按会话分组）。 */
    @Override
    public void searchAllMessage(final String text, boolean haveCreate, final DataCallback<List<ViewItem>> cb) {
        async(() -> singleMessages(text), cb);
    }

    @Override
    public void searchAllGroupMessage(final String text, final DataCallback<List<ViewItem>> cb) {
        async(() -> {
            List<ViewItem> items = new ArrayList<>();
            for (ViewItem item : singleMessages(text)) {
                if (item.type == ViewItem.TYPE_GROUP_MESSAGE) {
                    items.add(item);
                }
            }
            return items;
        }, cb);
    }

    @Override
    public void searchAllSingleMessage(final String text, final DataCallback<List<ViewItem>> cb) {
        messageSearch.searchAllSingleMessage(text, cb);
    }

    /** 选人页的“同事”搜索（More 为 true 时是共享通讯录）。 */
    @Override
    public void searchAllUserBySelect(final List<Long> branchHideIds, final boolean More, final String key,
                                      final DataCallback<List<ViewItem>> cb) {
        async(() -> users(null, More, key, PAGE_SIZE), cb);
    }

    @Override
    public void searchInfoForOrg(final List<Long> branchHideIds, final Long branchId, final String key,
                                 final DataCallback<List<ViewItem>> cb) {
        async(() -> {
            List<ViewItem> out = new ArrayList<>();
            List<Long> orgIds = branchHideIds == null || branchHideIds.isEmpty() ? null : branchHideIds;
            section(out, users(orgIds, false, key, SECTION_SIZE + 1), R.string.search_title_user, ViewItem.TYPE_MORE_USER);
            section(out, departments(orgIds, key), R.string.search_title_department, ViewItem.TYPE_MORE_DEPARTMENT);
            return out;
        }, cb);
    }

    @Override
    public void searchAllPeople(final List<Long> branchHideIds, final Long branchId, final String key,
                                final DataCallback<List<ViewItem>> cb) {
        async(() -> users(branchHideIds == null || branchHideIds.isEmpty() ? null : branchHideIds, false, key, PAGE_SIZE), cb);
    }

    @Override
    public void searchAllShareUser(final List<Long> branchHideIds, final Long branchId, final String key,
                                   final DataCallback<List<ViewItem>> cb) {
        async(() -> users(null, true, key, PAGE_SIZE), cb);
    }

    @Override
    public void searchAllMobileForCy(final String text, final DataCallback<List<ViewItem>> cb) {
        async(() -> mobiles(text), cb);
    }

    @Override
    public void searchSmallNumberContacts(final String text, final DataCallback<List<ViewItem>> cb) {
        async(() -> {
            List<ViewItem> items = new ArrayList<>();
            for (ViewItem item : users(null, false, text, PAGE_SIZE)) {
                if (item.userVo != null && !TextUtils.isEmpty(item.userVo.shortNum)) {
                    items.add(item);
                }
            }
            return items;
        }, cb);
    }

    @Override
    public void searchAllUserByOrgId(final long orgId, final String name, final DataCallback<List<ViewItem>> cb) {
        async(() -> {
            List<Long> orgIds = new ArrayList<>();
            orgIds.add(orgId);
            return users(orgIds, false, name, PAGE_SIZE);
        }, cb);
    }

    @Override
    public void searchAllServicePhone(final String text, final DataCallback<List<ViewItem>> cb) {
        async(() -> services(text), cb);
    }

    @Override
    public void searchApp(final String text, boolean includeService, final boolean includeStartDate,
                          final DataCallback<List<ViewItem>> cb) {
        async(() -> new AppSearchLoader().searchApps(text, includeStartDate), cb);
    }

    @Override
    public void searchOpenAccount(final String text, final DataCallback<List<ViewItem>> cb) {
        async(() -> new ArrayList<ViewItem>(), cb);
    }

    @Override
    public void searchPhone(final String phone, final DataCallback<List<ViewItem>> cb) {
        async(() -> {
            List<ViewItem> items = users(null, false, phone, PAGE_SIZE);
            items.addAll(mobiles(phone));
            return items;
        }, cb);
    }

    @Override
    public void searchAllMobileBySelect(final String text, final DataCallback<List<ViewItem>> cb) {
        async(() -> mobiles(text), cb);
    }

    @Override
    public void searchAllRoldex(final String text, final DataCallback<List<ViewItem>> cb) {
        async(() -> rolodex(text), cb);
    }

    /**
     * 选人页的合并搜索。调用处依次传：关键字、同事、共享通讯录、手机联系人、名片、群、好友、部门。
     */
    @Override
    public void searchFromSelect(final String key, final boolean users, final boolean shareUsers, final boolean mobiles,
                                 final boolean cards, final boolean groups, final boolean friends, final boolean depts,
                                 final DataCallback<List<ViewItem>> cb) {
        if (friends) {
            // 好友列表由好友管理在主线程给出：拿到后再搜其余各段，好友一段接在最后；取不到好友时照给其余各段。
            searchAllFriend(key, new DataCallback<List<ViewItem>>() {
                @Override
                public void onDataReceived(final List<ViewItem> friendItems) {
                    // Recursing with friends set to false runs the other sections through async.
                    // friendItems is captured from this callback for use when those sections come
                    // back.
                    searchFromSelect(key, users, shareUsers, mobiles, cards, groups, false, depts, new DataCallback<List<ViewItem>>() {
                        @Override
                        public void onDataReceived(List<ViewItem> out) {
                            // Each friend item gets a UserVo built from the friend, replacing the
                            // one made in searchAllFriend, before it goes into the last section.
                            for (ViewItem item : friendItems) {
                                item.userVo = new com.belrebex.qoffice.biz.contacts.model.UserVo().setFromFriend(item.friend);
                            }
                            section(out, friendItems, R.string.contacts_tab_friend, ViewItem.TYPE_MORE_FRIEND);
                            cb.onDataReceived(out);
                        }

                        @Override
                        public void onException(int errId, String errMsg) {
                            cb.onException(errId, errMsg);
                        }
                    });
                }

                @Override
                public void onException(int errId, String errMsg) {
                    searchFromSelect(key, users, shareUsers, mobiles, cards, groups, false, depts, cb);
                }
            });
            return;
        }
        // Sections are built in this order: colleagues, share contacts, departments, phone
        // contacts, cards, groups.
        async(() -> {
            List<ViewItem> out = new ArrayList<>();
            if (users) {
                section(out, users(null, false, key, SECTION_SIZE + 1), R.string.search_title_user, ViewItem.TYPE_MORE_USER);
            }
            if (shareUsers) {
                section(out, users(null, true, key, SECTION_SIZE + 1), R.string.search_title_share_user, ViewItem.TYPE_MORE_SHARE_USER);
            }
            if (depts) {
                section(out, departments(null, key), R.string.search_title_department, ViewItem.TYPE_MORE_DEPARTMENT);
            }
            if (mobiles) {
                section(out, mobiles(key), R.string.search_title_mobile, ViewItem.TYPE_MORE_MOBILE);
            }
            if (cards) {
                List<ViewItem> cardItems = rolodex(key);
                for (ViewItem item : cardItems) {
                    // Each card item gets a UserVo built from its rolodex info, as friend and
                    // phone-contact rows do.
                    item.userVo = new com.belrebex.qoffice.biz.contacts.model.UserVo().setFromRolodex(item.searchRolodexInfo);
                }
                section(out, cardItems, R.string.search_title_rolodex, ViewItem.TYPE_MORE_ROLODEX);
            }
            if (groups) {
                section(out, groups(key), R.string.search_title_group, ViewItem.TYPE_MORE_TRIB);
            }
            // Runs after all sections are in; only phone-contact rows get a UserVo built from the
            // contact, while titles and more rows are left alone.
            for (ViewItem item : out) {
                if (item.type == ViewItem.TYPE_MOBILE && item.mobileItemVO != null) {
                    item.userVo = new com.belrebex.qoffice.biz.contacts.model.UserVo().setFromContacts(item.mobileItemVO);
                }
            }
            return out;
        }, cb);
    }
}
