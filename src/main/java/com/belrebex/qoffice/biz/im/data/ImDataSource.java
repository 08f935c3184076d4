package com.belrebex.qoffice.biz.im.data;

import com.belrebex.core.db.entity.JoinGroupEntity;
import com.belrebex.core.db.generator.NewFriendEntity;
import com.belrebex.core.db.generator.Single;
import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.bean.GroupReadInfo;
import com.belrebex.qoffice.biz.im.data.impl.ConversationImpl;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.umeet.model.PhoneRecordVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Data source for chats, conversations and groups. The push handler casts the instance it gets
 * from the app context to ConversationDataManager, so it depends on that class being the
 * implementation.
 */
public interface ImDataSource {

    void init();

    io.reactivex.Completable syncSingleSettings();

    void refreshFriendConversation();

    void release();

    void setWorkNotify(boolean open);

    void clearChatHistory(String chatId);

    /**
     * Push handling treats a null or empty id as no chat being open. A match with a message's cid
     * makes that message go straight into the chat instead of counting as unread.
     */
    String getCurrentChatId();

    void setMailUnreadCount(int count);

    void clearMailConversation();

    void syncJoinApplies();

    void syncDepartmentGroups();

    void deleteDepartmentGroup(long orgId, long departId, DataCallback<Long> callback);

    void createDepartmentGroup(long orgId, long departId, DataCallback<Long> callback);

    void fetchGroupInfo(long cid, String topic, DataCallback<GroupVo> callback);

    void modifyGroupNick(long cid, String nickName, DataCallback<Void> callback);

    void transferGroup(long cid, String uid, String name, DataCallback<Void> callback);

    void setGroupSubject(long cid, String subject, DataCallback<Void> callback);

    void setGroupAnnounce(long cid, String announce, DataCallback<Void> callback);

    void modifyGroupBackMask(long cid, boolean isMaskDate, DataCallback<Void> callback);

    void modifyGroupBida(long cid, boolean canSendBida, DataCallback<Void> callback);

    void joinGroup(GroupVo group, String topic, String remark, DataCallback<Void> callback);

    void addGroupUsers(long cid, List<UserVo> users, DataCallback<Void> callback);

    void fetchGroupMembers(String infoId, final DataCallback<List<GroupMemberVo>> dataCallback);

    void fetchGroupAdmins(String infoId, DataCallback<List<GroupMemberVo>> callback);

    void removeGroupMembers(long cid, List<GroupMemberVo> members, DataCallback<Void> callback);

    boolean hasUnread(String chatId);

    io.reactivex.Observable<Boolean> syncGroupGag(long cid);

    void fetchUsers(String chatId, DataCallback<List<UserVo>> callback);

    void fetchChatDetail(String chatId, long mid, DataCallback<GroupReadInfo> callback);

    io.reactivex.Observable<Boolean> modifyGroupAt(long cid, boolean can);

    io.reactivex.Observable<Boolean> modifyGroupJoinAuth(long cid, boolean isOpen);

    io.reactivex.Observable<List<JoinGroupEntity>> loadJoinedGroups();

    void saveDraft(String cid, int cType, String name, String draft);

    void sendMessageAsync(String cid, int cType, String content, String extdata, DataCallback<Void> callback);

    void quitGroup(String chatId, DataCallback<Void> callback);

    void setSingleBackground(String chatId, String url);

    void setConversationTop(String chatId, String uid, boolean top);

    void clearUnread(String chatId);

    void setChatTop(long cid, String groupName, boolean top);

    void setChatMute(String chatId, boolean mute, DataCallback<Void> callback);

    void setChatFlags(String chatId, boolean mute, boolean pinned, DataCallback<Void> callback);

    io.reactivex.Observable<List<MessageVo>> loadHistory(String chatId);

    io.reactivex.Observable loadOfflineMessages(ArrayList<String> ids, long lastMsgId);

    void saveMailMessage(MessageVo msg);

    void deleteChat(String chatId);

    void deleteChats(List<String> chatIds);

    void destroyGroup(String chatId, DataCallback<Void> callback);

    void createGroup(List<UserVo> list, String subject, int type, DataCallback<String> callback);

    /**
     * Push type 22 calls this with the sender's id as the chat id.
     */
    void removeChat(String chatId);

    io.reactivex.Observable<String> uploadImage(String srcImage);

    io.reactivex.Observable<String> postRequest(String content);

    Single getChatEntity(String chatId);

    boolean isCustomerServiceChat(String chatId);

    boolean isChatHidden(String chatId);

    void syncServiceUnreadCount();

    List<ConversationImpl> getConversations();

    List<ConversationImpl> getUnreadConversations();

    List<ConversationImpl> getAllConversations();

    io.reactivex.Completable setGagMembers(long cid, List<GroupMemberVo> list, boolean gag);

    io.reactivex.Completable setUserJoinControl(boolean isMute);

    io.reactivex.Completable passJoinInvite(long cid, String uid);

    io.reactivex.Observable<Boolean> passJoinApply(JoinGroupEntity join);

    void markAsRead(String cid, int type, long messageId);

    void savePhoneRecord(PhoneRecordVo record);

    void saveGroupNick(String chatId, String uid, String nick);

    ChatDataManager openConversation(final String chatId, final String title, final int type);

    /**
     * May return null, and push handling then creates a new conversation. Push code casts non-null
     * results to ConversationImpl.
     */
    ChatDataManager getConversation(String chatId);

    void showNewFriendRequest(NewFriendEntity newFriendEntity);

    io.reactivex.Observable syncGroupMembers(final String chatId);

    io.reactivex.Observable<Boolean> getUserJoinControl();

    boolean setGroupBackground(String cid, String url);

    io.reactivex.Observable<Boolean> deleteJoinApply(long gid, String uid);

    io.reactivex.Observable modifyGroupJoinOnlyAdmin(long cid, boolean onlyAdmin);

    String findGroupNick(String chatId, String uid);

}
