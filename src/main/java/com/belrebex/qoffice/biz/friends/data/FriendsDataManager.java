/*
 * Keeps the friend list from FriendCenter in a concurrent map keyed by uid, guarded by
 * friendsLoaded. getFriends reads from the server only while that flag is false, and invalidate,
 * which acceptFriend calls, clears it. inviteStatus remembers requests this side has sent; a sent
 * mark is dropped when that uid turns up as a friend, and getStatusMap combines both maps.
 * Incoming requests are merged into the new-friend table through DbManager. Contact matching
 * uploads normalized numbers, then fetches the matches and caches them in matchedContacts. Results
 * reach callbacks through post on the UI thread, and failures go through
 * ErrorUtils.handleFriendError.
 */
package com.belrebex.qoffice.biz.friends.data;

import android.text.TextUtils;

import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.util.FriendConstants;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.component.util.pinyin.PinyinHelper;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.core.db.generator.NewFriendEntity;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.ErrorUtils;
import com.belrebex.protocol.contactsmatching.ContactsMatchingClient;
import com.belrebex.protocol.contactsmatching.MatchingPeople;
import com.belrebex.protocol.friendcenter.AcceptFriendCallback;
import com.belrebex.protocol.friendcenter.AddFriendCallback;
import com.belrebex.protocol.friendcenter.FriendCenterClient;
import com.belrebex.protocol.friendcenter.FriendInfo;
import com.belrebex.protocol.friendcenter.FriendRequestInfo;
import com.belrebex.protocol.friendcenter.GetFriendDataCallback;
import com.belrebex.protocol.friendcenter.GetRequestDataCallback;
import com.belrebex.protocol.friendcenter.GetUserNameCallback;
import com.belrebex.protocol.friendcenter.RemoveFriendCallback;
import com.belrebex.protocol.friendcenter.SearchMobileCallback;
import com.belrebex.protocol.friendcenter.UnfiendInfo;
import com.belrebex.qoffice.biz.contacts.model.Contacts;
import com.belrebex.qoffice.biz.friends.model.ContactsMatchedVo;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.friends.model.SimpleUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

/**
 * Friends and friend requests through the FriendCenter service, and the matching of phone
 * contacts through ContactsMatching. The friend list is kept in memory once loaded; requests are
 * stored in the new-friend table. Callbacks run on the main thread.
 */
public class FriendsDataManager {

    /** Request status kept in NewFriendEntity.status: asked by the other side, accepted. */
    public static final int STATUS_REQUEST = FriendConstants.REQUEST;
    /**
     * Written by acceptFriend, whereas new rows from getFriendRequests start at STATUS_REQUEST.
     */
    public static final int STATUS_ACCEPTED = 1;

    /**
     * The map is concurrent because server callbacks write it while other threads read it.
     * ConcurrentHashMap rejects null keys, which is why getFriend checks for a null uid first.
     */
    private final Map<String, FriendVo> friends = new ConcurrentHashMap<>();
    /**
     * Only Sended is ever stored here (by addFriend), and getFriends removes a uid's entry once it
     * loads that uid as a friend.
     */
    private final Map<String, InviteStatus> inviteStatus = new ConcurrentHashMap<>();
    /**
     * Volatile so that a flag set in a server callback is seen by the next getFriends on any
     * thread.
     */
    private volatile boolean friendsLoaded;
    /**
     * The last match result, cached until replaced. It may include unregistered contacts if it
     * came from matchContacts with onlyRegistered false.
     */
    private List<ContactsMatchedVo> matchedContacts;

    public FriendVo getFriend(String uid) {
        return uid == null ? null : friends.get(uid);
    }

    public boolean isFriend(String uid) {
        return getFriend(uid) != null;
    }

    /**
     * What the invite button shows for each uid: friend, request sent, or not asked.
     */
    public Map<String, InviteStatus> getStatusMap(List<String> uids) {
        // Friend takes precedence over a sent request, and a uid in neither map is UnInvited. For
        // example, a uid in both maps comes out as Friend. The uids must not contain null, because
        // the concurrent maps reject null lookups.
        Map<String, InviteStatus> map = new HashMap<>();
        for (String uid : uids) {
            if (friends.containsKey(uid)) {
                map.put(uid, InviteStatus.Friend);
            } else if (inviteStatus.containsKey(uid)) {
                map.put(uid, inviteStatus.get(uid));
            } else {
                map.put(uid, InviteStatus.UnInvited);
            }
        }
        return map;
    }

    /**
     * The friend list, read from the server the first time and after a friend push.
     */
    public void getFriends(final DataCallback<List<FriendVo>> callback) {
        // A loaded list is served without any server call, as a freshly sorted copy.
        if (friendsLoaded) {
            post(callback, sortedFriends());
            return;
        }
        // Passes 0 as the first argument. The removed list and newVersion of the reply are not
        // used.
        FriendCenterClient.get().async_getFriendData(0, new GetFriendDataCallback() {
            @Override
            protected void process(int code, ArrayList<FriendInfo> list, ArrayList<UnfiendInfo> removed,
                                   long newVersion, boolean resultSink) {
                if (code != 0) {
                    fail(callback, code);
                    return;
                }
                // On failure the old map and flag are left as they were. On success the map is
                // cleared first, so friends missing from the reply disappear.
                friends.clear();
                if (list != null) {
                    for (FriendInfo info : list) {
                        FriendVo vo = FriendVo.from(info);
                        // Only pinyin is filled here. itemSortKey keeps its default, so
                        // sortedFriends orders these entries by name unless the key is set
                        // elsewhere.
                        vo.setPinyin(PinyinHelper.toPinyin(vo.getName()).toUpperCase());
                        friends.put(vo.getUid(), vo);
                        inviteStatus.remove(vo.getUid());
                    }
                }
                // Set only after the map has been rebuilt, so a cached read never sees a
                // half-filled map.
                friendsLoaded = true;
                post(callback, sortedFriends());
            }
        });
    }

    private List<FriendVo> sortedFriends() {
        // A copy of the values, sorted with FriendVo.compareTo, so callers can change it without
        // touching the map.
        List<FriendVo> list = new ArrayList<>(friends.values());
        Collections.sort(list);
        return list;
    }

    /**
     * Forgets the loaded list, so that the next getFriends reads it again.
     */
    public void invalidate() {
        friendsLoaded = false;
    }

    /**
     * Sends a friend request with a verification note. A request to someone who already asked
     * becomes a friendship at once.
     */
    public void addFriend(final String uid, String mobile, FriendSource source, String tribeName,
                          String verification, final DataCallback<Void> callback) {
        // The source text and tribe name are joined with a space and then trimmed. With no source
        // and tribe "Team", " Team" becomes "Team".
        String from = source == null ? "" : source.getText();
        if (!TextUtils.isEmpty(tribeName)) {
            from = from + " " + tribeName;
        }
        // The three empty strings fill arguments this caller has no values for, and a null mobile
        // or verification is sent as an empty string.
        FriendCenterClient.get().async_addFriend(uid, mobile == null ? "" : mobile, "", "", "",
                verification == null ? "" : verification, from.trim(), new AddFriendCallback() {
                    @Override
                    protected void process(int code) {
                        if (code != 0) {
                            fail(callback, code);
                            return;
                        }
                        // On success the uid is only marked Sended; the friend map is not changed.
                        inviteStatus.put(uid, InviteStatus.Sended);
                        post(callback, null);
                    }
                });
    }

    /**
     * Accepts the request of uid: both become friends.
     */
    public void acceptFriend(final String uid, String mobile, final DataCallback<Void> callback) {
        FriendCenterClient.get().async_acceptFriend(uid, mobile == null ? "" : mobile, "", new AcceptFriendCallback() {
            @Override
            protected void process(int code, long newVersion) {
                if (code != 0) {
                    fail(callback, code);
                    return;
                }
                // Updates the stored request row if there is one, marking it accepted and read.
                // The new friend is not put into the map; invalidate makes the next getFriends
                // read the list again.
                NewFriendEntity entity = findRequest(uid);
                if (entity != null) {
                    entity.setStatus(STATUS_ACCEPTED);
                    entity.setRead(true);
                    saveRequest(entity);
                }
                invalidate();
                post(callback, null);
            }
        });
    }

    public void deleteFriend(final String uid, final DataCallback<Void> callback) {
        FriendCenterClient.get().async_removeFriend(uid, new RemoveFriendCallback() {
            @Override
            protected void process(int code, long newVersion) {
                if (code != 0) {
                    fail(callback, code);
                    return;
                }
                // Removed from the cache only, with no re-read; any inviteStatus entry for the uid
                // stays.
                friends.remove(uid);
                post(callback, null);
            }
        });
    }

    /**
     * The friend requests sent to the current user, newest first, after reading new ones from the
     * server into the new-friend table.
     */
    public void getFriendRequests(final DataCallback<List<NewFriendEntity>> callback) {
        FriendCenterClient.get().async_getRequestData(0, new GetRequestDataCallback() {
            @Override
            protected void process(int code, ArrayList<FriendRequestInfo> requests, ArrayList<String> clientNames,
                                   long newVersion, boolean resultSink) {
                // Server rows are merged by uid. An existing row keeps its status and read flag
                // while its name, remark (the mobile), message and time are overwritten; a new row
                // starts as an unread STATUS_REQUEST. A failed call is not reported: the callback
                // still gets the stored table.
                if (code == 0 && requests != null) {
                    for (FriendRequestInfo info : requests) {
                        NewFriendEntity entity = findRequest(info.getUid());
                        if (entity == null) {
                            entity = new NewFriendEntity();
                            entity.setUid(info.getUid());
                            entity.setStatus(STATUS_REQUEST);
                            entity.setRead(false);
                        }
                        entity.setName(info.getName());
                        entity.setRemark(info.getMobile());
                        entity.setMessage(info.getContent());
                        entity.setTime(info.getGmtTime());
                        saveRequest(entity);
                    }
                }
                post(callback, DbManager.getInstance().getNewFriendDao().getNewFriends());
            }
        });
    }

    /**
     * Marks every stored request as seen.
     */
    public void markRequestsRead() {
        // Only rows that were unread are written back.
        for (NewFriendEntity entity : DbManager.getInstance().getNewFriendDao().getNewFriends()) {
            if (!entity.getRead()) {
                entity.setRead(true);
                saveRequest(entity);
            }
        }
    }

    /**
     * Each lookup scans every stored row, so merging n server requests reads the table n times.
     */
    private NewFriendEntity findRequest(String uid) {
        for (NewFriendEntity entity : DbManager.getInstance().getNewFriendDao().getNewFriends()) {
            if (entity.getUid() != null && entity.getUid().equals(uid)) {
                return entity;
            }
        }
        return null;
    }

    private void saveRequest(NewFriendEntity entity) {
        // With no session the save is silently skipped.
        DaoSession session = DbManager.getInstance().getDaoSession();
        if (session != null) {
            session.getNewFriendEntityDao().insertOrReplace(entity);
        }
    }

    /**
     * The registered user with this phone number; code 500 when there is none.
     */
    public void searchUserByMobile(final String mobile, final DataCallback<SimpleUser> callback) {
        FriendCenterClient.get().async_searchMobile(mobile, new SearchMobileCallback() {
            @Override
            protected void process(int code, String userid, String name) {
                // A success reply with an empty user id is turned into code 500, so the callback
                // takes the failure path.
                if (code == 0 && TextUtils.isEmpty(userid)) {
                    code = 500;
                }
                if (code != 0) {
                    fail(callback, code);
                    return;
                }
                post(callback, new SimpleUser(userid, name, mobile));
            }
        });
    }

    /**
     * The name of a user, used as the token that opens his card after a scan.
     */
    public void getUserToken(String uid, final DataCallback<String> callback) {
        // The callback receives the user name returned for the uid.
        FriendCenterClient.get().async_getUserName(uid, new GetUserNameCallback() {
            @Override
            protected void process(int code, String name) {
                if (code != 0) {
                    fail(callback, code);
                    return;
                }
                post(callback, name);
            }
        });
    }

    /**
     * Uploads the phone numbers and returns the contacts that matched registered users (with their
     * ids) followed by the unregistered ones. -90008 when there is nothing to upload. With
     * onlyRegistered the unregistered are left out.
     */
    public Observable<List<ContactsMatchedVo>> matchContacts(final List<Contacts> contacts, final boolean onlyRegistered) {
        // Nothing happens until subscription, and the work runs on whatever scheduler the
        // subscriber picks. Thrown AceExceptions reach the subscriber as errors.
        return Observable.fromCallable(() -> {
            Map<String, String> names = new HashMap<>();
            ArrayList<String> mobiles = new ArrayList<>();
            if (contacts != null) {
                for (Contacts c : contacts) {
                    String mobile = normalize(c.getPhoneNumber());
                    // Numbers are deduplicated after normalizing, and the first contact's name
                    // wins. "+86 138-0000-0000" and "13800000000" both become "13800000000" and
                    // are uploaded once.
                    if (!TextUtils.isEmpty(mobile) && !names.containsKey(mobile)) {
                        names.put(mobile, c.getName());
                        mobiles.add(mobile);
                    }
                }
            }
            if (mobiles.isEmpty()) {
                // Raised before any network call when no contact yields a non-empty number.
                throw new AceException(-90008);
            }
            int code = ContactsMatchingClient.get().uploadContacts(mobiles);
            if (code != 0) {
                throw new AceException(code);
            }
            List<ContactsMatchedVo> result = fetchMatches(names, onlyRegistered);
            // Cached here so that getMatchedContacts can return it without a server call.
            matchedContacts = result;
            return result;
        });
    }

    /**
     * The contacts matched by the last upload.
     */
    public void getMatchedContacts(final DataCallback<List<ContactsMatchedVo>> callback) {
        // A cached result is returned even if it was built with unregistered contacts included.
        if (matchedContacts != null) {
            post(callback, matchedContacts);
            return;
        }
        ThreadUtils.execute(() -> {
            try {
                // With an empty name map every entry's name falls back to its mobile, and only
                // registered users are kept.
                List<ContactsMatchedVo> result = fetchMatches(new HashMap<>(), true);
                matchedContacts = result;
                post(callback, result);
            } catch (AceException e) {
                fail(callback, e.getCode());
            }
        });
    }

    private List<ContactsMatchedVo> fetchMatches(Map<String, String> names, boolean onlyRegistered) throws AceException {
        IntRef next = new IntRef();
        ArrayList<MatchingPeople> matched = new ArrayList<>();
        ArrayList<MatchingPeople> unmatched = new ArrayList<>();
        // Only the result of this one call is read; the continuation value left in next is not
        // used.
        int code = ContactsMatchingClient.get().getMatchingPeople(0, next, matched, unmatched);
        if (code != 0) {
            throw new AceException(code);
        }
        List<ContactsMatchedVo> result = new ArrayList<>();
        for (MatchingPeople p : matched) {
            result.add(toMatched(p.getUid(), p.getMobile(), names));
        }
        // Unregistered numbers come after all the registered ones and carry a null uid.
        if (!onlyRegistered) {
            for (MatchingPeople p : unmatched) {
                result.add(toMatched(null, p.getMobile(), names));
            }
        }
        return result;
    }

    private ContactsMatchedVo toMatched(String uid, String mobile, Map<String, String> names) {
        ContactsMatchedVo vo = new ContactsMatchedVo();
        vo.setUid(uid);
        vo.setMobile(mobile);
        String name = names.get(mobile);
        // A missing or empty name falls back to the number itself.
        vo.setName(TextUtils.isEmpty(name) ? mobile : name);
        vo.setPinyin(PinyinHelper.toPinyin(vo.getName()).toUpperCase());
        // Marked 2 only when the uid is in the friend map at this moment, so the result depends on
        // whether getFriends has loaded; otherwise type stays 0.
        if (uid != null && friends.containsKey(uid)) {
            vo.setType(2);
        }
        return vo;
    }

    /**
     * Digits only, without a leading +86 or 86.
     */
    static String normalize(String phone) {
        if (phone == null) {
            return null;
        }
        // Everything but digits is dropped, and a leading 86 is cut only when more than 11 digits
        // remain. "+86 138 0000 0000" gives "8613800000000", 13 digits, which becomes
        // "13800000000", whereas an 11-digit number starting with 86 is kept whole. Text with no
        // digits gives an empty string, which matchContacts skips.
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.length() > 11 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits;
    }

    private static <T> void post(final DataCallback<T> callback, final T data) {
        // A null callback means the result is simply dropped.
        if (callback != null) {
            ThreadUtils.runOnUiThread(() -> callback.onDataReceived(data));
        }
    }

    /**
     * Reports a failed call with the friend service's message for its code.
     */
    private static void fail(DataCallback<?> callback, int code) {
        // Whether and how the callback hears of the failure is left to
        // ErrorUtils.handleFriendError.
        ErrorUtils.handleFriendError(code, callback);
    }
}
