/*
 * Keeps the app's conversation list, per-chat settings and group data in step across memory, the
 * local database, preferences and the IM protocol clients. Conversations live in conversationMap
 * keyed by cid. A change is saved through DbManager and then announced by postConversationChange,
 * which runs on the HandlerHolder thread: it first rebuilds the sorted conversations list and only
 * then posts an EventConversationChange on EventBus. Group operations call an async
 * GroupChatClient method. Once ErrorUtils.handleGroupError accepts the code, they update the
 * caches and move to the handler or main thread for callbacks. The Rx methods wrap blocking client
 * calls and return early when isThereInternetConnection(emitter) is false; initCache must run
 * before the map holds stored chats, and init resets it.
 */
package com.belrebex.qoffice.biz.im.data.impl;

import android.os.Build;
import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrebex.component.ContextHolder;
import com.belrebex.component.HandlerHolder;
import com.belrebex.component.aace.holder.BooleanRef;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.IntRef;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.component.util.NetworkUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.core.NetworkChecker;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.JoinGroupEntity;
import com.belrebex.core.db.generator.NewFriendEntity;
import com.belrebex.core.db.generator.Single;
import com.belrebex.core.search.index.SearchOperationHelper;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.ErrorUtils;
import com.belrebex.core.util.LogUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventNewFriend;
import com.belrebex.core.eventbus.EventPushGroupJoin;
import com.belrebex.core.eventbus.EventReceiveMessage;
import com.belrebex.core.exception.AceException;
import com.belrebex.protocol.departmentgroup.CreateDepartmentGroupCallback;
import com.belrebex.protocol.departmentgroup.DelDepartmentGroupCallback;
import com.belrebex.protocol.departmentgroup.DepartmentGroupCenterClient;
import com.belrebex.protocol.groupchat.AddMembersCallback;
import com.belrebex.protocol.groupchat.ClearGroupUnreadMsgCountCallback;
import com.belrebex.protocol.groupchat.CreateGroupCallback;
import com.belrebex.protocol.groupchat.DestroyGroupCallback;
import com.belrebex.protocol.groupchat.GetGroupBaseInfoCallback;
import com.belrebex.protocol.groupchat.GetGroupInfoCallback;
import com.belrebex.protocol.groupchat.GetGroupMsgUnreadListCallback;
import com.belrebex.protocol.groupchat.GroupChatClient;
import com.belrebex.protocol.groupchat.JoinGroupCallback;
import com.belrebex.protocol.groupchat.KickoutMembersCallback;
import com.belrebex.protocol.groupchat.ModifyGroupBackMaskCallback;
import com.belrebex.protocol.groupchat.ModifyGroupBidaCallback;
import com.belrebex.protocol.groupchat.ModifyGroupCreatorCallback;
import com.belrebex.protocol.groupchat.ModifyGroupNameCallback;
import com.belrebex.protocol.groupchat.ModifyGroupNoticeCallback;
import com.belrebex.protocol.groupchat.ModifyNickCallback;
import com.belrebex.protocol.groupchat.QuitGroupCallback;
import com.belrebex.protocol.groupchat.SetGroupMuteCallback;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.groupstruct.GroupRenewInfo;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.protocol.groupstruct.JoinGroupApplyInfo;
import com.belrebex.protocol.msgcenter.SendMsgCallback;
import com.belrebex.protocol.msgcenter.SingleChatClient;
import com.belrebex.protocol.msgstruct.ImMessage;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;
import com.belrebex.protocol.offlinemsg.DelGroupChatCallback;
import com.belrebex.protocol.offlinemsg.DelSingleChatCallback;
import com.belrebex.protocol.offlinemsg.OfflineMsgClient;
import com.belrebex.protocol.offlinemsg.SetGroupTopCallback;
import com.belrebex.protocol.offlinemsg.SetSingleTopCallback;
import com.belrebex.protocol.onlinesrv.ClearUnreadMsgCountCallback;
import com.belrebex.protocol.onlinesrv.OnlineSrvClient;
import com.belrebex.protocol.pushcenter.ChangeUserMuteByMeCallback;
import com.belrebex.protocol.pushcenter.IosTokenClient;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.im.bean.GroupReadInfo;
import com.belrebex.qoffice.biz.im.data.ChatDataManager;
import com.belrebex.qoffice.biz.im.data.ImDataSource;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.qoffice.biz.rolodex.remote.RolodexRemoteService;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;
import com.belrebex.sscy.R;
import com.belrebex.uban.UbanUrls;

import de.greenrobot.event.EventBus;


import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ConversationDataManager extends NetworkChecker implements ImDataSource, ConversationService {
    /**
     * Sorted view rebuilt by refreshConversationList. getConversations and
     * getUnreadConversations hand out this same list object.
     */
    private List<ConversationImpl> conversations = new ArrayList<>();
    /**
     * The main store of conversations by cid. Rx lambdas, BackgroundExecutor tasks, protocol
     * callbacks and the handler thread all write it, and refreshConversationList reads its values
     * to rebuild the conversations list.
     */
    private ConcurrentHashMap<String, ConversationImpl> conversationMap = new ConcurrentHashMap<>();
    /**
     * Per-chat Single settings by cid. initCache fills it from the database, and getChatEntity
     * adds an unsaved entry for any unknown cid, so lookups through getChatEntity never yield
     * null. syncSingleSettings, release and init clear it.
     */
    private ConcurrentHashMap<String, Single> settingsMap = new ConcurrentHashMap<>();
    /**
     * Set by initCache so that the database is read once per session. init puts it back to false,
     * so the next initCache reloads.
     */
    private boolean loaded = false;
    /**
     * Chats handed out by openConversation, oldest first. getConversation and getCurrentChatId
     * look only at the head. deleteChat removes the head, so each deleteChat undoes the earliest
     * openConversation still queued.
     */
    private Queue<ChatDataManager> recentQueue = new LinkedList<>();

    /**
     * Replaces the whole nick map of group cid, both in memory and in preferences under
     * "group_nick_" + cid. A null or empty map leaves both copies untouched, so the previously
     * stored nicks remain until a non-empty set arrives.
     */
    private void saveGroupNicks(String cid, Map<String, String> nicks) {
        if (nicks == null || nicks.size() == 0) {
            return;
        }

        nicknameMap.put(cid, nicks);
        PreferenceManager.getInstance().putString("group_nick_" + cid, JsonUtils.toJson
                (nicks));
    }

    @Override
    public void saveGroupNick(String chatId, String uid, String nick) {
        // Starts from the cached map, then the stored one, then an empty map. The single entry is
        // therefore added to what is already known instead of replacing it.
        Map<String, String> nicks = nicknameMap.get(chatId);
        if (nicks == null) {
            nicks = loadNickMap(chatId);
            if (nicks == null) {
                nicks = new HashMap<>();
            }
        }

        // The uid argument becomes the key and nick the value. modifyGroupNick passes the own
        // user id as uid and the nick as nick, so entries stay user id -> nick, the shape
        // findGroupNick reads and saveGroupMembers writes.
        nicks.put(uid, nick);
        nicknameMap.put(chatId, nicks);
        // Writes the whole map back as JSON, so the preference copy and the memory copy stay
        // equal.
        PreferenceManager.getInstance().putString("group_nick_" + chatId, JsonUtils.toJson
                (nicks));
    }

    /**
     * Returns the cached map for cid, or else parses the preference JSON and caches it. Returns
     * null when neither exists, unlike findGroupNick, which caches an empty map in that case.
     */
    private Map<String, String> loadNickMap(String cid) {
        Map<String, String> nicks = nicknameMap.get(cid);
        if (nicks == null) {
            String content = PreferenceManager.getInstance().getString("group_nick_" + cid);
            if (!TextUtils.isEmpty(content)) {
                nicks = JsonUtils.fromJson(content, new TypeToken<Map<String, String>>()
                {}.getType());
                nicknameMap.put(cid, nicks);
            }
        }

        return nicks;
    }

    @Override
    public String findGroupNick(String cid, String uid) {
        // On a cache miss this reads preferences once and caches the result, or an empty map when
        // nothing is stored, so later misses for the same cid cost no preference read. Example:
        // cid "88" never saved caches an empty map, and the method returns null for any uid.
        Map<String, String> nicks = nicknameMap.get(cid);
        if (nicks == null) {
            String content = PreferenceManager.getInstance().getString("group_nick_" + cid);
            if (!TextUtils.isEmpty(content)) {
                nicks = JsonUtils.fromJson(content, new TypeToken<Map<String, String>>()
                {}.getType());
            }
            if (nicks == null) {
                nicks = new HashMap<>();
            }
            nicknameMap.put(cid, nicks);
        }

        return nicks.get(uid);
    }

    /**
     * Group cid to (user id to nick). Collections.synchronizedMap makes each single get or put
     * atomic, but not the get-then-put sequences in the methods above; the map is written from the
     * main thread (modifyGroupNick) and from background threads (saveGroupMembers).
     */
    private Map<String, Map<String, String>> nicknameMap = Collections.synchronizedMap(new HashMap<>());

    @Override
    public List<ConversationImpl> getAllConversations() {
        // A copy of every stored conversation except cids "11100" and "10003", the same two that
        // refreshConversationList leaves out. Unlike getConversations, the result is unsorted,
        // nothing is folded, and the caller may change it freely.
        List<ConversationImpl> copies = new ArrayList<>();
        for (ConversationImpl chat : conversationMap.values()) {
            if (!chat.getCid().equals("11100") && !chat.getCid().equals("10003")) {
                copies.add(chat);
            }
        }

        return copies;
    }

    @Override
    public boolean isCustomerServiceChat(String id) {
        // Any cid starting with "kf" counts, plus "10003". refreshConversationList folds the "kf"
        // chats into the "19" entry and keeps "10003" out of the list entirely. A null id throws
        // NullPointerException.
        return id.startsWith("kf") || id.equals("10003");
    }

    /**
     * The conversation list as shown (sorted, service and work chats folded).
     */
    @Override
    public List<ConversationImpl> getConversations() {
        return conversations;
    }

    @Override
    public List<ConversationImpl> getUnreadConversations() {
        // A non-empty list is returned as is; only an empty list triggers a database read.
        if (conversations.size() > 0) {
            return conversations;
        }

        // Fallback: loads every stored conversation, in DAO order and unsorted, into both the list
        // and the map. When the DAO returns nothing, the empty list is returned unchanged.
        List<ConversationImpl> chats = DbManager.getInstance().getConversationDao().loadAll();
        if (chats != null && chats.size() > 0) {
            conversations.clear();
            for (ConversationImpl chat : chats) {
                conversations.add(chat);
                conversationMap.put(chat.getCid(), chat);
            }
        }
        return conversations;
    }

    @Override
    public ChatDataManager openConversation(String id, String title, int type) {
        // Reuses any known conversation, including one still at the head of recentQueue; only a
        // miss builds a new one according to type.
        ChatDataManager chat = getConversation(id);
        if (chat == null) {
            switch (type) {
                case 1:
                    // The new chat is not put into conversationMap, so until something else stores
                    // it, getConversation finds it only while it is the head of recentQueue.
                    chat = new ConversationImpl(id, 1);
                    ((ConversationImpl) chat).setName(title);
                    break;
                case 2:
                    // Type 2 ids must be numeric, or Long.valueOf throws NumberFormatException. A
                    // cached group fills the chat from its GroupVo, and an unknown group falls
                    // back to the caller's title.
                    GroupVo groupInfo = AppContext.getInstance().getGroupManager().getGroup
                            (Long.valueOf(id));
                    if (groupInfo == null) {
                        chat = new ConversationImpl(id, 2);
                        ((ConversationImpl) chat).setName(title);
                    } else {
                        chat = new ConversationImpl();
                        ((ConversationImpl) chat).setFromGroup(groupInfo);
                    }

                    break;
                case 3:
                    // Type 3 needs a known open account. Otherwise, as for any other type value,
                    // chat stays null and null is returned.
                    OpenAccountVo openAccount = AppContext.getInstance().getOpenAccountManager()
                            .getOpenAccount(id);
                    if (openAccount != null) {
                        chat = new ConversationImpl();
                        ((ConversationImpl) chat).setFromOpenAccount(openAccount);
                    }
                    break;
                default:
                    break;
            }
        }

        // The result is queued even when it is null, which LinkedList accepts; getCurrentChatId
        // then returns "" while that null is the head.
        recentQueue.offer(chat);
        return chat;
    }

    @Override
    public io.reactivex.Observable syncGroupMembers(String chatId) {
        // After a successful sync it emits one Optional.absent() and completes. It completes with
        // no item when the group is not cached locally, and it errors with AceException(code) when
        // the server call fails.
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Object>) (emitter) -> {
            GroupVo groupInfo = AppContext.getInstance().getGroupManager().getGroup(Long
                    .valueOf(chatId));
            if (groupInfo == null) {
                emitter.onComplete();
                return;
            }

            if (!isThereInternetConnection(emitter)) {
                return;
            }

            List<GroupMemberVo> members = DbManager.getInstance().getGroupMemberDao()
                    .loadMembers(Long.valueOf(chatId));
            // Chooses the version sent to the server: the group's memberVersion normally, or 0 for
            // a full reload.
            long groupVersion = groupInfo.memberVersion;
            // Until some saveGroupMembers has set "isGroupInit", a stored non-zero version is
            // ignored. Example: memberVersion 12 with the flag false sends 0.
            if (groupInfo.memberVersion != 0 && !PreferenceManager.getInstance().getBoolean
                    ("isGroupInit", false)) {
                groupVersion = 0;
            }

            // Having no local member rows also forces version 0, so the request starts from
            // scratch when nothing is stored.
            if (members == null || members.size() == 0) {
                groupVersion = 0;
            }

            GroupRenewInfo groupInfos = new GroupRenewInfo();
            BooleanRef isDetail = new BooleanRef();
            ArrayList<GroupUser> groupUsers = new ArrayList<>();
            ArrayList<GroupUser> deleteUsers = new ArrayList<>();
            // A blocking call on the default scheduler. groupInfos, isDetail, groupUsers and
            // deleteUsers are output holders that the client fills.
            int code = GroupChatClient.get().getGroupInfo(groupInfo.cid, groupVersion,
                    groupInfos, isDetail, groupUsers, deleteUsers);
            if (code == 0) {
                saveGroupMembers(groupInfo, isDetail.getValue(), groupInfos, groupUsers,
                        deleteUsers);
                emitter.onNext(com.google.common.base.Optional.absent());
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }).subscribeOn(RxSchedulers.defaultScheduler());
    }

    /**
     * Applies one group info reply. It updates the GroupVo; when isDetail is true it stores
     * members and nicks; it renames the conversation if the name changed; and it saves the group
     * last. Returns the member list built here, which is empty when isDetail is false.
     */
    private List<GroupMemberVo> saveGroupMembers(GroupVo groupInfo, boolean isDetail,
                                                 GroupRenewInfo groupInfos,
                                                 ArrayList<GroupUser> groupUsers,
                                                 ArrayList<GroupUser> deleteUsers) {
        // Marks that a reply has been saved, which lets syncGroupMembers send stored
        // memberVersions from then on.
        PreferenceManager.getInstance().putBoolean("isGroupInit", true);
        groupInfo.setFromDetail(groupInfos);
        List<GroupMemberVo> members = new ArrayList<>();
        // Only a detailed reply carries members. Otherwise only the group fields and the
        // conversation name are updated.
        if (isDetail) {
            if (groupUsers != null && groupUsers.size() > 0) {
                // Only users with a non-empty nickname go into nicks, so nicks stays null when
                // nobody has one, and then no nick save or EventReceiveMessage happens.
                Map<String, String> nicks = null;
                GroupMemberVo member;
                for (GroupUser user : groupUsers) {
                    member = new GroupMemberVo();
                    member.setFromNet(groupInfo.cid, user);
                    members.add(member);
                    if (!TextUtils.isEmpty(user.getNickName())) {
                        if (nicks == null) {
                            nicks = new HashMap<>();
                        }
                        nicks.put(user.getUserId(), user.getNickName());
                    }
                }

                // The new nick map replaces the stored map for the group through saveGroupNicks,
                // and then EventReceiveMessage for the group cid is posted.
                if (nicks != null) {
                    saveGroupNicks(String.valueOf(groupInfo.cid), nicks);
                    EventBus.getDefault().post(new EventReceiveMessage(String.valueOf(groupInfo
                            .cid)));
                }
            }
            // deleteUsers are converted the same way and appended to the same list, so saveMembers
            // and updateGroupSummary receive them together with groupUsers.
            if (deleteUsers != null && deleteUsers.size() > 0) {
                GroupMemberVo member;
                for (GroupUser user : deleteUsers) {
                    member = new GroupMemberVo();
                    member.setFromNet(groupInfo.cid, user);
                    members.add(member);
                }
            }
            DbManager.getInstance().getGroupMemberDao().saveMembers(groupInfo.cid, members);
            // Rebuilds the search entry for the group from its name and these members' names.
            updateGroupSummary(groupInfo, members);
        }

        ConversationImpl conversationImpl = (ConversationImpl) getConversation(String.valueOf
                (groupInfo.cid));
        // The conversation is saved and a change posted only when its name differs from the
        // reply's group name.
        if (conversationImpl != null && !conversationImpl.getName().equals(groupInfos.getGroupName
                ())) {
            conversationImpl.setName(groupInfos.getGroupName());
            DbManager.getInstance().getConversationDao().save(conversationImpl);
            postConversationChange(new EventConversationChange(conversationImpl.getCid()));
        }

        // The GroupVo is saved after setFromDetail above has copied the reply into it.
        DbManager.getInstance().getGroupDao().saveGroup(groupInfo);
        return members;
    }

    private void requestGroupMembers(final GroupVo groupInfo,
                                     final DataCallback<List<GroupMemberVo>> callback) {
        // Asks from version 0, like the full-reload case of syncGroupMembers. The reply is saved
        // through saveGroupMembers on the client callback's thread, and callback then runs on the
        // HandlerHolder handler.
        GroupChatClient.get().async_getGroupInfo(groupInfo.cid, 0, new GetGroupInfoCallback() {
            @Override
            protected void process(int code, GroupRenewInfo groupInfos,
                                    boolean isDetail, ArrayList<GroupUser> groupUsers,
                                    ArrayList<GroupUser> deleteUsers) {
                // When handleGroupError rejects the code, nothing is saved and this method does
                // nothing more.
                if (ErrorUtils.handleGroupError(code, callback)) {
                    final List<GroupMemberVo> members = saveGroupMembers(groupInfo, isDetail,
                            groupInfos, groupUsers, deleteUsers);
                    if (callback != null) {
                        HandlerHolder.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDataReceived(members);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void fetchGroupMembers(final String chatId,
                                  final DataCallback<List<GroupMemberVo>> callback) {
        // Returns without calling callback when chatId is not numeric (the exception is swallowed)
        // or the group is not cached.
        GroupVo groupinfo = null;
        try {
            groupinfo = AppContext.getInstance().getGroupManager().getGroup(Long.valueOf(chatId));
        } catch (Exception e) {
            //empty
        }
        if (groupinfo == null) {
            return;
        }

        final GroupVo finalGroupinfo = groupinfo;
        // The stored member rows are read on BackgroundExecutor, away from the caller's thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<GroupMemberVo> members = DbManager.getInstance().getGroupMemberDao()
                        .loadMembers(Long.valueOf(chatId));
                // With an empty table the server is asked through requestGroupMembers. That method
                // already posts its result to the handler, so this wrapper passes the result
                // through without another post.
                if (members == null || members.size() == 0) {
                    requestGroupMembers(finalGroupinfo, new DataCallback() {
                        @Override
                        public void onDataReceived(Object results) {
                            handleMembers((List<GroupMemberVo>) results);
                        }

                        public void handleMembers(List<GroupMemberVo> results) {
                            if (callback != null) {
                                callback.onDataReceived(results);
                            }
                        }

                        @Override
                        public void onException(int errCode, String reason) {
                            if (callback != null) {
                                callback.onException(errCode, reason);
                            }
                        }
                    });
                    return;
                }

                // Stored rows are delivered on the handler thread, the same thread the server path
                // uses.
                HandlerHolder.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDataReceived(members);
                    }
                });
            }
        });
    }

    /**
     * Changes the user's own nick in group cid. On success it records the nick locally through
     * saveGroupNick.
     */
    @Override
    public void modifyGroupNick(final long cid, final String nickName, final DataCallback<Void>
            callback) {
        GroupChatClient.get().async_modifyNick(cid, nickName, new ModifyNickCallback() {
            @Override
            protected void process(int code) {
                if (ErrorUtils.handleGroupError(code, callback)) {
                    // Both the local nick save and the callback run on the main thread, the save
                    // first, so code in the callback already reads the new nick through
                    // findGroupNick.
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            saveGroupNick(String.valueOf(cid), AccountManager.getInstance()
                                    .getUserId(), nickName);
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void fetchGroupAdmins(final String chatId,
                                 final DataCallback<List<GroupMemberVo>> callback) {
        // Same flow as fetchGroupMembers, except that each member's phone is filled from the user
        // table before delivery. An unknown group returns without calling callback, and a
        // non-numeric chatId throws NumberFormatException here because there is no try.
        final GroupVo groupinfo = AppContext.getInstance().getGroupManager()
                .getGroup(Long.valueOf(chatId));
        if (groupinfo == null) {
            return;
        }
        BackgroundExecutor.execute(() -> {
            final List<GroupMemberVo> members = DbManager.getInstance().getGroupMemberDao()
                    .loadMembers(Long.valueOf(chatId));
            if (members == null || members.size() == 0) {
                requestGroupMembers(groupinfo, new DataCallback() {
                    @Override
                    public void onDataReceived(Object results) {
                        handleMembers((List<GroupMemberVo>) results);
                    }

                    public void handleMembers(List<GroupMemberVo> results) {
                        // On this path fillMemberPhones runs on the handler thread, because
                        // requestGroupMembers posts its result there.
                        fillMemberPhones(results);
                        if (callback != null) {
                            callback.onDataReceived(results);
                        }
                    }

                    @Override
                    public void onException(int errCode, String reason) {
                        if (callback != null) {
                            callback.onException(errCode, reason);
                        }
                    }
                });

                return;
            }
            // On this path fillMemberPhones runs on the background thread, before the post.
            fillMemberPhones(members);
            HandlerHolder.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onDataReceived(members);
                }
            });
        });
    }

    /**
     * Sets member.phone to the stored user's mobile, found by one batch query over all member
     * uids; members without a stored user keep their phone. Every uid must parse as a long, or
     * NumberFormatException ends the call. Example: members "5" and "9" with only user 5 stored
     * gives only member 5 a phone.
     */
    private void fillMemberPhones(List<GroupMemberVo> members) {
        if (members != null && members.size() > 0) {
            List<Long> uids = new ArrayList<>();
            for (GroupMemberVo member : members) {
                uids.add(Long.parseLong(member.uid));
            }

            final List<UserVo> users = DbManager.getInstance().getUserDao().getUserListByUids
                    (uids);
            // Indexing the users by uid turns each member's lookup into a single hash get.
            Map<Long, UserVo> uidMap = new HashMap<>();
            if (users != null && users.size() > 0) {
                for (UserVo user : users) {
                    uidMap.put(user.uid, user);
                }
            }

            for (GroupMemberVo member : members) {
                long uid = Long.parseLong(member.uid);
                UserVo userVo = uidMap.get(uid);
                if (userVo != null) {
                    member.phone = userVo.mobile;
                }
            }
        }
    }

    @Override
    public void fetchUsers(final String chatId, final DataCallback<List<UserVo>> callback) {
        // Like fetchGroupAdmins, but delivers UserVo objects built by toUserVos. An unknown group
        // returns without calling callback.
        final GroupVo groupinfo = AppContext.getInstance().getGroupManager()
                .getGroup(Long.valueOf(chatId));
        if (groupinfo == null) {
            return;
        }

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<GroupMemberVo> members = DbManager.getInstance().getGroupMemberDao()
                        .loadMembers(Long.valueOf(chatId));
                if (members == null || members.size() == 0) {
                    requestGroupMembers(groupinfo, new DataCallback() {
                        @Override
                        public void onDataReceived(Object results) {
                            handleMembers((List<GroupMemberVo>) results);
                        }

                        public void handleMembers(List<GroupMemberVo> results) {
                            final List<UserVo> user = toUserVos(results);
                            if (callback != null) {
                                callback.onDataReceived(user);
                            }
                        }

                        @Override
                        public void onException(int errCode, String reason) {
                            if (callback != null) {
                                callback.onException(errCode, reason);
                            }
                        }
                    });

                    return;
                }

                final List<UserVo> users = toUserVos(members);
                if (callback != null) {
                    HandlerHolder.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(users);
                        }
                    });
                }
            }
        });
    }

    /**
     * Maps each member to a UserVo, keeping member order. It uses the stored user when the batch
     * query returned one, else a UserVo built from a known friend, else a bare UserVo with uid and
     * member name. The bare one gets the account phone only for the current user, and isLogin
     * true. Null or empty input gives an empty list.
     */
    private List<UserVo> toUserVos(List<GroupMemberVo> members) {
        List<UserVo> users = new ArrayList<>();
        if (members != null && members.size() > 0) {
            List<Long> uids = new ArrayList<>();
            for (GroupMemberVo member : members) {
                uids.add(Long.parseLong(member.uid));
            }

            final List<UserVo> userList = DbManager.getInstance().getUserDao()
                    .getUserListByUids(uids);
            Map<Long, UserVo> userMap = new HashMap<>();
            if (userList != null && userList.size() > 0) {
                for (UserVo user : userList) {
                    userMap.put(user.uid, user);
                }
            }

            for (GroupMemberVo member : members) {
                long uid = Long.parseLong(member.uid);
                UserVo userVo = userMap.get(uid);
                if (userVo == null) {
                    FriendVo friendVo = AppContext.getInstance().getFriendManager().getFriend
                            (member.uid);
                    userVo = new UserVo();
                    if (friendVo != null) {
                        userVo.setFromFriend(friendVo);
                    } else {
                        userVo.uid = uid;
                        userVo.name = member.name;
                        if (member.uid.equals(AccountManager.getInstance().getUserId())) {
                            userVo.mobile = AccountManager.getInstance().getPhone();
                        }

                        userVo.isLogin = true;
                    }
                }

                users.add(userVo);
            }
        }

        return users;
    }

    @Override
    public void fetchChatDetail(final String chatId, final long mid,
                                final DataCallback<GroupReadInfo> callback) {
        // Gets the members (local or from the server), then the ids of users that have not read
        // message mid, and builds GroupReadInfo on the handler thread.
        fetchGroupMembers(chatId, new DataCallback() {
            @Override
            public void onDataReceived(Object results) {
                handleMembers((List<GroupMemberVo>) results);
            }

            public void handleMembers(final List<GroupMemberVo> members) {
                GroupChatClient.get().async_getGroupMsgUnreadList(Long.valueOf(chatId), mid, new
                        GetGroupMsgUnreadListCallback() {
                    @Override
                    protected void process(int code, ArrayList<String> uids, boolean remaining) {
                        if (ErrorUtils.handleGroupError(code, callback)) {
                            HandlerHolder.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    GroupReadInfo info = new GroupReadInfo();
                                    int count = 0;
                                    GroupMemberVo sendById = null;
                                    // Each member is flagged in one pass: an id in uids means not
                                    // read and adds one to count, and any other member is marked
                                    // read. The current user's own entry is found in the same
                                    // pass. Example: 4 members with 2 of them in uids gives count
                                    // 2.
                                    for (GroupMemberVo member : members) {
                                        if (member.uid.equals(AccountManager.getInstance()
                                                .getUserId())) {
                                            sendById = member;
                                        }

                                        if (uids.contains(member.uid)) {
                                            member.isRead = false;
                                            count++;
                                        } else {
                                            member.isRead = true;
                                        }
                                    }

                                    // The current user is dropped after counting, so if its id is
                                    // in uids it still counts toward count. The removal changes
                                    // the same list object that fetchGroupMembers delivered.
                                    if (sendById != null) {
                                        members.remove(sendById);
                                    }

                                    info.members = members;
                                    info.hasMore = remaining;
                                    ConversationImpl chatImpl = (ConversationImpl)
                                            getConversation(chatId);
                                    if (chatImpl != null) {
                                        // The conversation keeps the unread count computed here
                                        // for message mid.
                                        chatImpl.updateUnreadCount(mid, count);
                                    }

                                    if (callback != null) {
                                        callback.onDataReceived(info);
                                    }
                                }
                            });
                        }
                    }
                });
            }

            // Errors reported to this member wrapper, for example from requestGroupMembers, are
            // passed on to the caller's callback.
            @Override
            public void onException(int errCode, String reason) {
                if (callback != null) {
                    callback.onException(errCode, reason);
                }
            }
        });
    }

    @Override
    public void deleteChat(String cid) {
        // Only an empty cid is checked; the entry removed below is recentQueue's head, not one
        // looked up by cid.
        if (TextUtils.isEmpty(cid)) {
            return;
        }

        if (recentQueue.size() == 0) {
            return;
        }

        // Messages of the removed chat are cleared unless the new head is the same object, as when
        // one chat was opened twice. Example: queue [A, A] polls A, the head is still A, and
        // nothing is cleared; queue [A, B] or [A] clears A.
        ChatDataManager chatManager = recentQueue.poll();
        if (chatManager != null && (recentQueue.size() <= 0 || recentQueue.peek() != chatManager)) {
            ((ConversationImpl) chatManager).clearMessages();
        }
    }

    /**
     * Loads settings and conversations from the database once per session into the two maps,
     * skipping stored cid "4". A change event with cid "" is posted only when the map is non-empty
     * afterwards, and that event also builds the sorted list.
     */
    public void initCache() {
        if (loaded) {
            return;
        }

        loaded = true;
        List<Single> list = DbManager.getInstance().getSingleDao().loadAll();
        if (list != null) {
            for (Single single : list) {
                settingsMap.put(single.getName(), single);
            }
        }

        List<ConversationImpl> chats = DbManager.getInstance().getConversationDao().loadAll();
        if (chats != null && chats.size() > 0) {
            for (ChatDataManager chat : chats) {
                if (!chat.getCid().equals("4")) {
                    conversationMap.put(chat.getCid(), (ConversationImpl) chat);
                }
            }
        }

        if (conversationMap.size() > 0) {
            postConversationChange(new EventConversationChange(""));
        }
    }

    @Override
    public void createGroup(List<UserVo> members, final String subject,
                            final int type, final DataCallback<String> callback) {
        // ids is sent to the server next to users. Both come from the same members list, before
        // the current user may be appended below.
        final ArrayList<String> ids = AppUtils.getUserIdStrings(members);
        final ArrayList<GroupUser> users = toGroupUsers(members);
        String uid = AccountManager.getInstance().getUserId();
        // The current user is appended to users when absent, so the creator is always in the
        // member list sent.
        boolean myselfFound = false;
        for (GroupUser user : users) {
            if (user.getUserId().equals(uid)) {
                myselfFound = true;
            }
        }

        if (!myselfFound) {
            GroupUser user = new GroupUser();
            user.setUserId(uid);
            user.setUserName(AccountManager.getInstance().getUserName());
            users.add(user);
        }

        // Ids in failIds, as returned by the server, are removed from users before caching. The
        // cached memberCount and member rows therefore cover only users not in failIds.
        GroupChatClient.get().async_createGroup(subject, users, type, ids, new
                CreateGroupCallback() {
                    @Override
                    protected void process(int code, final long cid, final String tokenUrl, ArrayList<String> failIds) {
                        if (ErrorUtils.handleGroupError(code, callback)) {
                            if (failIds != null && failIds.size() > 0) {
                                for (String id : failIds) {
                                    for (GroupUser user : users) {
                                        if (user.getUserId().equals(id)) {
                                            // Breaking right after remove keeps the for-each
                                            // iterator from throwing
                                            // ConcurrentModificationException on the list it just
                                            // changed.
                                            users.remove(user);
                                            break;
                                        }
                                    }
                                }
                            }
                            // Caching happens on the client callback's thread. The event, marked
                            // isCreateGroup, and the callback follow on the handler.
                            cacheNewGroup(users, subject, cid, tokenUrl, type);
                            //call back
                            HandlerHolder.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    EventConversationChange eventConversationChange = new
                                            EventConversationChange(String.valueOf(cid));
                                    eventConversationChange.isCreateGroup = true;
                                    postConversationChange(eventConversationChange);
                                    if (callback != null) {
                                        callback.onDataReceived(String.valueOf(cid));
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Builds the local picture of a new group: a GroupVo whose members holds at most the first
     * five users while memberCount holds the full count, a conversation with topTime set, and one
     * member row per user. Example: 7 users give members of size 5 and memberCount 7.
     */
    private void cacheNewGroup(ArrayList<GroupUser> newUsers, String title, long cid, String
            tokenUrl, int type) {
        int count = 0;
        List<GroupUser> headUsers = new ArrayList<>();
        List<GroupMemberVo> dbUsers = new ArrayList<>();
        for (GroupUser user : newUsers) {
            if (count < 5) {
                headUsers.add(user);
            }
            count++;
            GroupMemberVo groupMemberVo = new GroupMemberVo();
            groupMemberVo.setFromNet(cid, user);
            dbUsers.add(groupMemberVo);
        }

        GroupVo groupVo = new GroupVo();
        groupVo.cid = cid;
        groupVo.createId = AccountManager.getInstance().getUserId();
        groupVo.memberCount = newUsers.size();
        groupVo.members = headUsers;
        groupVo.name = title;
        groupVo.groupToken = tokenUrl;
        groupVo.type = type;
        AppContext.getInstance().getGroupManager().addToCache(groupVo);

        ConversationImpl conversation = new ConversationImpl();
        conversation.setFromGroup(groupVo);
        // Uses System.currentTimeMillis, while the other paths that set topTime use
        // AccountManager.getNativeTime.
        conversation.setTopTime(System.currentTimeMillis());
        //save memory cache
        conversationMap.put(String.valueOf(cid), conversation);
        //save database local
        DbManager.getInstance().getGroupMemberDao().saveMembers(dbUsers);
        DbManager.getInstance().getConversationDao().save(conversation);
    }

    @Override
    public void joinGroup(final GroupVo group, String topic, String remark, final
    DataCallback<Void> callback) {
        // On success this caches the group and creates its conversation with topTime from
        // getNativeTime, replacing any stored conversation object for the cid. It then saves the
        // conversation and posts a change, and calls callback on the main thread.
        GroupChatClient.get().async_joinGroup(group.cid, AccountManager.getInstance().getUserName
                (), topic, remark, new JoinGroupCallback() {
            @Override
            protected void process(int code) {
                if (ErrorUtils.handleGroupError(code, callback)) {
                    AppContext.getInstance().getGroupManager().addToCache(group);
                    ConversationImpl conversation = new ConversationImpl();
                    conversation.setFromGroup(group);
                    conversation.setTopTime(AccountManager.getInstance().getNativeTime());
                    conversationMap.put(String.valueOf(group.cid), conversation);
                    DbManager.getInstance().getConversationDao().save(conversation);
                    postConversationChange(new EventConversationChange(String.valueOf(group.cid)));
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(null);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void fetchGroupInfo(long cid, String topic, final DataCallback<GroupVo> callback) {
        // Only cid is used in the request: topic is not sent, and the other arguments are fixed. A
        // successful reply is handled like a join on the main thread: the group is cached, and a
        // fresh conversation replaces any stored one. callback gets null, not the GroupVo.
        GroupChatClient.get().async_getGroupBaseInfo(cid, "", "", -1, new GetGroupBaseInfoCallback
                () {
            @Override
            protected void process(int code, GroupInfo info) {
                if (ErrorUtils.handleGroupError(code, callback)) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            GroupVo groupVo = new GroupVo();
                            groupVo.setFromNet(info);
                            AppContext.getInstance().getGroupManager()
                                    .addToCache(groupVo);
                            ConversationImpl conversation = new ConversationImpl();
                            conversation.setFromGroup(groupVo);
                            conversation.setTopTime(AccountManager.getInstance().getNativeTime());
                            conversationMap.put(String.valueOf(groupVo.cid), conversation);
                            DbManager.getInstance().getConversationDao().save(conversation);
                            postConversationChange(new EventConversationChange(String.valueOf
                                    (groupVo.cid)));
                            callback.onDataReceived(null);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void addGroupUsers(final long cid, List<UserVo> members, final DataCallback<Void> callback) {
        final ArrayList<String> ids = AppUtils.getUserIdStrings(members);
        final ArrayList<GroupUser> users = toGroupUsers(members);
        GroupChatClient.get().async_addMembers(cid, users, ids, new AddMembersCallback() {
            @Override
            protected void process(int code, ArrayList<String> failIds) {
                if (ErrorUtils.handleGroupError(code, callback)) {
                    // The bubble text is built before failed ids are removed, so it names every
                    // requested user, while addMember below receives only users not in failIds.
                    String text = MessageVo.getAddMemberContent(users, true, false, "");
                    MessageVo bubbleMessage = MessageVo.getSystemMsg(String.valueOf(cid), text);
                    if (failIds != null && failIds.size() > 0) {
                        for (String id : failIds) {
                            for (GroupUser user : users) {
                                if (user.getUserId().equals(id)) {
                                    users.remove(user);
                                    break;
                                }
                            }
                        }
                    }

                    // PushGroupMessage.addMember receives the remaining users and the bubble;
                    // callback follows on the handler.
                    PushGroupMessage.addMember(cid, users, bubbleMessage, false, false);
                    //done
                    HandlerHolder.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Creates one GroupUser per UserVo in input order, copying the uid as a string, the name, and
     * isLogin as the activation flag.
     */
    private ArrayList<GroupUser> toGroupUsers(List<UserVo> members) {
        ArrayList<GroupUser> users = new ArrayList<>();

        GroupUser groupUser;
        for (UserVo user : members) {
            groupUser = new GroupUser();
            groupUser.setUserId(String.valueOf(user.uid));
            groupUser.setUserName(user.name);
            groupUser.setIsActivate(user.isLogin);
            users.add(groupUser);
        }

        return users;
    }

    @Override
    public void setChatMute(final String chatId, final boolean mute, final DataCallback<Void> callback) {
        // The offline check comes first: it calls callback.onException(-90001, net_error text) and
        // sends no request. callback must therefore be non-null.
        if (!NetworkUtils.isNetworkAvailable(ContextHolder.getContext())) {
            callback.onException(-90001, ContextHolder.getContext().getResources().getString(R.string
                    .net_error));
            return;
        }
        GroupChatClient.get().async_setGroupMute(Long.valueOf(chatId), mute, new
                SetGroupMuteCallback() {
            @Override
            protected void process(int code) {
                // A success updates the group and the conversation notify flag through
                // updateGroupNotification; this code does not call callback on that path.
                if (ErrorUtils.handleGroupError(code, callback)) {
                    updateGroupNotification(chatId, mute);
                }
            }
        });
    }

    public void updateGroupNotification(final String chatId, final boolean isNotification) {
        // Runs on the main thread. Nothing changes when the group is unknown or already has this
        // value; otherwise the group and its conversation are saved. The event goes straight to
        // EventBus rather than through postConversationChange, so the sorted list is not rebuilt
        // for it.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GroupVo groupVo = AppContext.getInstance().getGroupManager().getGroup(Long.valueOf
                        (chatId));
                if (groupVo != null && isNotification != groupVo.isNotification) {
                    groupVo.isNotification = isNotification;
                    DbManager.getInstance().getGroupDao().saveGroup(groupVo);
                    ConversationImpl chat = (ConversationImpl) getConversation(chatId);
                    if (chat != null) {
                        chat.setNotify(isNotification);
                        DbManager.getInstance().getConversationDao().save(chat);
                        EventBus.getDefault().post(new EventConversationChange(chat.getCid()));
                    }

                }
            }
        });
    }

    @Override
    public io.reactivex.Completable syncSingleSettings() {
        // Replaces local one-to-one settings with the server's two lists. A failed code leaves
        // settingsMap and the database untouched and still completes the stream; without a
        // connection the stream returns early.
        return io.reactivex.Completable.create((io.reactivex.CompletableOnSubscribe) (emitter) -> {
            if (isThereInternetConnection(emitter)) {
                ArrayList<String> muteUsers = new ArrayList<>();
                ArrayList<String> unTopUsers = new ArrayList<>();
                int code = IosTokenClient.get().getMuteUsersByMe(muteUsers, unTopUsers);
                if (code == 0) {
                    // Clearing first means that getChatEntity below creates fresh Single objects,
                    // so memory holds flags only for ids in the two lists.
                    settingsMap.clear();
                    List<Single> singles = new ArrayList<>();
                    Single single;
                    // Ids in muteUsers are stored pinned and done. Ids in unTopUsers are stored unpinned
                    // and not done.
                    if (muteUsers.size() > 0) {
                        for (String t : muteUsers) {
                            single = getChatEntity(t);
                            single.setPinned(true);
                            single.setDone(true);
                            singles.add(single);
                        }
                    }

                    if (unTopUsers.size() > 0) {
                        for (String t : unTopUsers) {
                            // An id in both lists keeps pinned true but loses done, through
                            // clearMuteFlag; only ids absent from muteUsers get a new entry.
                            // Example: mute [a] and unTop [a, b] give a pinned and not done, and b
                            // not pinned and not done.
                            boolean found = clearMuteFlag(singles, t);
                            if (!found) {
                                single = getChatEntity(t);
                                single.setPinned(false);
                                single.setDone(false);
                                singles.add(single);
                            }
                        }
                    }

                    DbManager.getInstance().getSingleDao().saveAll(singles);
                }

                emitter.onComplete();
            }

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    // Clears the done flag on matching entries; reports whether any entry matched
    private boolean clearMuteFlag(List<Single> singles, String id) {
        boolean found = false;
        for (Single single : singles) {
            if (single.getName().equals(id)) {
                single.setDone(false);
                found = true;
            }
        }

        return found;
    }

    @Override
    public void setChatFlags(final String cid, boolean isMute, boolean isPinned, final
    DataCallback<Void> callback) {
        if (!NetworkUtils.isNetworkAvailable(ContextHolder.getContext())) {
            callback.onException(-90001, ContextHolder.getContext().getResources().getString(R.string
                    .net_error));
            return;
        }
        // isMute is stored and sent as pinned, and isPinned as done; the server receives pinned
        // and !done. Locally the Single keeps both values, and the conversation's notify flag
        // follows pinned.
        final boolean pinned = isMute;
        final boolean done = isPinned;
        IosTokenClient.get().async_changeUserMuteByMe(cid, pinned, !done, new
                ChangeUserMuteByMeCallback() {
            @Override
            protected void process(int code) {
                if (ErrorUtils.handleGroupError(code, callback)) {
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Single single = getChatEntity(cid);
                            single.setPinned(pinned);
                            single.setDone(done);
                            DbManager.getInstance().getSingleDao().save(single);
                            ConversationImpl chat = (ConversationImpl) getConversation(cid);
                            if (chat != null) {
                                chat.setNotify(pinned);
                                DbManager.getInstance().getConversationDao().save(chat);
                                postConversationChange(new EventConversationChange((chat.getCid())));
                            }
                        }
                    });
                }
            }
        });
    }

    public void updateUserMuteLocal(final String cid, final boolean isMute) {
        // A local-only change: on the main thread it sets pinned on the Single and notify on the
        // conversation from isMute, leaving done unchanged.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Single single = getChatEntity(cid);
                single.setPinned(isMute);
                DbManager.getInstance().getSingleDao().save(single);
                ConversationImpl chat = (ConversationImpl) getConversation(cid);
                if (chat != null) {
                    chat.setNotify(isMute);
                    DbManager.getInstance().getConversationDao().save(chat);
                    postConversationChange(new EventConversationChange((chat.getCid())));
                }
            }
        });
    }

    /**
     * Sends onlyAdmin as the join-only-admin flag. A group missing locally raises -90006 even though
     * the server accepted the change.
     */
    @Override
    public io.reactivex.Observable modifyGroupJoinOnlyAdmin(long cid, boolean onlyAdmin) {
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Boolean>) (emitter) -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }

            // A blocking call on the default scheduler; the local group is read only after the
            // server accepts.
            int code = GroupChatClient.get().modifyGroupJoinOnlyAdmin(cid, onlyAdmin);
            if (code == 0) {
                GroupVo groupVo = AppContext.getInstance().getGroupManager().getGroup(cid);
                if (groupVo != null) {
                    // The group is saved only when the flag changes, but onNext emits the
                    // requested value in either case.
                    if (onlyAdmin != groupVo.joinOnlyAdmin) {
                        groupVo.joinOnlyAdmin = onlyAdmin;
                        DbManager.getInstance().getGroupDao().saveGroup(groupVo);
                    }
                    emitter.onNext(onlyAdmin);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(-90006));
                }

            } else {
                emitter.onError(new AceException(code));
            }
        }).subscribeOn(RxSchedulers.defaultScheduler());
    }

    @Override
    public io.reactivex.Observable<List<JoinGroupEntity>> loadJoinedGroups() {
        // Emits whatever the JoinGroupDao observable emits, subscribed on the default scheduler.
        return DbManager.getInstance().getJoinGroupDao().observeAll().subscribeOn(RxSchedulers
                .defaultScheduler());
    }

    @Override
    public io.reactivex.Observable passJoinApply(JoinGroupEntity join) {
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Boolean>) (emitter) -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }

            IdHolder timestamp = new IdHolder();
            // timestamp is an output. On success it becomes "join_group_version", the base version
            // that the next syncJoinApplies sends.
            int code = GroupChatClient.get().passJoinApply(join.getGroupId(), join.getUid(),
                    timestamp);
            if (code == 0) {
                // The row's status is set to 1 and saved only after the server accepts.
                join.setStatus(1);
                DbManager.getInstance().getJoinGroupDao().save(join);
                PreferenceManager.getInstance().putLong("join_group_version", timestamp.getValue());
                emitter.onNext(true);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }).subscribeOn(RxSchedulers.defaultScheduler());
    }

    @Override
    public io.reactivex.Observable deleteJoinApply(long gid, String uid) {
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Boolean>) (emitter) -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }

            IdHolder timestamp = new IdHolder();
            // Same flow as passJoinApply, except that the local row is removed by group id and
            // uid.
            int code = GroupChatClient.get().delJoinApply(gid, uid, timestamp);
            if (code == 0) {
                DbManager.getInstance().getJoinGroupDao().remove(gid, uid);
                PreferenceManager.getInstance().putLong("join_group_version", timestamp.getValue());
                emitter.onNext(true);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }).subscribeOn(RxSchedulers.defaultScheduler());
    }

    @Override
    public void syncJoinApplies() {
        // Fire-and-forget: subscribe() takes no consumers, so the emitted list is dropped and an
        // error goes to RxJava's global error handler.
        io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<List<JoinGroupEntity>>) (emitter) -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }
            // Asks for applies since the stored version. The returned timestamp becomes the next
            // version even when the list is empty.
            long version = PreferenceManager.getInstance().getLong("join_group_version");

            IdHolder timestamp = new IdHolder();
            ArrayList<JoinGroupApplyInfo> list = new ArrayList<>();
            int code = GroupChatClient.get().checkJoinApply(version, timestamp, list);
            if (code == 0) {
                List<JoinGroupEntity> joins = new ArrayList<>();
                PreferenceManager.getInstance().putLong("join_group_version", timestamp.getValue());
                if (list.size() > 0) {
                    JoinGroupEntity join;
                    // Copies each field of the apply one to one into a JoinGroupEntity.
                    for (JoinGroupApplyInfo info : list) {
                        join = new JoinGroupEntity();
                        join.setCreateTime(info.getCreateTime());
                        join.setGroupId(info.getGroupId());
                        join.setGroupName(info.getGroupName());
                        join.setName(info.getName());
                        join.setOptTime(info.getOptTime());
                        join.setSrcName(info.getSrcName());
                        join.setSrcUid(info.getSrcUid());
                        join.setStatus(info.getStatus());
                        join.setType(info.getType());
                        join.setUid(info.getUid());
                        joins.add(join);
                    }

                    // All entries are saved, but only the first drives the "250" conversation text
                    // and the EventPushGroupJoin.
                    if (joins.size() > 0) {
                        updateJoinGroupMessage(joins.get(0));
                        DbManager.getInstance().getJoinGroupDao().saveAll(joins);
                        EventBus.getDefault().post(new EventPushGroupJoin(joins.get(0)));
                    }
                }

                emitter.onNext(joins);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        }).subscribeOn(RxSchedulers.defaultScheduler()).subscribe();
    }

    /**
     * Maintains conversation "250", named with the group_join_msg string. A null join clears its
     * last message if the conversation exists. Otherwise the conversation is created when missing,
     * and its last message gets the apply text and create time.
     */
    private void updateJoinGroupMessage(JoinGroupEntity join) {
        if (join == null) {
            ConversationImpl chat = conversationMap.get("250");
            if (chat != null) {
                chat.setLastMessage(null);
                DbManager.getInstance().getConversationDao().save(chat);
                postConversationChange(new EventConversationChange("250"));
            }
        } else {
            ConversationImpl chat = conversationMap.get("250");
            if (chat == null) {
                chat = new ConversationImpl();
                chat.setCid("250");
                chat.setName(ContextHolder.getContext().getString(com.belrebex.base.R.string.group_join_msg));
            }

            MessageVo lastMsg = chat.getLastMessage();
            if (lastMsg == null) {
                lastMsg = new MessageVo();
            }

            lastMsg.content = AppUtils.getJoinGroupMessage(join);
            lastMsg.sendTime = join.getCreateTime();
            chat.setLastMessage(lastMsg);
            // loadedCount becomes 1 however many applies arrived.
            chat.setLoadedCount(1);
            conversationMap.put("250", chat);
            DbManager.getInstance().getConversationDao().save(chat);
            postConversationChange(new EventConversationChange("250"));
        }
    }

    /**
     * Same flow as modifyGroupJoinOnlyAdmin, for the join-auth flag.
     */
    @Override
    public io.reactivex.Observable modifyGroupJoinAuth(long cid, boolean isOpen) {
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Boolean>) (emitter) -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }

            int code = GroupChatClient.get().modifyGroupJoinAuth(cid, isOpen);
            if (code == 0) {
                GroupVo groupVo = AppContext.getInstance().getGroupManager().getGroup(cid);
                if (groupVo != null) {
                    if (isOpen != groupVo.joinAuth) {
                        groupVo.joinAuth = isOpen;
                        DbManager.getInstance().getGroupDao().saveGroup(groupVo);
                    }

                    emitter.onNext(isOpen);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(-90006));
                }

            } else {
                emitter.onError(new AceException(code));
            }
        }).subscribeOn(RxSchedulers.defaultScheduler());
    }

    /**
     * Same flow as modifyGroupJoinOnlyAdmin, for the canUseAt flag.
     */
    @Override
    public io.reactivex.Observable modifyGroupAt(long cid, boolean can) {
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Boolean>) (emitter) -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }

            int code = GroupChatClient.get().modifyGroupAt(cid, can);
            if (code == 0) {
                GroupVo groupVo = AppContext.getInstance().getGroupManager().getGroup(cid);
                if (groupVo != null) {
                    if (can != groupVo.canUseAt) {
                        groupVo.canUseAt = can;
                        DbManager.getInstance().getGroupDao().saveGroup(groupVo);
                    }
                    emitter.onNext(can);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(-90006));
                }
            } else {
                emitter.onError(new AceException(code));
            }
        }).subscribeOn(RxSchedulers.defaultScheduler());
    }

    @Override
    public void modifyGroupBida(final long cid, final boolean canSendBida, final DataCallback<Void>
            callback) {
        if (!NetworkUtils.isNetworkAvailable(ContextHolder.getContext())) {
            callback.onException(-90001, ContextHolder.getContext().getResources().getString(R.string
                    .net_error));
            return;
        }

        GroupChatClient.get().async_modifyGroupBida(cid, canSendBida, new ModifyGroupBidaCallback
                () {
                    @Override
                    protected void process(int code) {
                        // On success only the cached and stored GroupVo change, on the main thread
                        // and only when the value differs. No event is posted, and this code does
                        // not call callback.
                        if (ErrorUtils.handleGroupError(code, callback)) {
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    GroupVo groupVo = AppContext.getInstance().getGroupManager()
                                            .getGroup
                                            (cid);
                                    if (groupVo != null && canSendBida != groupVo.canSendBida) {
                                        groupVo.canSendBida = canSendBida;
                                        DbManager.getInstance().getGroupDao().saveGroup(groupVo);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void modifyGroupBackMask(final long cid, boolean isMaskDate, final DataCallback<Void>
            callback) {
        if (!NetworkUtils.isNetworkAvailable(ContextHolder.getContext())) {
            callback.onException(-90001, ContextHolder.getContext().getResources().getString(R.string
                    .net_error));
            return;
        }
        // A final copy, because isMaskDate is not final and the anonymous Runnable below reads it.
        final boolean backMask = isMaskDate;
        GroupChatClient.get().async_modifyGroupBackMask(cid, isMaskDate,
                new ModifyGroupBackMaskCallback() {
                    @Override
                    protected void process(int code) {
                        if (ErrorUtils.handleGroupError(code, callback)) {
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    String chatId = String.valueOf(cid);
                                    GroupVo groupVo = AppContext.getInstance().getGroupManager()
                                            .getGroup(cid);
                                    // Unlike modifyGroupBida, a change here posts an
                                    // EventConversationChange marked isBackMask directly on
                                    // EventBus, without rebuilding the list.
                                    if (groupVo != null && backMask != groupVo.backMask) {
                                        groupVo.backMask = backMask;
                                        DbManager.getInstance().getGroupDao().saveGroup
                                                (groupVo);
                                        EventConversationChange change = new
                                                EventConversationChange(chatId);
                                        change.isBackMask = true;
                                        EventBus.getDefault().post(change);
                                    }

                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void setChatTop(long cid, final String groupName, boolean isTop) {
        // The server request and the local update are independent: updateGroupTopLocal runs at
        // once, and the server result is only logged.
        OfflineMsgClient.get().async_setGroupTop(cid, groupName, isTop, new SetGroupTopCallback() {
            @Override
            protected void process(int code) {
                if (code == 0) {
                    LogUtils.info("tag", "set GroupTop success");
                }
            }
        });
        updateGroupTopLocal(String.valueOf(cid), isTop);
    }

    public void updateGroupTopLocal(String cid, boolean isTop) {
        // cid must be numeric, since Long.valueOf throws even when the conversation already
        // exists.
        ConversationImpl chat = (ConversationImpl) getConversation(cid);
        long groupId = Long.valueOf(cid);
        GroupVo groupVo = AppContext.getInstance().getGroupManager().getGroup(groupId);
        // A missing conversation is built from the cached group; with neither, nothing is pinned
        // and no event is posted.
        if (chat == null) {
            if (groupVo == null) {
                return;
            }
            chat = new ConversationImpl();
            chat.setFromGroup(groupVo);
        }

        chat.setFlagged(isTop);
        // topTime is refreshed on both pin and unpin.
        chat.setTopTime(AccountManager.getInstance().getNativeTime());
        conversationMap.put(cid, chat);
        postConversationChange(new EventConversationChange(cid));
        DbManager.getInstance().getConversationDao().save(chat);
    }

    @Override
    public void setConversationTop(final String cid, final String uid, final boolean isTop) {
        // "11" is the cid of the folded work-notification entry that refreshConversationList
        // builds in memory. Its pin therefore lives in the "conversation_work_top" preference, and
        // no server call is made.
        if (cid.equals("11")) {
            PreferenceManager.getInstance().putBoolean("conversation_work_top", isTop);
            postConversationChange(new EventConversationChange(""));
        } else {
            // Other chats are pinned on the server and locally at once; uid is passed as
            // updateSingleTopLocal's title argument.
            OfflineMsgClient.get().async_setSingleTop(cid, uid, isTop, new SetSingleTopCallback() {
                @Override
                protected void process(int code) {
                    if (code == 0) {
                        LogUtils.info("tag", "set singleTop success");
                    }
                }
            });
            updateSingleTopLocal(cid, uid, isTop);
        }
    }

    /**
     * Creates a type-1 conversation holding the cid's Single when missing. It then sets flagged,
     * the name (from title) and topTime, stores and saves the conversation, and posts a change.
     */
    public void updateSingleTopLocal(String cid, String title, boolean isTop) {
        Single single = getChatEntity(cid);
        ConversationImpl chat = (ConversationImpl) getConversation(cid);
        if (chat == null) {
            chat = new ConversationImpl(cid, 1);
            chat.setSingle(single);
        }

        chat.setFlagged(isTop);
        chat.setName(title);
        chat.setTopTime(AccountManager.getInstance().getNativeTime());
        conversationMap.put(cid, chat);
        DbManager.getInstance().getConversationDao().save(chat);
        postConversationChange(new EventConversationChange(cid));
    }

    @Override
    public boolean setGroupBackground(final String cid, final String url) {
        // Returns false only for an unknown group; a non-numeric cid throws. The URL goes to the
        // GroupVo's chatBackgroud and, if the conversation exists, to it, and the backgrougChange
        // event is posted directly on EventBus.
        GroupVo groupInfo = AppContext.getInstance().getGroupManager().getGroup(Long.valueOf(cid));
        if (groupInfo == null) {
            return false;
        }

        groupInfo.chatBackgroud = url;
        DbManager.getInstance().getGroupDao().saveGroup(groupInfo);
        ConversationImpl chat = (ConversationImpl) getConversation(cid);
        if (chat != null) {
            chat.setChatBackground(url);
            DbManager.getInstance().getConversationDao().save(chat);
        }

        EventConversationChange change = new EventConversationChange(cid);
        change.backgrougChange = true;
        EventBus.getDefault().post(change);
        return true;
    }

    /**
     * Stores url in the Single's content and reuses the background-change flag on the event.
     */
    @Override
    public void setSingleBackground(String cid, String url) {
        Single single = getChatEntity(cid);
        single.setContent(url);
        // Only the Single is saved; the conversation object is left untouched.
        DbManager.getInstance().getSingleDao().save(single);
        EventConversationChange change = new EventConversationChange(cid);
        change.backgrougChange = true;
        EventBus.getDefault().post(change);
    }

    @Override
    public void setGroupSubject(final long cid, final String subject, final DataCallback<Void> callback) {
        // setGroupSubject, setGroupAnnounce, transferGroup and removeGroupMembers share one shape.
        // On success, on the handler thread, a system bubble for cid is built from a string
        // resource and handed to a PushGroupMessage method with the new value, and then callback
        // gets null.
        GroupChatClient.get().async_modifyGroupName(cid, subject, new ModifyGroupNameCallback() {
            @Override
            protected void process(int code) {
                if (ErrorUtils.handleGroupError(code, callback)) {
                    HandlerHolder.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            String text = ContextHolder.getContext().getString(
                                    com.belrebex.base.R.string.msg_update_title_me, subject);
                            MessageVo bubbleMessage = MessageVo.getSystemMsg(String.valueOf(cid), text);
                            PushGroupMessage.updateTitle(cid, subject, bubbleMessage, false);
                            //done
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setGroupAnnounce(final long cid, String subject, final DataCallback<Void> callback) {
        GroupChatClient.get().async_modifyGroupNotice(cid, subject, new ModifyGroupNoticeCallback
                () {
            @Override
            protected void process(int code) {
                if (ErrorUtils.handleGroupError(code, callback)) {
                    HandlerHolder.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The notice text itself goes only to handleNotice; the bubble uses
                            // the fixed msg_update_notice_me text.
                            String notice = subject;
                            String text = ContextHolder.getContext().getString(com.belrebex.base.R.string
                                    .msg_update_notice_me);
                            MessageVo bubbleMessage = MessageVo.getSystemMsg(String.valueOf(cid),
                                    text);
                            PushGroupMessage.handleNotice(cid, notice, bubbleMessage, false);
                            //done
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void transferGroup(final long cid, final String uid, final String name,
                                 final DataCallback<Void> callback) {
        GroupChatClient.get().async_modifyGroupCreator(cid, uid, new ModifyGroupCreatorCallback() {
            @Override
            protected void process(int code) {
                if (ErrorUtils.handleGroupError(code, callback)) {
                    HandlerHolder.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // name only fills the bubble text; uid is what the server receives as
                            // the new creator.
                            String text = ContextHolder.getContext().getString(
                                    com.belrebex.base.R.string.msg_update_creator, name);
                            MessageVo bubbleMessage = MessageVo.getSystemMsg(String.valueOf(cid),
                                    text);
                            PushGroupMessage.handleModifyCreator(cid, uid, bubbleMessage, false);
                            //done
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void removeGroupMembers(final long cid, List<GroupMemberVo> list,
                                   final DataCallback<Void> callback) {
        // Builds the display text from at most the first three names, with "、" between them and
        // "等" after the third when more were chosen; every uid is collected. Examples: A, B gives
        // "A、B"; A, B, C gives "A、B、C"; A, B, C, D gives "A、B、C等".
        final ArrayList<String> uids = new ArrayList<>();
        StringBuilder nickBuilder = new StringBuilder();
        int count = list.size();
        int pos = 0;
        for (GroupMemberVo member : list) {
            if (pos < 3) {
                nickBuilder.append(member.name);
                if (pos == 2) {
                    if (count > 3) {
                        nickBuilder.append("等");
                    }
                } else if (pos < count - 1) {
                    nickBuilder.append("、");
                }
            }

            uids.add(member.uid);
            pos++;
        }

        final String nick = nickBuilder.toString();
        GroupChatClient.get().async_kickoutMembers(cid, uids, new KickoutMembersCallback() {
            @Override
            protected void process(int code) {
                if (ErrorUtils.handleGroupError(code, callback)) {
                    HandlerHolder.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            String content = ContextHolder.getContext().getString(
                                    com.belrebex.base.R.string.msg_kick_member_me, nick);
                            MessageVo bubbleMessage = MessageVo.getSystemMsg(String.valueOf(cid),
                                    content);
                            // handleKickoutMember receives all the collected uids and the bubble.
                            PushGroupMessage.handleKickoutMember(cid, uids, bubbleMessage, false);
                            //done
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void quitGroup(final String cid, final DataCallback<Void> callback) {
        // quitGroup and destroyGroup differ only in the server call, and both end in
        // handleGroupRemoved. cid must be numeric.
        GroupChatClient.get().async_quitGroup(Long.valueOf(cid), new QuitGroupCallback() {
            @Override
            protected void process(int code) {
                handleGroupRemoved(code, cid, callback);
            }
        });
    }

    @Override
    public void destroyGroup(final String cid, final DataCallback<Void> callback) {
        GroupChatClient.get().async_destroyGroup(Long.valueOf(cid), new DestroyGroupCallback() {
            @Override
            protected void process(int code) {
                handleGroupRemoved(code, cid, callback);
            }
        });
    }

    @Override
    public void removeChat(final String cid) {
        ChatDataManager chat = conversationMap.get(cid);
        if (chat != null) {
            // The server delete call depends on type: 2 uses the group chat call, anything else
            // the single chat call. Results are only logged, and the local removal below does not
            // wait for them.
            if (chat.getType() == 2) {
                OfflineMsgClient.get().async_delGroupChat(Long.valueOf(cid), new
                        DelGroupChatCallback() {
                    @Override
                    protected void process(int code) {
                        LogUtils.info("tag", "delete groupchat success");
                    }
                });
            } else {
                OfflineMsgClient.get().async_delSingleChat(cid, new DelSingleChatCallback() {
                    @Override
                    protected void process(int code) {
                        LogUtils.info("tag", "delete singlechat success");
                    }
                });
            }

        }

        // removeConversation posts nothing here; one event marked isDetroy follows instead.
        removeConversation(cid, false);

        EventConversationChange change = new EventConversationChange(cid);
        change.isDetroy = true;
        postConversationChange(change);
    }

    /**
     * Removes the conversation from the map and the database, together with its messages: types 1
     * and 3 from the single message table, type 2 from the group table. Other types keep their
     * messages. An unknown id does nothing and posts no event.
     */
    public void removeConversation(String id, boolean notify) {
        ChatDataManager chat = conversationMap.remove(id);
        if (chat != null) {
            DbManager.getInstance().getConversationDao().remove(chat.getType(), id);
            switch (chat.getType()) {
                case 1:
                case 3:
                    //clear messages
                    DbManager.getInstance().getMessageDao().deleteByCid(id);
                    break;
                case 2:
                    //clear messages
                    DbManager.getInstance().getGroupMessageDao().deleteByCid(id);
                    break;
                default:
                    break;
            }

            if (notify) {
                postConversationChange(new EventConversationChange(""));
            }
        }
    }

    @Override
    public void deleteChats(List<String> ids) {
        // Removes each id with notify false, then posts a single event, so the list is rebuilt
        // once.
        for (String id : ids) {
            removeConversation(id, false);
        }

        postConversationChange(new EventConversationChange(""));
    }

    private void handleGroupRemoved(int code, final String cid, final DataCallback<Void> callback) {
        // Local removal runs on the handler thread, and only after handleGroupError accepts the
        // code.
        if (ErrorUtils.handleGroupError(code, callback)) {
            HandlerHolder.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    removeGroupLocally(cid, callback);
                }
            });
        }
    }

    /**
     * Drops the conversation, the cached group, the member rows and the messages of cid, then
     * calls callback. This already runs on the handler, so the refresh that postConversationChange
     * queues runs after these deletions finish.
     */
    private void removeGroupLocally(String cid, DataCallback<Void> callback) {
        ChatDataManager chat = conversationMap.remove(cid);
        AppContext.getInstance().getGroupManager().removeFromCache(Long.valueOf
                (cid));
        EventConversationChange change = new EventConversationChange(cid);
        change.isQuit = true;
        postConversationChange(change);
        //delete group member
        DbManager.getInstance().getGroupMemberDao().deleteMembers(Long.valueOf(cid));
        if (chat != null) {
            DbManager.getInstance().getConversationDao().remove(chat.getType(), cid);
            // Here type 1 uses the single message table, and every other type, type 3 included,
            // the group message table.
            if (chat.getType() == 1) {
                //clear messages
                DbManager.getInstance().getMessageDao().deleteByCid(cid);
            } else {
                //clear messages
                DbManager.getInstance().getGroupMessageDao().deleteByCid(cid);
            }
        }

        if (callback != null) {
            callback.onDataReceived(null);
        }
    }

    @Override
    public void clearChatHistory(String cid) {
        // Clears a known conversation: reload and a null last message first, then the database
        // rows by type (2 in the group table, otherwise the single table). The event goes straight
        // to EventBus, so the sorted list is not rebuilt.
        ConversationImpl chatImpl = (ConversationImpl) getConversation(cid);
        if (chatImpl != null) {
            chatImpl.reload();
            chatImpl.setLastMessage(null);
            DbManager.getInstance().getConversationDao().save(chatImpl);
            EventBus.getDefault().post(new EventConversationChange(cid));
            if (chatImpl.getType() == 2) {
                DbManager.getInstance().getGroupMessageDao().deleteByCid(cid);
            } else {
                DbManager.getInstance().getMessageDao().deleteByCid(cid);
            }
        }
    }

    @Override
    public ChatDataManager getConversation(String cid) {
        // An empty cid gives null. A map miss falls back to recentQueue's head when its cid
        // matches, so a chat just opened by openConversation but not yet stored is found. Only the
        // head is checked.
        if (TextUtils.isEmpty(cid)) {
            return null;
        }

        ChatDataManager chat = conversationMap.get(cid);
        if (chat == null && recentQueue.size() > 0) {
            ChatDataManager temp = recentQueue.peek();
            if (temp != null && !TextUtils.isEmpty(temp.getCid()) && temp.getCid().equals(cid)) {
                return temp;
            }
        }

        return chat;
    }

    /**
     * Stores a batch of conversations. Entities are built on the caller's thread; the map, the
     * database save and the list rebuild happen on the handler thread. Null or empty input does
     * nothing.
     */
    public void addConversations(final List<ConversationImpl> chats) {
        if (chats == null || chats.size() == 0) {
            return;
        }
        final List entities = new ArrayList<>();
        for (ConversationImpl chatImpl : chats) {
            entities.add(chatImpl.toEntity());
        }

        HandlerHolder.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (chats.size() > 0) {
                    for (ConversationImpl chatImpl : chats) {
                        conversationMap.put(chatImpl.getCid(), chatImpl);
                    }

                    // The event, marked isCreateGroup, goes straight to EventBus after
                    // refreshConversationList, so the list is rebuilt once instead of twice.
                    DbManager.getInstance().getConversationDao().saveAll(entities);
                    refreshConversationList();
                    EventConversationChange eventConversationChange = new
                            EventConversationChange("");
                    eventConversationChange.isCreateGroup = true;
                    EventBus.getDefault().post(eventConversationChange);
                }
            }
        });
    }

    /**
     * Updates the map only, with no database save; a non-null change triggers a list rebuild and
     * its event.
     */
    public void putConversation(ConversationImpl chat, EventConversationChange change) {
        conversationMap.put(chat.getCid(), chat);
        if (change != null) {
            postConversationChange(change);
        }
    }

    /**
     * Rebuilds conversations from the map on the handler thread, the thread postConversationChange
     * and addConversations use. Cids "11100" and "10003" never appear. With "app_work_message" on,
     * chats whose cid AppUtils.isNormalUserId accepts fold into one entry "11". Cids starting with
     * "kf" fold into "19", and the rest are listed as they are. The result is sorted by
     * ConversationImpl's own ordering.
     */
    private void refreshConversationList() {
        conversations.clear();
        List<ConversationImpl> topItems = null;
        List<ConversationImpl> unreadItems = null;
        boolean workMessage = PreferenceManager.getInstance().getBoolean("app_work_message");
        if (conversationMap.size() > 0) {
            List<ConversationImpl> samples = new ArrayList<>();
            for (ConversationImpl chat : conversationMap.values()) {
                if (chat.getCid().equals("11100") || chat.getCid().equals("10003")) {
                    continue;
                }

                String cid = chat.getCid();
                boolean normaluser = AppUtils.isNormalUserId(cid);
                // The work-message test comes first, so a cid that passes both tests goes to the
                // work entry.
                if (workMessage && normaluser) {
                    if (unreadItems == null) {
                        unreadItems = new ArrayList<>();
                    }
                    unreadItems.add(chat);
                } else if (cid.startsWith("kf")) {
                    if (topItems == null) {
                        topItems = new ArrayList<>();
                    }
                    topItems.add(chat);
                } else {
                    samples.add(chat);
                    //判断是否需要打扰
                    if (chat.getType() == 1) {
                        Single single = getChatEntity(chat
                                .getCid());
                        if (single != null && single.getPinned() != null) {
                            chat.setNotify(single.getPinned());
                        }
                    }
                }
            }

            if (topItems != null) {
                // The "19" entry gets the newest last message among the service chats, by
                // sendTime, and the sum of their positive loaded counts. Example: counts 2, 0 and
                // 3 give 5.
                ConversationImpl serviceItem = new ConversationImpl("19", 0);
                serviceItem.setName(ContextHolder.getContext().getString(com.belrebex.base.R.string.online_service));
                int unread = 0;
                MessageVo lastMessage = null;
                for (ConversationImpl item : topItems) {
                    if (item.getLastMessage() != null) {
                        if (lastMessage == null) {
                            lastMessage = item.getLastMessage();
                        } else if (lastMessage.sendTime < item.getLastMessage().sendTime) {
                            lastMessage = item.getLastMessage();
                        }
                    }

                    unread = item.getLoadedCount() > 0 ? item.getLoadedCount() + unread : unread;
                }

                if (lastMessage != null) {
                    serviceItem.setLastMessage(lastMessage);
                }
                serviceItem.setLoadedCount(unread);
                samples.add(serviceItem);
            }

            // "11" is added whenever work messages are on, even with nothing to fold; it then
            // keeps default fields apart from the pin flag below.
            if (workMessage) {
                //添加工作通知
                ConversationImpl notifyChat = new ConversationImpl("11", 0);
                notifyChat.setName(ContextHolder.getContext().getString(com.belrebex.base.R.string.app_notifycation));

                if (unreadItems != null) {
                    MessageVo lastMessage = null;
                    int unread = 0;
                    int mute = 0;
                    for (ConversationImpl item : unreadItems) {
                        if (item.getLastMessage() != null) {
                            if (lastMessage == null) {
                                lastMessage = item.getLastMessage();
                            } else if (lastMessage.sendTime < item.getLastMessage()
                                    .sendTime) {
                                lastMessage = item.getLastMessage();
                            }
                        }

                        // Counts from chats with notify off add to unread, and counts from chats
                        // with notify on add to mute.
                        if (item.getLoadedCount() > 0) {
                            if (!item.isNotify()) {
                                unread = item.getLoadedCount() + unread;
                            } else {
                                mute = item.getLoadedCount() + mute;
                            }
                        }
                    }

                    if (lastMessage != null) {
                        notifyChat.setLastMessage(lastMessage);
                    }

                    // When the only unread messages are muted, the entry gets notify true and
                    // loadedCount 1. Example: counts 4 (notify on) and 0 give count 1 with notify
                    // true; counts 2 (notify off) and 4 (notify on) give 2 with notify false.
                    if (unread == 0 && mute > 0) {
                        notifyChat.setNotify(true);
                        notifyChat.setLoadedCount(1);
                    } else {
                        notifyChat.setNotify(false);
                        notifyChat.setLoadedCount(unread);
                    }
                }

                // The pin state comes from the preference that setConversationTop("11", ...)
                // writes.
                notifyChat.setFlagged(PreferenceManager.getInstance().getBoolean
                        ("conversation_work_top"));
                samples.add(notifyChat);
            }

            // With an empty map, the list stays empty after the clear at the top.
            Collections.sort(samples);
            conversations.addAll(samples);
        }
    }

    /**
     * The rebuild and the event run inside one handler post, so a subscriber that reads
     * getConversations on this event sees the rebuilt list. Callers on any thread can use it.
     */
    public void postConversationChange(final EventConversationChange change) {
        HandlerHolder.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                refreshConversationList();
                EventBus.getDefault().post(change);
            }
        });
    }

    @Override
    public void setWorkNotify(boolean open) {
        // Turning this on or off changes whether refreshConversationList folds normal-user chats
        // into "11".
        PreferenceManager.getInstance().putBoolean("app_work_message", open);
        postConversationChange(new EventConversationChange(""));
    }

    @Override
    public String getCurrentChatId() {
        // The cid of the earliest chat still open through openConversation, or "" when the queue
        // is empty or its head is null.
        ChatDataManager head = recentQueue.peek();
        return head != null ? head.getCid() : "";
    }

    @Override
    public Single getChatEntity(String cid) {
        // A cached lookup. A missing cid gets a new Single named cid, which is cached but not
        // saved; it lasts until the map is cleared unless a caller saves it.
        Single single = settingsMap.get(cid);
        if (single == null) {
            single = new Single();
            single.setName(cid);
            if (single != null) {
                settingsMap.put(cid, single);
            }
        }

        return single;
    }

    private void updateGroupSummary(GroupVo group, List<GroupMemberVo> members) {
        // Builds the search text from the group name followed by the non-empty member names, all
        // joined with "|". Example: "Team" with Ann and Bob gives "Team|Ann|Bob"; with no named
        // members it gives "Team|".
        String tags = "";
        if (members != null && members.size() > 0) {
            List<String> temp = new ArrayList();
            for (GroupMemberVo user : members) {
                if (!TextUtils.isEmpty(user.name)) {
                    temp.add(user.name);
                }
            }
            if (temp.size() > 0) {
                tags = Joiner.on("|").join(temp);
            }
        }

        SearchOperationHelper.getInstance().updateGroup(String.valueOf(group.cid), Joiner.on("|").join(group.name, tags), false);
    }

    /**
     * Stores a draft and bumps topTime. Type 1 uses name as the chat name; type 2 and 3 return
     * without saving when their source is unknown.
     */
    @Override
    public void saveDraft(String cid, int cType, String name, String draft) {
        ConversationImpl chat = (ConversationImpl) getConversation(cid);
        if (chat == null) {
            // A new conversation takes cType from the caller. Case 1 names it, and cases 2 and 3
            // copy group or account data. Any other type is saved with only cid, type and the
            // draft.
            chat = new ConversationImpl(cid, cType);
            switch (cType) {
                case 1:
                    chat.setName(name);
                    break;
                case 2:
                    GroupVo groupInfo = AppContext.getInstance().getGroupManager().getGroup
                            (Long.valueOf(cid));
                    if (groupInfo == null) {
                        return;
                    }

                    chat.setFromGroup(groupInfo);
                    break;
                case 3:
                    OpenAccountVo openAccount = AppContext.getInstance().getOpenAccountManager()
                            .getOpenAccount(cid);
                    if (openAccount == null) {
                        return;
                    }

                    chat.setFromOpenAccount(openAccount);
                    break;
                default:
                    break;
            }
        }

        chat.setDraft(draft);
        // Saving a draft bumps topTime with the native time.
        chat.setTopTime(AccountManager.getInstance().getNativeTime());
        conversationMap.put(cid, chat);
        DbManager.getInstance().getConversationDao().save(chat);
        postConversationChange(new EventConversationChange(cid));
    }

    @Override
    public void sendMessageAsync(final String cid, final int cType, String content, String extdata,
                                 final DataCallback<Void> callback) {
        // Wraps content in a type-1 ImMessage sent as a single chat to id 10000. Its extdata is a
        // JSON map of cid, ctype and, when non-empty, extdata under "content". seqId is the
        // current time in milliseconds. content must be non-null, and getBytes uses the platform
        // charset, which is UTF-8 on Android.
        ImMessage imMessage = new ImMessage();
        imMessage.setSeqId(System.currentTimeMillis());
        imMessage.setType(1);
        imMessage.setUserName(AccountManager.getInstance().getUserName());
        imMessage.setMessage(content.getBytes());

        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("ctype", String.valueOf(cType));
        if (!TextUtils.isEmpty(extdata)) {
            params.put("content", extdata);
        }

        imMessage.setExtdata(new Gson().toJson(params).getBytes());
        SingleChatClient.get().async_sendMsg(String.valueOf(10000), 1, PackBuffer.pack
                (imMessage), false, false, new SendMsgCallback() {
            @Override
            protected void process(int code, long msgId, long sendTime) {
                // callback gets null on the handler thread, and only after handleGroupError
                // accepts the code.
                if (ErrorUtils.handleGroupError(code, callback)) {
                    HandlerHolder.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            //done
                            if (callback != null) {
                                callback.onDataReceived(null);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void savePhoneRecord(PhoneRecordVo phoneRecordVo) {
        // Maintains conversation "1", named with the phone_record string. A null record clears its
        // last message if the conversation exists. A record whose meetId equals the stored last
        // message's cid is ignored, so one call is not written twice.
        if (phoneRecordVo == null) {
            ConversationImpl chat = conversationMap.get("1");
            if (chat != null) {
                chat.setLastMessage(null);
                DbManager.getInstance().getConversationDao().save(chat);
                postConversationChange(new EventConversationChange("1"));
            }
        } else {
            ConversationImpl chat = conversationMap.get("1");
            if (chat == null) {
                chat = new ConversationImpl();
                chat.setCid("1");
                chat.setName(ContextHolder.getContext().getString(com.belrebex.base.R.string.phone_record));
            }
            MessageVo lastMsg = chat.getLastMessage();
            if (lastMsg == null) {
                lastMsg = new MessageVo();
            } else {
                if (!TextUtils.isEmpty(lastMsg.cid) && !TextUtils.isEmpty
                        (phoneRecordVo.meetId) && lastMsg.cid.equals(phoneRecordVo.meetId)) {
                    return;
                }
            }

            // lastMsg.cid holds the meetId, which is the key of the duplicate check above.
            lastMsg.cid = phoneRecordVo.meetId;
            List<PhoneMemberVo> members = phoneRecordVo.getUmeetMembers();
            StringBuilder builder = new StringBuilder();
            // With no members, or a record that is none of the handled kinds, content keeps its
            // previous text while cid and sendTime change.
            if (members != null && members.size() > 0) {
                // A single meeting or normal call gives "header: name-branch". The phone replaces
                // the name when the member has no name, and "-branch" is left out when no branch
                // is known. Example: "header: Ann-Sales/Manager".
                if (phoneRecordVo.isSingleMeeting() || phoneRecordVo.isNormalCall()) {
                    PhoneMemberVo owner = phoneRecordVo.getP2pMember();
                    if (owner != null) {
                        String branch = "";
                        if (!TextUtils.isEmpty(owner.getUserId())) {
                            // The owner's stored user supplies the branch: the department table's
                            // name when found, else the user's departName. It is combined with the
                            // title as "department/title", or either one alone. A non-numeric user
                            // id throws NumberFormatException.
                            UserVo userVo = DbManager.getInstance().getUserDao().getUserByUid
                                    (Long.valueOf(owner.getUserId()));
                            if (userVo != null) {
                                BranchVo br = DbManager.getInstance().getUserDao().getDepartment
                                        (userVo.orgId, userVo.departmentId);
                                userVo.departName = br != null ? br.name : userVo.departName;
                                if (!TextUtils.isEmpty(userVo.departName) && !TextUtils.isEmpty
                                        (userVo.title)) {
                                    branch = userVo.departName + "/" + userVo.title;
                                } else if (!TextUtils.isEmpty(userVo.departName)) {
                                    branch = userVo.departName;
                                } else if (!TextUtils.isEmpty(userVo.title)) {
                                    branch = userVo.title;
                                }
                            }
                        }

                        String header = ContextHolder.getContext().getString(com.belrebex.base.R.string
                                .single_conversation);
                        if (phoneRecordVo.isNormalCall()) {
                            header = ContextHolder.getContext().getString(com.belrebex.base.R.string
                                    .phone_conversation);
                        }

                        if (!TextUtils.isEmpty(branch)) {
                            if (TextUtils.isEmpty(owner.getName())) {
                                //只有手机号码
                                lastMsg.content = header + ": " + owner.getPhone() + "-" +
                                        branch;
                            } else {
                                lastMsg.content = header + ": " + owner.getDisplayName() + "-" +
                                        branch;
                            }
                        } else {
                            if (TextUtils.isEmpty(owner.getName())) {
                                //只有手机号码
                                lastMsg.content = header + ": " + owner.getPhone();
                            } else {
                                lastMsg.content = header + ": " + owner.getDisplayName();
                            }
                        }
                    }
                } else if (phoneRecordVo.isGroupCall()) {
                    // A group call lists every display name followed by "、", and substring drops
                    // the last mark. Example: Ann and Bob give "Ann、Bob". members is non-empty
                    // here, so there is always a mark to drop.
                    for (PhoneMemberVo member : members) {
                        builder.append(member.getDisplayName()).append("、");
                    }

                    String nickes = builder.substring(0, builder.length() - 1);
                    String name = ContextHolder.getContext().getString(com.belrebex.base.R.string.multi_conversation);
                    lastMsg.content = name + ": " + nickes;
                }

            }

            lastMsg.sendTime = phoneRecordVo.time;
            chat.setLastMessage(lastMsg);
            conversationMap.put("1", chat);
            DbManager.getInstance().getConversationDao().save(chat);
            postConversationChange(new EventConversationChange("1"));
        }
    }

    @Override
    public void saveMailMessage(MessageVo messageVo) {
        if (messageVo == null) {
            return;
        }

        ConversationImpl chat = conversationMap.get("3");
        if (chat == null) {
            chat = new ConversationImpl();
            chat.setCid("3");
            chat.setName(ContextHolder.getContext().getString(com.belrebex.base.R.string.mail));
        }

        // Mail conversation "3": whatever time messageVo carried is replaced with the native time
        // at the moment of saving.
        messageVo.sendTime = AccountManager.getInstance().getNativeTime();
        chat.setLastMessage(messageVo);
        conversationMap.put("3", chat);
        DbManager.getInstance().getConversationDao().save(chat);
        postConversationChange(new EventConversationChange("3"));
    }

    @Override
    public void clearMailConversation() {
        // Acts only on an existing "3": reload, no last message, count zero, then save and post.
        ConversationImpl chat = conversationMap.get("3");
        if (chat == null) {
            return;
        }

        chat.reload();
        chat.setLastMessage(null);
        chat.setLoadedCount(0);
        conversationMap.put("3", chat);
        DbManager.getInstance().getConversationDao().save(chat);
        postConversationChange(new EventConversationChange("3"));
    }

    @Override
    public void setMailUnreadCount(int count) {
        // Sets the count only on an existing "3" and saves it.
        ConversationImpl chat = conversationMap.get("3");
        if (chat == null) {
            return;
        }

        chat.setLoadedCount(count);
        conversationMap.put("3", chat);
        DbManager.getInstance().getConversationDao().save(chat);
        postConversationChange(new EventConversationChange("3"));
    }

    @Override
    public void showNewFriendRequest(NewFriendEntity newFriendEntity) {
        // Conversation "6" shows friend requests, and a null entity clears its last message. A
        // request strictly older than the shown one is ignored, while equal times replace it.
        // EventNewFriend carries the new text.
        if (newFriendEntity == null) {
            ConversationImpl chat = conversationMap.get("6");
            if (chat != null) {
                chat.setLastMessage(null);
                DbManager.getInstance().getConversationDao().save(chat);
                postConversationChange(new EventConversationChange("6"));
            }
        } else {
            ConversationImpl chat = conversationMap.get("6");
            if (chat == null) {
                chat = new ConversationImpl();
                chat.setCid("6");
                chat.setName(ContextHolder.getContext().getString(com.belrebex.base.R.string.chat_new_friend));
            }

            MessageVo lastMsg = chat.getLastMessage();
            if (lastMsg == null) {
                lastMsg = new MessageVo();
            } else {
                //时间是大于等于的关系
                if (lastMsg.getSendTime() > newFriendEntity.getTime()) {
                    return;
                }
            }

            lastMsg.cid = "6";
            lastMsg.content = AppUtils.getFriendRequestText((short) newFriendEntity.getStatus(),
                    newFriendEntity.getRemark());
            lastMsg.sendTime = newFriendEntity.getTime();
            chat.setLastMessage(lastMsg);
            // The count comes from the database's unread friend requests, not from this single
            // entity.
            chat.setLoadedCount(DbManager.getInstance().getNewFriendDao().countUnread());
            EventBus.getDefault().post(new EventNewFriend(lastMsg.content));
            conversationMap.put("6", chat);
            DbManager.getInstance().getConversationDao().save(chat);
            postConversationChange(new EventConversationChange("6"));
        }
    }

    @Override
    public void refreshFriendConversation() {
        // Shows the default app_name prompt in "6" unless the existing entry already has a
        // positive loadedCount. The message gets the current time and unread count 1.
        ConversationImpl chat = conversationMap.get("6");
        if (chat == null) {
            chat = new ConversationImpl();
            chat.setCid("6");
            chat.setName(ContextHolder.getContext().getString(com.belrebex.base.R.string.chat_new_friend));
        } else {
            if (chat.getLoadedCount() > 0) {
                return;
            }
        }

        MessageVo lastMsg = chat.getLastMessage();
        if (lastMsg == null) {
            lastMsg = new MessageVo();
        }

        String appName = ContextHolder.getContext().getString(com.cmcc.sso.sdk.R.string.app_name);
        lastMsg.cid = "6";
        lastMsg.content = ContextHolder.getContext().getString(com.belrebex.base.R.string.chat_new_friends, appName);
        lastMsg.sendTime = System.currentTimeMillis();
        lastMsg.setUnreadCount(1);
        chat.setLastMessage(lastMsg);
        conversationMap.put("6", chat);
        DbManager.getInstance().getConversationDao().save(chat);
        postConversationChange(new EventConversationChange("6"));
    }

    @Override
    public void syncServiceUnreadCount() {
        // Fire-and-forget sync of the "10003" chat's count from OnlineSrvClient. The local count
        // changes only when it moves between zero and non-zero. Example: local 0 and server 3 give
        // 3; local 5 and server 0 give 0; local 5 and server 2 leave 5.
        io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Integer>) (emitter) -> {
            IntRef singleCount = new IntRef();
            boolean needUpdate = false;
            int code = OnlineSrvClient.get().getUnreadMsgCount(singleCount);
            if (code == 0) {
                ChatDataManager serviceChat = getConversation("10003");
                // A missing chat is created only when the server reports a positive count.
                if (serviceChat == null || serviceChat.getLoadedCount() <= 0) {
                    if (singleCount.getValue() > 0) {
                        if (serviceChat == null) {
                            serviceChat = new ConversationImpl("10003", 1);
                        }

                        serviceChat.setLoadedCount(singleCount.getValue());
                        needUpdate = true;
                    }
                } else {
                    if (singleCount.getValue() == 0) {
                        serviceChat.setLoadedCount(0);
                        needUpdate = true;
                    }
                }

                if (needUpdate) {
                    // putConversation stores the chat in the map without a database save, and the
                    // event rebuilds the list, which leaves "10003" out anyway.
                    putConversation((ConversationImpl) serviceChat, new
                            EventConversationChange(""));
                }
            }

            emitter.onComplete();
        }).subscribeOn(RxSchedulers.defaultScheduler()).subscribe();
    }

    @Override
    public void release() {
        // Empties both maps, posts a change so the list is rebuilt empty, and clears the message,
        // group message and conversation tables. recentQueue and loaded are left for init to
        // reset.
        conversationMap.clear();
        settingsMap.clear();
        postConversationChange(new EventConversationChange(""));
        DbManager.getInstance().getMessageDao().clearAll();
        DbManager.getInstance().getGroupMessageDao().clearAll();
        DbManager.getInstance().getConversationDao().clearAll();
    }

    @Override
    public void clearUnread(String id) {
        // Resets each unread indicator of the conversation: the loaded count, the last message's
        // unread count, the status flags (through addStatusFlags(0)) and the at-me flag. It saves
        // and posts only when at least one was set, and an unknown id does nothing.
        boolean changed = false;
        ConversationImpl chat = (ConversationImpl) getConversation(id);
        if (chat != null) {
            if (chat.getLoadedCount() > 0) {
                chat.setLoadedCount(0);
                changed = true;
            }

            if (chat.getLastMessage() != null && chat.getLastMessage().getUnreadCount() > 0) {
                chat.getLastMessage().setUnreadCount(0);
                changed = true;
            }

            if (chat.getStatusFlags() > 0) {
                chat.addStatusFlags(0);
                changed = true;
            }

            if (chat.hasAtMe()) {
                chat.setHasAtMe(false);
                changed = true;
            }

            if (changed) {
                DbManager.getInstance().getConversationDao().save(chat);
                postConversationChange(new EventConversationChange(id));
            }

        }
    }

    @Override
    public void markAsRead(String id, int cType, long mid) {
        // Local state is cleared first and at once; the server calls below only log their result.
        clearUnread(id);
        if (cType == 1 || cType == 3) {
            // "19999" gets no server call.
            if (id.equals("19999")) {
                return;
            }

            // "10003" is cleared through OnlineSrvClient without mid; other single chats go
            // through SingleChatClient with mid.
            if (id.equals("10003")) {
                OnlineSrvClient.get().async_clearUnreadMsgCount(new ClearUnreadMsgCountCallback() {
                    @Override
                    protected void process(int code) {
                        if (code == 0) {
                            LogUtils.info("tag", "clear single success");
                        }
                    }
                });
            } else {
                SingleChatClient.get().async_clearUnreadMsgCount(id, mid, new
                        com.belrebex.protocol.msgcenter.ClearUnreadMsgCountCallback() {
                    @Override
                    protected void process(int code) {
                        if (code == 0) {
                            LogUtils.info("tag", "clear single success");
                        }
                    }
                });
            }
        } else if (cType == 2) {
            // A non-numeric group id stays 0, and then no call is made.
            long groupId = 0L;
            try {
                groupId = Long.valueOf(id);
            } catch (Exception e) {
                //empty
            }

            if (groupId != 0) {
                GroupChatClient.get().async_clearGroupUnreadMsgCount(groupId, mid, new
                        ClearGroupUnreadMsgCountCallback() {
                    @Override
                    protected void process(int code) {
                        if (code == 0) {
                            LogUtils.info("tag", "clear group success");
                        }
                    }
                });
            }

        }
    }

    @Override
    public void init() {
        // Resets the caches and the queue so that initCache loads again; unlike release, it does
        // not touch the database.
        loaded = false;
        conversationMap.clear();
        settingsMap.clear();
        recentQueue.clear();
    }

    @Override
    public boolean isChatHidden(String cid) {
        // Only numeric cids can be hidden. 10003 is shown, while 10000 to 20000 inclusive and
        // anything below 1000 are hidden. Non-numeric cids and 0 are shown. Examples: "15000" and
        // "999" are hidden, "20001" and "kf1" are shown, and negative values count as below 1000.
        long groupId = 0;
        try {
            groupId = Long.valueOf(cid);
        } catch (Exception e) {
            //empty
        }
        if (groupId != 0) {
            if (groupId == Integer.parseInt("10003")) {
                return false;
            } else if (groupId >= 10000 && groupId <= 20000) {
                return true;
            } else if (groupId < 1000) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean hasUnread(String cid) {
        // True only for "10104".
        return "10104".equals(cid);
    }

    @Override
    public void syncDepartmentGroups() {
        // Copies the org ids, then on a background thread asks for each org's department groups
        // since that org's stored version. Only the returned timestamp is kept, as the org's next
        // version; an org whose call fails keeps its old version.
        List<Long> temp = AccountManager.getInstance().getOrgIds();
        if (temp != null && temp.size() > 0) {
            final List<Long> orgList = new ArrayList<>();
            orgList.addAll(temp);

            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    for (long orgId : orgList) {
                        long version = PreferenceManager.getInstance().getLong
                                ("depart_group_version_" + orgId);
                        ArrayList<Long> sortedList = new ArrayList<>();
                        IdHolder timestamp = new IdHolder();
                        int code = DepartmentGroupCenterClient.get().getDepartmentGroups(version,
                                orgId, sortedList, timestamp);
                        if (code == 0) {
                            //保存最新版本
                            PreferenceManager.getInstance().putLong("depart_group_version_" + orgId,
                                    timestamp.getValue());
                        }
                    }
                }
            });

        }
    }

    @Override
    public void deleteDepartmentGroup(final long orgId, final long departId, final DataCallback<Long> callback) {
        // On success, on the handler thread, it removes locally the first stored group whose orgId
        // and departmentId both match, then gives callback the server's id.
        DepartmentGroupCenterClient.get().async_delDepartmentGroup(orgId, departId, new
                DelDepartmentGroupCallback() {
                    @Override
                    protected void process(int code, long id) {
                        if (ErrorUtils.handleGroupError(code, callback)) {
                            HandlerHolder.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    List<GroupVo> temp = DbManager.getInstance().getGroupDao()
                                            .loadByDepartment(orgId, departId);
                                    if (!CollectionUtils.isEmpty(temp)) {
                                        for (GroupVo groupInfo : temp) {
                                            if (groupInfo.orgId == orgId && groupInfo.departmentId
                                                    == departId) {

                                                // removeGroupLocally runs without a callback and
                                                // posts its own isQuit change.
                                                removeGroupLocally(String.valueOf(groupInfo.cid),
                                                        null);
                                                break;
                                            }
                                        }
                                    }

                                    if (callback != null) {
                                        callback.onDataReceived(id);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void createDepartmentGroup(long orgId, long departId, final DataCallback<Long> callback) {
        // The server's group id goes to callback on the handler thread; no local state is created
        // here.
        DepartmentGroupCenterClient.get().async_createDepartmentGroup(orgId, departId, new
                CreateDepartmentGroupCallback() {
                    @Override
                    protected void process(int code, final long groupId, final long deptId) {
                        if (ErrorUtils.handleGroupError(code, callback)) {
                            HandlerHolder.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onDataReceived(groupId);
                                    }
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public io.reactivex.Observable loadHistory(String cids) {
        // There is no subscribeOn, so the database read runs on the subscribing thread. One cid
        // loads with limit 20, and a comma-separated value passes the split list with the same
        // limit. The results are sorted by their natural order and then reversed.
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Object>) (emitter) -> {
            List entities;
            if (!cids.contains(",")) {
                entities = DbManager.getInstance().getMessageDao().loadMessages(cids, 20);
            } else {
                // String.split keeps empty strings between adjacent commas but drops trailing
                // ones. Example: "a,b" gives [a, b], and "a,,b," gives [a, "", b].
                String[] cidArray = cids.split(",");
                List<String> temp = new ArrayList<>();
                for (String cid : cidArray) {
                    temp.add(cid);
                }

                entities = DbManager.getInstance().getMessageDao().loadMessages(temp, 20);
            }

            if (entities == null) {
                entities = new ArrayList<>();
            }

            if (entities.size() > 0) {
                Collections.sort(entities);
                Collections.reverse(entities);
            }

            emitter.onNext(entities);
            emitter.onComplete();
        });
    }

    @Override
    public io.reactivex.Observable loadOfflineMessages(ArrayList<String> ids, long lastMsgId) {
        // Fetches up to 20 offline records from lastMsgId, parses them, saves them and emits only
        // what saveMessages returned, sorted and then reversed. There is no subscribeOn, so the
        // blocking calls run on the subscriber's thread.
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Object>) (emitter) -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }

            String singleId = "";
            // Exactly one id selects getSingleMsg; null, empty or larger lists leave singleId
            // empty and use getBusinessMsgs.
            if (ids != null && ids.size() == 1) {
                singleId = ids.get(0);
            }

            List messages = new ArrayList<>();
            ArrayList<OfflineMsgRecord> records = new ArrayList<>();
            BooleanRef hasMore = new BooleanRef();
            // a single id is fetched as a single chat, otherwise as business messages
            int code;
            if (!TextUtils.isEmpty(singleId)) {
                code = OfflineMsgClient.get().getSingleMsg(singleId, lastMsgId, 20, false, records,
                        hasMore);
            } else {
                code = OfflineMsgClient.get().getBusinessMsgs(ids, lastMsgId, 20, records, hasMore);
            }

            if (code == 0 && records.size() > 0) {
                List<MessageVo> parsed = new ArrayList<>();
                for (OfflineMsgRecord record : records) {
                    MessageVo message = OfflineMessageParser.parse(record.getFromUserId(), record);
                    if (message != null) {
                        parsed.add(message);
                    }
                }

                if (parsed.size() > 0) {
                    List<MessageVo> saved = DbManager.getInstance().getMessageDao()
                            .saveMessages(parsed, false);
                    if (saved != null && saved.size() > 0) {
                        messages.addAll(saved);
                    }
                }
            }

            if (messages.size() > 0) {
                Collections.sort(messages);
                Collections.reverse(messages);
            }

            emitter.onNext(messages);
            emitter.onComplete();
        });
    }

    @Override
    public io.reactivex.Observable uploadImage(String srcImage) {
        // Posts the file at srcImage as application/octet-stream to BASE_URL +
        // "sop/app/img/upload.json?type=1" with the common headers, and emits the response body as
        // UTF-8 text. An HTTP failure gives AceException with the status code, and any thrown
        // error, such as a missing file, goes to onError. A new OkHttpClient is built for each
        // call.
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<String>) (emitter) -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }

            Request.Builder request = buildRequestHeaders();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), new
                    File(srcImage));
            Request httpRequest = request.url(UbanUrls.BASE_URL + "sop/app/img/upload" +
                    ".json?type=1").post(requestBody).build();
            try {
                OkHttpClient client = new OkHttpClient();
                Response response = client.newCall(httpRequest).execute();
                if (response.isSuccessful()) {
                    String result = new String(response.body().bytes(), "UTF-8");
                    emitter.onNext(result == null ? "" : result);
                    emitter.onComplete();
                } else {
                    response.close();
                    emitter.onError(new AceException(response.code()));
                }
            } catch (Throwable e) {
                emitter.onError(e);
            }
        }).subscribeOn(RxSchedulers.defaultScheduler());
    }

    @Override
    public io.reactivex.Observable postRequest(String content) {
        // Same flow as uploadImage, with content sent as a RolodexRemoteService.JSON body to
        // "sop/app/cs/request.json".
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<String>) (emitter) -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }

            Request.Builder request = buildRequestHeaders();
            try {
                OkHttpClient client = new OkHttpClient();
                RequestBody requestBody = RequestBody.create(RolodexRemoteService.JSON, content);
                Request httpRequest = request.url(UbanUrls.BASE_URL + "sop/app/cs/request.json")
                        .post(requestBody).build();
                Response response = client.newCall(httpRequest).execute();
                if (response.isSuccessful()) {
                    String result = new String(response.body().bytes(), "UTF-8");
                    emitter.onNext(result == null ? "" : result);
                    emitter.onComplete();
                } else {
                    emitter.onError(new AceException(response.code()));
                }
            } catch (Throwable e) {
                emitter.onError(e);
            }
        }).subscribeOn(RxSchedulers.defaultScheduler());
    }

    @Override
    public io.reactivex.Completable setGagMembers(long cid, List<GroupMemberVo> list, boolean gag) {
        // Gags or ungags the members in one blocking call on the subscriber's thread, since there
        // is no subscribeOn. The names are joined as in removeGroupMembers, but the overflow mark
        // carries the count. Example: A, B, C, D, E gives "A、B、C等5人".
        return io.reactivex.Completable.create((io.reactivex.CompletableOnSubscribe) (emitter) -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }

            ArrayList<String> gagUsers = new ArrayList<>();
            StringBuilder nickBuilder = new StringBuilder();
            int count = list.size();
            int pos = 0;
            for (GroupMemberVo member : list) {
                gagUsers.add(member.uid);
                if (pos < 3) {
                    nickBuilder.append(member.name);
                    if (pos == 2) {
                        if (count > 3) {
                            nickBuilder.append("等" + count + "人");
                        }
                    } else if (pos < count - 1) {
                        nickBuilder.append("、");
                    }
                }

                pos++;
            }
            // On success every member's isGag becomes gag and the rows are saved. A system bubble
            // of the names plus "已被你禁言" or "被你解除禁言" then goes to PushGroupMessage.updateGag.
            int code = GroupChatClient.get().gagGroupMember(cid, gagUsers, gag);
            if (code == 0) {
                for (GroupMemberVo member : list) {
                    member.isGag = gag;
                }
                //更新本地数据库
                DbManager.getInstance().getGroupMemberDao().saveMembers(list);
                //更新本地消息
                String nick = nickBuilder.toString();
                if (gag) {
                    nick = nick + "已被你禁言";
                } else {
                    nick = nick + "被你解除禁言";
                }

                PushGroupMessage.updateGag(cid, null, false, MessageVo.getSystemMsg(String
                        .valueOf(cid), nick), false);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        });
    }

    @Override
    public io.reactivex.Completable passJoinInvite(long cid, String uid) {
        return io.reactivex.Completable.create((io.reactivex.CompletableOnSubscribe) (emitter) -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }

            // A blocking accept of the invite; no local state changes.
            int code = GroupChatClient.get().passJoinInvite(cid, uid);
            if (code == 0) {
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        });
    }

    @Override
    public io.reactivex.Completable setUserJoinControl(boolean isMute) {
        return io.reactivex.Completable.create((io.reactivex.CompletableOnSubscribe) (emitter) -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }

            // The stored "hasGroupAddSetting" takes the new value only after the server accepts.
            int code = GroupChatClient.get().setUserJoinControl(isMute);
            if (code == 0) {
                PreferenceManager.getInstance().putBoolean("hasGroupAddSetting", isMute);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        });
    }

    @Override
    public io.reactivex.Observable getUserJoinControl() {
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Boolean>) (emitter) -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }

            BooleanRef isSet = new BooleanRef();
            // Mirrors the server value into "hasGroupAddSetting" before emitting it.
            int code = GroupChatClient.get().getUserJoinControl(isSet);
            if (code == 0) {
                PreferenceManager.getInstance().putBoolean("hasGroupAddSetting", isSet.getValue());
                emitter.onNext(isSet.getValue());
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        });
    }

    @Override
    public io.reactivex.Observable syncGroupGag(long cid) {
        // Asks whether cid is among the user's gagged groups, passing cid in a one-item list, and
        // mirrors the answer into "group_gag_list", a JSON array of group ids. Example: stored [7]
        // with cid 9 gagged gives [7, 9]; if 9 is later not gagged, it becomes [7] again.
        return io.reactivex.Observable.create((io.reactivex.ObservableOnSubscribe<Boolean>) (emitter) -> {
            if (!isThereInternetConnection(emitter)) {
                return;
            }
            ArrayList<Long> uids = new ArrayList<>();
            uids.add(cid);
            ArrayList<Long> gagGroups = new ArrayList<>();
            int code = GroupChatClient.get().getUserGagGroups(uids, gagGroups);
            if (code == 0) {
                boolean hasGroup = gagGroups.size() > 0;
                List<Long> temp = null;
                String gagList = PreferenceManager.getInstance().getString("group_gag_list");
                if (!TextUtils.isEmpty(gagList)) {
                    // TypeToken<List<Long>> makes Gson build Long elements, which contains(cid),
                    // boxed to Long, needs in order to match.
                    temp = JsonUtils.fromJson(gagList, new TypeToken<List<Long>>() {}.getType());
                }

                if (temp == null) {
                    temp = new ArrayList<>();
                }

                if (hasGroup && !temp.contains(cid)) {
                    temp.add(cid);
                    PreferenceManager.getInstance().putString("group_gag_list", JsonUtils
                            .toJson(temp));
                }

                if (!hasGroup && temp.contains(cid)) {
                    // Long.valueOf makes this List.remove(Object), removing the id by value.
                    temp.remove(Long.valueOf(cid));
                    PreferenceManager.getInstance().putString("group_gag_list", JsonUtils
                            .toJson(temp));
                }
                emitter.onNext(hasGroup);
                emitter.onComplete();
            } else {
                emitter.onError(new AceException(code));
            }
        });
    }

    /**
     * Headers shared by uploadImage and postRequest: a JSON content type, a token from
     * getCurrentOrgInfo, a fixed appVersion, ORG_TYPE, the Android release and the device model.
     */
    private Request.Builder buildRequestHeaders() {
        Request.Builder request = new Request.Builder();
        request.addHeader("Content-Type", "application/json");
        request.addHeader("token", AccountManager.getInstance().getCurrentOrgInfo());
        request.addHeader("appVersion", "1.0.0");
        request.addHeader("orgType", "" + UbanUrls.ORG_TYPE);
        request.addHeader("os", Build.VERSION.RELEASE);
        request.addHeader("model", Build.MODEL);
        return request;
    }

    // ---- the names other classes call these by ----

    public ChatDataManager getChatDataManager(String cid) {
        // getChatDataManager and findChat both return getConversation(cid), including its
        // recentQueue fallback.
        return getConversation(cid);
    }

    public ChatDataManager findChat(String cid) {
        return getConversation(cid);
    }

    public void updateConversation(ConversationImpl chat, EventConversationChange change) {
        // Same as putConversation: the map is updated and a non-null change is posted, with no
        // database save.
        putConversation(chat, change);
    }

    public boolean isHidden(String cid) {
        return isChatHidden(cid);
    }

    public void removeConversation(String cid) {
        // Unlike the two-argument form, this one posts a change, but only when something was
        // removed.
        removeConversation(cid, true);
    }

    /**
     * The nick uid uses in group cid, or null.
     */
    public String getGroupNick(String cid, String uid) {
        return findGroupNick(cid, uid);
    }

    /**
     * The group of the org's department (departId 0: the whole org), or null.
     */
    public GroupVo isExists(long orgId, long departId) {
        // The DAO result is checked again by orgId and departmentId, and the first match is
        // returned.
        List<GroupVo> groups = DbManager.getInstance().getGroupDao().loadByDepartment(orgId, departId);
        if (groups != null) {
            for (GroupVo group : groups) {
                if (group.orgId == orgId && group.departmentId == departId) {
                    return group;
                }
            }
        }
        return null;
    }

    // ---- The group and chat members the screens reach as AppContext.getConversationDataManager(),
    // getMemberService(), getGroupMemberManager() and getSingleManager(): all are this manager.

    /** Same as setGagMembers: SelectMemberActivity's "add to the gag list" (gag true). */
    public io.reactivex.Completable addMembersObservable(long cid, List<GroupMemberVo> members, boolean gag) {
        return setGagMembers(cid, members, gag);
    }

    /** The group's members (a List of GroupMemberVo) for callers that take them untyped. */
    public void loadGroupMembers(String chatId, final DataCallback<Object> callback) {
        // Wraps fetchGroupMembers so that a DataCallback<Object> receives the list. callback must
        // be non-null, and it is not called at all for an unknown group.
        fetchGroupMembers(chatId, new DataCallback<List<GroupMemberVo>>() {
            @Override
            public void onDataReceived(List<GroupMemberVo> members) {
                callback.onDataReceived(members);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                callback.onException(errorCode, errorMsg);
            }
        });
    }

    public void getMembers(String chatId, DataCallback<List<GroupMemberVo>> callback) {
        // getMembers, getGroupMembers and getDepartmentMembers all run fetchGroupMembers
        // unchanged.
        fetchGroupMembers(chatId, callback);
    }

    public void getGroupMembers(String chatId, DataCallback<List<GroupMemberVo>> callback) {
        fetchGroupMembers(chatId, callback);
    }

    /**
     * The members of a department group's department: a department group holds exactly the
     * department's people, so they are its members.
     */
    public void getDepartmentMembers(String chatId, DataCallback<List<GroupMemberVo>> callback) {
        fetchGroupMembers(chatId, callback);
    }

    public void deleteMembers(long cid, List<GroupMemberVo> members, DataCallback<Void> callback) {
        // deleteMembers and removeMembers both run removeGroupMembers unchanged.
        removeGroupMembers(cid, members, callback);
    }

    public void removeMembers(long cid, List<GroupMemberVo> members, DataCallback<Void> callback) {
        removeGroupMembers(cid, members, callback);
    }

    public void createChat(List<UserVo> members, String subject, int type, DataCallback<String> callback) {
        // Runs createGroup with the same arguments.
        createGroup(members, subject, type, callback);
    }

    /** The stored settings of a one-to-one chat, or null. */
    public Single getSingle(String cid) {
        return getChatEntity(cid);
    }

    /**
     * A secret chat is a group of type 1 or 3 (the two lifetimes the person screen offers): each
     * message is encrypted with the org key (ConversationImpl.isGroupEncrypted).
     */
    public void createSecretChat(ArrayList<UserVo> members, String subject, int type,
                                 DataCallback<String> callback) {
        // Passes members, subject and type to createGroup unchanged.
        createGroup(members, subject, type, callback);
    }

    /**
     * Pins or unpins, on this device only, a conversation the server does not keep (the type 3
     * entries of the message list); nothing happens for an unknown cid.
     */
    public void setChatMuted(String cid, boolean top) {
        // Changes the map entry and the database only, with no server call, unlike setChatTop and
        // setConversationTop.
        ConversationImpl chat = conversationMap.get(cid);
        if (chat == null) {
            return;
        }
        chat.setFlagged(top);
        chat.setTopTime(AccountManager.getInstance().getNativeTime());
        DbManager.getInstance().getConversationDao().save(chat);
        postConversationChange(new EventConversationChange(cid));
    }

    /**
     * After the current org changed: reads the chat list from the server again (from groupVersion
     * when positive, else from scratch) and redraws the list; callback, if any, hears when the
     * reading has started.
     */
    public void refreshConversations(int groupVersion, boolean redraw, DataCallback<Void> callback) {
        // Negative versions are clamped to 0. The callback is called right after syncConversations
        // returns, whether or not redraw is set.
        MessageSyncManager.getInstance().syncConversations(Math.max(groupVersion, 0));
        if (redraw) {
            postConversationChange(new EventConversationChange(""));
        }
        if (callback != null) {
            callback.onDataReceived(null);
        }
    }

    /**
     * Reads the conversation list from the server again.
     */
    public io.reactivex.Completable syncConversations() {
        // fromAction defers the sync until subscription, and each subscription runs it again from
        // version 0.
        return io.reactivex.Completable.fromAction(() -> MessageSyncManager.getInstance().syncConversations(0));
    }

    public void addMembers(Long cid, List<UserVo> members, DataCallback<Void> callback) {
        // cid is unboxed for addGroupUsers, so a null cid throws NullPointerException.
        addGroupUsers(cid, members, callback);
    }

    /**
     * Unread count of an app of the work bench (such as the work circle).
     */
    public void updateUnread(String appId, long orgId, int count, boolean add) {
        // All four arguments go unchanged to the app manager's updateUnreadCount.
        AppContext.getInstance().getAppManager().updateUnreadCount(appId, orgId, count, add);
    }
}
