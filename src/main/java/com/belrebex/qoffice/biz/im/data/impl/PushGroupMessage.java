/*
 * Receives group-chat push packets, acknowledges each one that carries a positive message id, and
 * turns them into local group, member, message and conversation updates. notifyMsg unpacks the
 * payload by packet type and, for chat messages, by inner message type. It then hands off to
 * static helpers that edit the cached GroupVo and write through the DAOs. Most paths end in
 * handlerGroup, which records the message, adjusts the unread counter, stores the conversation and
 * posts EventBus events. Shared state lives outside the class: the group cache, the conversation
 * manager with its currently open chat id, the database, and a preference entry holding gagged
 * group ids. When a group is not cached, handlerNullGroup reloads groups from the network and
 * finishes the message later on the main thread.
 */
package com.belrebex.qoffice.biz.im.data.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belrebex.base.R;
import com.belrebex.component.BaseApplication;
import com.belrebex.component.util.pinyin.PinyinHelper;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventPushMessage;
import com.belrebex.core.eventbus.EventReceiveMessage;
import com.belrebex.protocol.groupchat.GroupChatClient;
import com.belrebex.protocol.groupchat.GroupChatImpl;
import com.belrebex.protocol.groupstruct.AddGroupMemberMsg;
import com.belrebex.protocol.groupstruct.CreateGroupMsg;
import com.belrebex.protocol.groupstruct.DestroyGroupMsg;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.protocol.groupstruct.JoinGroupMsg;
import com.belrebex.protocol.groupstruct.KickoutMemberMsg;
import com.belrebex.protocol.groupstruct.ModifyGroupInfoBoolMsg;
import com.belrebex.protocol.groupstruct.ModifyGroupInfoMsg;
import com.belrebex.protocol.groupstruct.ModifyGroupInfoStrMsg;
import com.belrebex.protocol.groupstruct.ModifyGroupNameMsg;
import com.belrebex.protocol.groupstruct.ModifyMemberNickMsg;
import com.belrebex.protocol.groupstruct.OptBatchGroupMsg;
import com.belrebex.protocol.groupstruct.OptGroupMsg;
import com.belrebex.protocol.groupstruct.QuitGroupMsg;
import com.belrebex.protocol.msgstruct.AckMessage;
import com.belrebex.protocol.msgstruct.EncMessage;
import com.belrebex.protocol.msgstruct.ImMessage;
import com.belrebex.protocol.msgstruct.RevokeMessage;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.AppForegroundWatcher;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclass of GroupChatImpl whose notifyMsg override is the entry point. The public static helpers
 * take all their input as arguments and can be called without an instance, while createGroup,
 * quitGroup and handleUnactive are instance methods reached here only from notifyMsg.
 */
public class PushGroupMessage extends GroupChatImpl {

    /**
     * Dispatches one push packet for group cid, choosing how msg is unpacked by packet type: 1, 3,
     * 7 and 26 as ImMessage, 2 as a receipt, 21 as an encrypted message, 6 as a revoke and 22 as a
     * clear-unread signal. Other types get only the acknowledgement, and a payload that fails to
     * unpack is skipped silently. Sender, send time, message id and the two flags are copied onto
     * the built MessageVo so the helpers can compare the sender with the current user and decide
     * on storage.
     */
    @Override
    public void notifyMsg(long cid, final String sendId, int type, byte[] msg, final boolean isNeedBack,
                          final long messageId, final long sendTime, final boolean isBida) {
        // acknowledge the received message to the server
        if (messageId > 0) {
            // The reply goes out before the payload is examined, as packet type 2 with status 1 on
            // the same cid, so it is sent even when unpacking fails later; a zero or negative
            // messageId produces no reply.
            AckMessage ackMessage = new AckMessage();
            ackMessage.setMsgId(messageId);
            ackMessage.setStatus(1);
            GroupChatClient.get().async_sendMsg(cid, 2, PackBuffer.pack(ackMessage), isNeedBack,
                    isBida, null);
        }

        // Fetched once here for the receipt, revoke and clear-unread branches; the helpers below
        // look the manager up again themselves.
        ConversationDataManager conversationManager
                = AppContext.getServices().getConversationDataManager();
        switch (type) {
            case 1:
            case 3:
            case 7:
            case 26: {
                ImMessage imMessage = new ImMessage();
                if (PackBuffer.unpack(msg, imMessage)) {
                    // Inner types 75, 77, 78 and 80 only change group settings or member data:
                    // each returns before a MessageVo is built, so nothing is stored as a message,
                    // the unread counter is untouched and no push event is posted.
                    if (imMessage.getType() == 75) {
                        ModifyGroupInfoBoolMsg modifyGroupInfoBoolMsg = new ModifyGroupInfoBoolMsg();
                        if (PackBuffer.unpack(imMessage.getMessage(), modifyGroupInfoBoolMsg)) {
                            GroupVo group = AppContext.getServices().getGroupManager().getGroup(cid);
                            if (group != null) {
                                // The value replaces backMask only when the group is already
                                // cached; an uncached group is not reloaded in this branch, unlike
                                // the helpers that call handlerNullGroup.
                                group.backMask = modifyGroupInfoBoolMsg.getValue();
                                DbManager.getInstance().getGroupDao().saveGroup(group);
                                EventConversationChange change = new EventConversationChange(String.valueOf(cid));
                                change.isBackMask = true;
                                EventBus.getDefault().post(change);
                            }
                        }

                        return;
                    } else if (imMessage.getType() == 77) {
                        ModifyGroupInfoMsg modifyGroupInfoMsg = new ModifyGroupInfoMsg();
                        if (PackBuffer.unpack(imMessage.getMessage(), modifyGroupInfoMsg)) {
                            GroupVo group = AppContext.getServices().getGroupManager().getGroup(cid);
                            if (group != null) {
                                // setFromDetail overwrites the cached group's fields from the
                                // received info before saving, and the change event flags a
                                // settings change for listeners.
                                group.setFromDetail(modifyGroupInfoMsg.getInfo());
                                DbManager.getInstance().getGroupDao().saveGroup(group);
                                EventConversationChange change = new EventConversationChange(String.valueOf(cid));
                                change.modifyGroupSetting = true;
                                EventBus.getDefault().post(change);
                            }
                        }
                        return;
                    } else if (imMessage.getType() == 78) {
                        // No payload is read for this inner type; it only triggers a sync of join
                        // applications.
                        AppContext.getServices().getConversationDataManager().syncJoinApplies();
                        return;
                    } else if (imMessage.getType() == 80) {
                        ModifyMemberNickMsg modifyMemberNickMsg = new ModifyMemberNickMsg();
                        if (PackBuffer.unpack(imMessage.getMessage(), modifyMemberNickMsg)) {
                            // The nickname is saved per group and user, and an EventReceiveMessage
                            // for the group lets open views refresh the names they show.
                            AppContext.getServices().getConversationDataManager().saveGroupNick(String.valueOf(cid), modifyMemberNickMsg.getUserId(), modifyMemberNickMsg.getUserName());
                            EventBus.getDefault().post(new EventReceiveMessage(String.valueOf(cid)));
                        }
                        return;
                    }
                    // All remaining inner types become a MessageVo; a null result drops the packet
                    // with no further work.
                    final MessageVo messageVo = MessageVo.getMsgByType(imMessage);
                    if (messageVo != null) {
                        messageVo.cid = String.valueOf(cid);
                        messageVo.isNeedBack = isNeedBack;
                        messageVo.isBida = isBida;
                        messageVo.messageId = messageId;
                        messageVo.sendId = sendId;
                        messageVo.sendTime = sendTime;
                        // When the message has no sender name and the packet type is not 3, the
                        // name is looked up in the local user table by the numeric sender id. A
                        // sendId that is not a number makes parseLong throw, and the Throwable
                        // catch leaves the name empty instead of aborting the dispatch.
                        if (TextUtils.isEmpty(messageVo.name) && (type != 3)) {
                            try {
                                final UserVo vo = DbManager.getInstance().getUserDao()
                                        .getUserByUid(Long.parseLong(messageVo.sendId));
                                if (vo != null) {
                                    messageVo.name = vo.getName();
                                }
                            } catch (Throwable e) {
                            }

                        }
                        // Each case unpacks its own structure from the ImMessage body and calls a
                        // helper that updates group data and then routes the same MessageVo
                        // through handlerGroup; inner types not listed are ordinary content and go
                        // to handleConversation.
                        switch (imMessage.getType()) {
                            case 61:
                                CreateGroupMsg createGroupMsg = new CreateGroupMsg();
                                if (PackBuffer.unpack(imMessage.getMessage(), createGroupMsg)) {
                                    // The new group gets an empty notice, zero org and department
                                    // ids, and the token carried in the message.
                                    createGroup(cid, createGroupMsg.getGroupName(), createGroupMsg.getMemberList(),
                                            createGroupMsg.getUserId(), messageVo, createGroupMsg.getGroupType(),
                                            "", 0, 0, createGroupMsg.getGroupToken());
                                }
                                break;
                            case 62:
                                ModifyGroupNameMsg modifyGroupNameMsg = new ModifyGroupNameMsg();
                                if (PackBuffer.unpack(imMessage.getMessage(), modifyGroupNameMsg)) {
                                    updateTitle(cid, modifyGroupNameMsg.getGroupName(), messageVo, true);
                                }
                                break;
                            case 64:
                                AddGroupMemberMsg addGroupMemberMsg = new AddGroupMemberMsg();
                                if (PackBuffer.unpack(imMessage.getMessage(), addGroupMemberMsg)) {
                                    // Active and not-activated users are merged into one list,
                                    // active first; either source list may be null or empty.
                                    ArrayList<GroupUser> groupUserList = new ArrayList<>();
                                    if (addGroupMemberMsg.getMemberList() != null && addGroupMemberMsg.getMemberList().size() > 0) {
                                        for (GroupUser groupUser : addGroupMemberMsg.getMemberList()) {
                                            groupUserList.add(groupUser);
                                        }
                                    }
                                    if (addGroupMemberMsg.getNotactiveList() != null && addGroupMemberMsg.getNotactiveList().size() > 0) {
                                        for (GroupUser groupUser : addGroupMemberMsg.getNotactiveList()) {
                                            groupUserList.add(groupUser);
                                        }
                                    }
                                    // The isNew flag decides between creating the group locally
                                    // with the full list and adding the users to an existing
                                    // group. The isActivate flag passed to addMember controls
                                    // whether the preview, count and conversation are updated as
                                    // well.
                                    if (addGroupMemberMsg.getIsNew()) {
                                        createGroup(cid, addGroupMemberMsg.getGroupName(), groupUserList,
                                                addGroupMemberMsg.getCreatorId(), messageVo, addGroupMemberMsg.getType(),
                                                addGroupMemberMsg.getGroupNotice(), addGroupMemberMsg.getOrgId(), addGroupMemberMsg.getDepartmentId(),
                                                addGroupMemberMsg.getGroupToken());
                                    } else {
                                        addMember(cid, groupUserList, messageVo, addGroupMemberMsg.getIsActivate(), true);
                                    }
                                }
                                break;
                            case 76:
                            case 83: {
                                // A join names a single user, so one GroupUser is built and passed
                                // as not active, which makes addMember update the preview, member
                                // count and conversation besides the member table.
                                JoinGroupMsg joinGroupMsg = new JoinGroupMsg();
                                if (PackBuffer.unpack(imMessage.getMessage(), joinGroupMsg)) {
                                    ArrayList<GroupUser> groupUserList = new ArrayList<>();
                                    GroupUser groupUser = new GroupUser();
                                    groupUser.setUserId(joinGroupMsg.getUserId());
                                    groupUser.setUserName(joinGroupMsg.getUserName());
                                    groupUserList.add(groupUser);
                                    addMember(cid, groupUserList, messageVo, false,
                                            true);
                                }
                            }
                            break;
                            case 74:
                                OptGroupMsg optGroupMsg = new OptGroupMsg();
                                if (PackBuffer.unpack(imMessage.getMessage(), optGroupMsg)) {
                                    // The user id in the message becomes the group's new creator
                                    // id.
                                    handleModifyCreator(cid, optGroupMsg.getUserId(), messageVo, true);
                                }
                                break;
                            case 71:
                                ModifyGroupInfoStrMsg groupNotice = new ModifyGroupInfoStrMsg();
                                if (PackBuffer.unpack(imMessage.getMessage(), groupNotice)) {
                                    handleNotice(cid, groupNotice.getValue(), messageVo, true);
                                }
                                break;
                            case 67:
                                KickoutMemberMsg kickoutMemberMsg = new KickoutMemberMsg();
                                if (PackBuffer.unpack(imMessage.getMessage(), kickoutMemberMsg)) {
                                    // When the removed member is the current user, the group is
                                    // left locally through quitGroup and the dispatch ends;
                                    // otherwise only that member is dropped.
                                    if (kickoutMemberMsg.getMemberId().equals(AccountManager.getInstance().getUserId())) {
                                        quitGroup(cid, kickoutMemberMsg.getMemberId(), messageVo, false);
                                        return;
                                    }
                                    List<String> kickoutMemberIdList = new ArrayList<>();
                                    kickoutMemberIdList.add(kickoutMemberMsg.getMemberId());
                                    handleKickoutMember(cid, kickoutMemberIdList, messageVo, true);
                                }
                                break;
                            case 68:
                                QuitGroupMsg quitGroupMsg = new QuitGroupMsg();
                                if (PackBuffer.unpack(imMessage.getMessage(), quitGroupMsg)) {
                                    GroupVo group = AppContext.getServices().getGroupManager().getGroup(cid);
                                    // For a group whose isSecurit is true the text is replaced
                                    // with a localized quit notice built from the leaving user's
                                    // name; this runs before the self-check, so it applies on both
                                    // paths.
                                    if (group != null && group.isSecurit()) {
                                        messageVo.setContent(BaseApplication.getInstance().getResources().getString(R.string.msg_quit_group2, quitGroupMsg.getUserName()));
                                    }
                                    if (quitGroupMsg.getUserId().equals(AccountManager.getInstance().getUserId())) {
                                        quitGroup(cid, quitGroupMsg.getUserId(), messageVo, false);
                                        return;
                                    }
                                    List<String> kickoutMemberIdList = new ArrayList<>();
                                    kickoutMemberIdList.add(quitGroupMsg.getUserId());
                                    handleKickoutMember(cid, kickoutMemberIdList, messageVo, true);
                                }
                                break;
                            case 69:
                                DestroyGroupMsg destroyGroupMsg = new DestroyGroupMsg();
                                if (PackBuffer.unpack(imMessage.getMessage(), destroyGroupMsg)) {
                                    // Destruction always goes through quitGroup with isDestroy
                                    // true, passing the user id from the message.
                                    quitGroup(cid, destroyGroupMsg.getUserId(), messageVo, true);
                                }
                                break;
                            case 70:
                                // Nothing is unpacked for this type; the message is only saved and
                                // shown if its conversation is already in memory.
                                handleUnactive(messageVo);
                                break;
                            case 81:
                                OptBatchGroupMsg gagSingleGroupMsg = new OptBatchGroupMsg();
                                if (PackBuffer.unpack(imMessage.getMessage(), gagSingleGroupMsg)) {
                                    List<GroupUser> gagList = gagSingleGroupMsg.getMemberList();
                                    // Types 81 and 82 share OptBatchGroupMsg and differ only in
                                    // the isGag flag passed to updateGag.
                                    updateGag(cid, gagList, true, messageVo, true);
                                }
                                break;
                            case 82:
                                OptBatchGroupMsg unGagSingleGroupMsg = new OptBatchGroupMsg();
                                if (PackBuffer.unpack(imMessage.getMessage(), unGagSingleGroupMsg)) {
                                    List<GroupUser> ungagList = unGagSingleGroupMsg.getMemberList();
                                    updateGag(cid, ungagList, false, messageVo, true);
                                }
                                break;
                            case 79: {
                                OptBatchGroupMsg optBatchGroupMsg = new OptBatchGroupMsg();
                                if (PackBuffer.unpack(imMessage.getMessage(), optBatchGroupMsg)) {
                                    // A batch with a null member list does nothing at all, not
                                    // even storing the message.
                                    if (optBatchGroupMsg.getMemberList() != null) {
                                        String myUserId = AccountManager.getInstance().getUserId();
                                        boolean containsMe = false;
                                        for (GroupUser user : optBatchGroupMsg.getMemberList()) {
                                            // myUserId is null-checked before comparing. If the
                                            // current user is in the batch the group is left, and
                                            // the other listed members are not handled separately.
                                            if (myUserId != null && myUserId.equals(user.getUserId())) {
                                                containsMe = true;
                                                break;
                                            }
                                        }
                                        if (containsMe) {
                                            quitGroup(cid, AccountManager.getInstance().getUserId(), messageVo, false);
                                            return;
                                        }
                                        List<String> kickoutMemberIdList = new ArrayList<>();
                                        for (GroupUser user : optBatchGroupMsg.getMemberList()) {
                                            kickoutMemberIdList.add(user.getUserId());
                                        }
                                        handleKickoutMember(cid, kickoutMemberIdList, messageVo, true);
                                    }
                                }
                            }
                            break;
                            default:
                                // Plain content messages and inner types without a case land here.
                                handleConversation(cid, messageVo);
                                break;
                        }
                    }
                }
            }
            break;
            case 2: {
                AckMessage ack = new AckMessage();
                if (PackBuffer.unpack(msg, ack)) {
                    // hasHandled records whether the open chat's in-memory conversation took the
                    // receipt; if not, the stored message is edited instead, so each receipt
                    // changes one copy only.
                    boolean hasHandled = false;

                    String currentChatId = conversationManager.getCurrentChatId();
                    // The in-memory path needs this group to be the chat currently open and its
                    // conversation to be loaded. Status 2 sets that message's unread count to
                    // ack.getCount(), and status 3 marks it through markMsmSend. Any other status
                    // is ignored but still counts as handled.
                    if (!TextUtils.isEmpty(currentChatId) && currentChatId.equals(String.valueOf(cid))) {
                        ConversationImpl conversation = (ConversationImpl) conversationManager
                                .getConversation(String.valueOf(cid));
                        if (conversation != null) {
                            hasHandled = true;
                            if (ack.getStatus() == 2) {
                                conversation.updateUnreadCount(ack.getMsgId(), ack.getCount());
                            } else if (ack.getStatus() == 3) {
                                conversation.markMsmSend(ack.getMsgId());
                            }
                        }
                    }

                    if (!hasHandled) {
                        // The database fallback applies the same two statuses and saves the record
                        // even when the status matched neither, in which case it is written back
                        // unchanged.
                        MessageVo messageVo = DbManager.getInstance().getMessageDao().findMessage(ack.getMsgId());
                        if (messageVo != null) {
                            if (ack.getStatus() == 2) {
                                messageVo.unreadCount = ack.getCount();
                            } else if (ack.getStatus() == 3) {
                                messageVo.isMsmSend = true;
                            }
                            DbManager.getInstance().getMessageDao().saveMessage(messageVo);
                        }
                    }
                }
            }
            break;
            case 21: {
                EncMessage encMessage = new EncMessage();
                if (PackBuffer.unpack(msg, encMessage)) {
                    Map<Long, List<Integer>> keyMap  = new HashMap<>();
                    // getMessageVo receives the empty map and may fill it; each entry maps an org
                    // id to a list of integers that is passed on to getOrgKey.
                    MessageVo messageVo = MessageVo.getMessageVo(encMessage, keyMap);
                    // fetch the org keys the encrypted message refers to
                    if(keyMap.size()>0){
                        // Keys are requested even when messageVo comes back null, and entries with
                        // a null or empty list are skipped.
                        for(Map.Entry<Long, List<Integer>> entry:keyMap.entrySet()){
                            if(entry.getValue()!=null &&entry.getValue().size()>0) {
                                AppContext.getServices().getOrgManager().getOrgKey(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                    if (messageVo != null) {
                        messageVo.cid = String.valueOf(cid);
                        messageVo.isNeedBack = isNeedBack;
                        messageVo.isBida = isBida;
                        messageVo.messageId = messageId;
                        messageVo.sendId = sendId;
                        messageVo.sendTime = sendTime;
                        // The decrypted message takes the same path as plain content messages.
                        handleConversation(cid, messageVo);
                    }
                }
            }
            break;
            case 6: {
                RevokeMessage revokeMessage = new RevokeMessage();
                if (PackBuffer.unpack(msg, revokeMessage)) {
                    // The revoked message is looked up in the loaded conversation first, and the
                    // database is consulted only when no conversation is in memory. If the
                    // conversation is loaded but does not hold the message, neither branch below
                    // runs.
                    ConversationImpl conversation = (ConversationImpl) conversationManager.getConversation(String.valueOf(cid));
                    MessageVo messageVo;
                    if(conversation!=null){
                        messageVo = conversation.getMessageById(revokeMessage.getMsgId());
                    }else{
                       messageVo = DbManager.getInstance().getMessageDao().findMessage(revokeMessage.getMsgId());
                    }
                    if (messageVo != null && conversation != null) {
                        // sendId here is the revoker, which can differ from the original sender
                        // stored in messageVo.sendId.
                        conversation.markRevoked(messageVo, revokeMessage.getUserName(), sendId);
                        String myUserId = AccountManager.getInstance().getUserId();
                        // Flag 8 is added only when someone other than the current user revoked a
                        // message the current user sent; both ids must be non-empty.
                        if (!TextUtils.isEmpty(sendId) && !sendId.equals(myUserId)
                                && !TextUtils.isEmpty(messageVo.sendId) && messageVo.sendId.equals(myUserId)) {
                            conversation.addStatusFlags(8);
                        }
                        // The last message is replaced only when it is missing or has the same id,
                        // so revoking an older message leaves the preview as it was: with last
                        // message id 105 and revoked id 98, nothing changes.
                        if (conversation.getLastMessage() == null) {
                            conversation.setLastMessage(messageVo);
                        } else if (conversation.getLastMessage().messageId == messageVo.messageId) {
                            conversation.setLastMessage(messageVo);
                        }
                        // The conversation is published to the manager first and then stored.
                        conversationManager.putConversation(conversation, new EventConversationChange(conversation.getCid()));
                        DbManager.getInstance().getConversationDao().saveConversation(conversation);

                        String currentChatId = conversationManager.getCurrentChatId();
                        // If the user is looking at this chat, the visible copy of the message is
                        // refreshed in place.
                        if (!TextUtils.isEmpty(currentChatId) && currentChatId.equals(messageVo.cid)) {
                            conversation.updateCurrentMessage(true, messageVo);
                        }
                    } else if (messageVo != null) {
                        // The conversation is not in memory, so the stored message is marked and saved here.
                        messageVo.type = MessageVo.TYPE_SYSTEM;
                        // The notice text is built from the revoker id and name plus the original
                        // sender id and name, and the message becomes a system type so it renders
                        // as a notice.
                        messageVo.content = MessageVo.getRevokeContent(sendId, revokeMessage.getUserName(), messageVo.sendId, messageVo.name);
                        DbManager.getInstance().getMessageDao().saveMessage(messageVo);
                    }
                }
            }
            break;
            case 22:
                // Clears the unread state of this group's conversation without reading the
                // payload.
                conversationManager.clearUnread(String.valueOf(cid));
                break;
            default:
                break;
        }
    }

    /**
     * Applies a gag or ungag to the listed members of group cid. The preference "group_gag_list"
     * holds a JSON list of group ids in which the current user is gagged, and it is read and
     * rewritten only when the current user is in gagList. Gagging other users leaves it alone. The
     * message then goes through handlerGroup with isModifyGag set, or through handlerNullGroup
     * when the group is not cached.
     */
    public static void updateGag(long cid, List<GroupUser> gagList, boolean isGag, MessageVo messageVo, boolean isNeedBack) {
        boolean hasMe = false;
        if (gagList != null) {
            for (GroupUser user : gagList) {
                // Each listed user needs a non-null id, since equals is called on it.
                if (user.getUserId().equals(AccountManager.getInstance().getUserId())) {
                    hasMe = true;
                    break;
                }
            }
        }
        if (hasMe) {
            String unGagJson = PreferenceManager.getInstance().getString("group_gag_list");
            List<Long> unGagList = null;
            // A missing or empty preference starts an empty list, and JSON that parses to null is
            // treated the same way.
            if (!TextUtils.isEmpty(unGagJson)) {
                unGagList = JsonUtils.fromJsonType(unGagJson, new TypeToken<List<Long>>() {
                }.getType());
            }
            if (unGagList == null) {
                unGagList = new ArrayList<>();
            }
            // The preference is written only when the list actually changes, and an id already
            // present is not added twice. Example: stored [12, 40] and a gag in 40 writes nothing;
            // an ungag in 40 writes [12].
            if (isGag && !unGagList.contains(cid)) {
                unGagList.add(cid);
                PreferenceManager
                        .getInstance()
                        .putString("group_gag_list",
                                JsonUtils.toJson2(unGagList));
            }
            if (!isGag && unGagList.contains(cid)) {
                // cid is boxed to Long, so remove(Object) deletes the matching element rather than
                // treating cid as an index.
                unGagList.remove(cid);
                PreferenceManager
                        .getInstance()
                        .putString("group_gag_list",
                                JsonUtils.toJson2(unGagList));
            }
        }

        ConversationDataManager conversationManager = AppContext
                .getServices().getConversationDataManager();
        // messageVo.cid must name the same group as cid, because the conversation below is looked
        // up by the former.
        GroupVo group = AppContext.getServices().getGroupManager().getGroup(cid);
        if (group == null) {
            handlerNullGroup(cid, messageVo, isNeedBack);
            return;
        }
        // A conversation not yet in memory is created from the group so the message can still be
        // recorded.
        ConversationImpl conversation = (ConversationImpl) conversationManager.getConversation(messageVo.cid);
        if (conversation == null) {
            conversation = new ConversationImpl();
            conversation.bindGroup(group);
        }
        EventConversationChange change = new EventConversationChange(conversation.getCid());
        change.isModifyGag = true;
        handlerGroup(conversation, messageVo, change, isNeedBack);
    }

    /**
     * Stores every member in the member table and saves a new GroupVo whose members field keeps
     * only the first five users as a preview, while memberCount holds the full size. Example: 8
     * users give a preview of users 1 to 5 and memberCount 8. A new ConversationImpl is bound to
     * the group even if one is already in memory, and handlerGroup is told to save the message.
     */
    private void createGroup(final long cid, final String title, List<GroupUser> memberList, String createId,
                             MessageVo messageVo, int groupType, String groupNotice, long orgId,
                             long departmentId, String groupToken) {
        List<GroupMemberVo> memberList_ = new ArrayList<>();
        List<GroupUser> memberInList = new ArrayList<>();

        // index follows the loop position so only the first five users enter the preview.
        int index = 0;
        for (GroupUser user : memberList) {
            GroupMemberVo memberVo = new GroupMemberVo();
            memberVo.setFromNet(cid, user);
            memberList_.add(memberVo);
            if (index < 5) {
                memberInList.add(user);
            }
            index++;
        }
        DbManager.getInstance().getGroupMemberDao().saveMembers(memberList_);


        GroupVo group = new GroupVo();
        group.cid = cid;
        group.createId = createId;
        group.memberCount = memberList.size();
        group.name = title;
        group.members = memberInList;
        // The pinyin form is stored with the name and has to be recomputed whenever the name
        // changes, as updateTitle does.
        group.pinyin = PinyinHelper.toPinyin(title);
        group.notice = groupNotice;
        group.type = groupType;
        group.orgId = orgId;
        group.departmentId = departmentId;
        group.groupToken = groupToken;
        DbManager.getInstance().getGroupDao().saveGroup(group);
        ConversationImpl conversation = new ConversationImpl();
        conversation.bindGroup(group);
        EventConversationChange change = new EventConversationChange(conversation.getCid());
        change.isCreateGroup = true;
        handlerGroup(conversation, messageVo, change, true);
    }

    /**
     * Renames group cid in cache and database, recomputing the pinyin, and renames the in-memory
     * conversation if there is one. A newly created conversation gets the new name through
     * bindGroup, since the group is already updated. The change carries isModifyName.
     */
    public static void updateTitle(long cid, String title, MessageVo messageVo, boolean isNeedBack) {
        ConversationDataManager conversationManager = AppContext
                .getServices().getConversationDataManager();
        GroupVo group = AppContext.getServices().getGroupManager().getGroup(cid);
        // For an uncached group the rename itself is not applied; handlerNullGroup only records
        // the message after reloading.
        if (group == null) {
            handlerNullGroup(cid, messageVo, isNeedBack);
            return;
        }
        group.name = title;
        group.pinyin = PinyinHelper.toPinyin(title);
        DbManager.getInstance().getGroupDao().saveGroup(group);
        ConversationImpl conversation = (ConversationImpl) conversationManager.getConversation(messageVo.cid);
        if (conversation == null) {
            conversation = new ConversationImpl();
            conversation.bindGroup(group);
        } else {
            conversation.setName(title);
        }
        EventConversationChange change = new EventConversationChange(conversation.getCid());
        change.isModifyName = true;
        handlerGroup(conversation, messageVo, change, isNeedBack);
    }

    /**
     * Removes the given user ids from group cid: from the preview list in the cached GroupVo, from
     * memberCount and from the member table, then records the message. When an entry was removed
     * and fewer than four remain, the preview is refilled from stored members up to four.
     */
    public static void handleKickoutMember(long cid, List<String> kickoutMemberIdList, MessageVo messageVo, boolean isNeedBack) {
        ConversationDataManager conversationManager = AppContext.getServices()
                .getConversationDataManager();

        GroupVo group = AppContext.getServices().getGroupManager().getGroup(cid);
        // The conversation is fetched before the null-group check but used only after it.
        ConversationImpl conversation = (ConversationImpl) conversationManager.getConversation(String
                .valueOf(cid));
        if (group == null) {
            handlerNullGroup(cid, messageVo, isNeedBack);
            return;
        }
        if (conversation == null) {
            conversation = new ConversationImpl();
            conversation.bindGroup(group);
        }
        List<GroupUser> memberInList = group.members;
        boolean hasRemove = false;
        // Each id removes at most one matching preview entry; the break right after remove also
        // stops the for-each loop from going on over the changed list.
        for (String userId : kickoutMemberIdList) {
            for (GroupUser user : memberInList) {
                if (userId.equals(user.getUserId())) {
                    hasRemove = true;
                    memberInList.remove(user);
                    break;
                }
            }
        }

        // refill the preview members from the stored member list
        if (hasRemove) {
            // Stored members are read before removeMembers runs below, so kicked ids are still
            // present and are skipped by the contains check. Example: a preview of 4 with one
            // kicked leaves 3, and the first stored member neither kicked nor already shown is
            // appended, giving 4.
            List<GroupMemberVo> memberList = DbManager.getInstance().getGroupMemberDao().findMembers(cid);
            if (memberList != null && memberList.size() > 0 && memberInList.size() < 4) {
                for (GroupMemberVo memberVo : memberList) {
                    if (!kickoutMemberIdList.contains(memberVo.uid)) {
                        boolean hasAdd = false;
                        if (memberInList.size() > 0) {
                            for (GroupUser user : memberInList) {
                                if (user.getUserId().equals(memberVo.uid)) {
                                    hasAdd = true;
                                    break;
                                }
                            }
                        }
                        if (hasAdd) {
                            continue;
                        }
                        GroupUser user = new GroupUser();
                        user.setUserId(memberVo.uid);
                        user.setUserName(memberVo.name);
                        memberInList.add(user);
                        if (memberInList.size() >= 4) {
                            break;
                        }
                    }
                }
            }
        }

        // The count drops by the number of ids requested, whether or not they were in the preview,
        // and a count of 0 or 1 is left as is. Example: 10 members and 2 ids give 8.
        if (group.memberCount > 1) {
            group.memberCount = group.memberCount - kickoutMemberIdList.size();
        }
        // The same list object is set on both the conversation and the group before the group is
        // saved.
        conversation.setMembers(memberInList);
        group.members = memberInList;
        DbManager.getInstance().getGroupDao().saveGroup(group);

        DbManager.getInstance().getGroupMemberDao().removeMembers(cid, kickoutMemberIdList);
        // For groups of type 2 nothing more happens: no event, no stored message, no conversation
        // save.
        if(group.type != 2){
            EventConversationChange change = new EventConversationChange(conversation.getCid());
            change.kickoutMemberIdList = kickoutMemberIdList;
            // A system message with status 68 in a group whose creator is known and is not the
            // current user is only announced through the change event while the conversation is
            // saved. handlerGroup is skipped, so the message is not stored, the counter does not
            // rise and no push event is posted. Every other message takes the normal path.
            if(messageVo.type == MessageVo.TYPE_SYSTEM &&messageVo.status == 68
                    &&!TextUtils.isEmpty(group.createId) &&!group.createId.equals(AccountManager.getInstance().getUserId())) {
                EventBus.getDefault().post(change);
                DbManager.getInstance().getConversationDao().saveConversation(conversation);
            }else {
                handlerGroup(conversation, messageVo, change, isNeedBack);
            }
        }
    }

    /**
     * Saves the given users to the member table for group cid. With isActive true that is all it
     * does: the message is not recorded and no event is posted. With isActive false the preview
     * and memberCount are updated and the message goes through handlerGroup with addMemberList
     * set.
     */
    public static void addMember(long cid, ArrayList<GroupUser> memberList, MessageVo messageVo, boolean isActive,
                                 boolean isNeedBack) {
        ConversationDataManager conversationManager = AppContext
                .getServices().getConversationDataManager();
        ConversationImpl conversation = (ConversationImpl) conversationManager.getConversation(messageVo.cid);
        GroupVo group = AppContext.getServices().getGroupManager().getGroup(cid);
        // A missing group triggers a reload here only when the conversation is also missing; with
        // a loaded conversation the member rows are saved first and the group is checked again
        // below.
        if (conversation == null) {
            if (group == null) {
                handlerNullGroup(cid, messageVo, isNeedBack);
                return;
            }
            conversation = new ConversationImpl();
            conversation.bindGroup(group);
        }

        List<GroupMemberVo> memberList_ = new ArrayList<>();
        for (GroupUser user : memberList) {
            GroupMemberVo memberVo = new GroupMemberVo();
            memberVo.cid = cid;
            memberVo.uid = user.getUserId();
            memberVo.name = user.getUserName();
            memberList_.add(memberVo);
        }
        DbManager.getInstance().getGroupMemberDao().saveMembers(memberList_);
        if (!isActive) {
            if (group == null) {
                handlerNullGroup(cid, messageVo, isNeedBack);
                return;
            }
            List<GroupUser> memberInList = group.members;
            // The first preview entry whose user id is "0" is removed before new users are
            // appended.
            for (GroupUser user : memberInList) {
                if (user.getUserId().equals("0")) {
                    memberInList.remove(user);
                    break;
                }
            }

            // New users are appended in order until the preview holds four. Example: a preview of
            // 2 and three new users take the first two, giving 4.
            for (GroupUser user : memberList) {
                if (memberInList.size() >= 4) {
                    break;
                }
                memberInList.add(user);
            }
            conversation.setMembers(memberInList);

            // memberCount grows by every saved user, not only by those that entered the preview.
            group.memberCount += memberList_.size();
            DbManager.getInstance().getGroupDao().saveGroup(group);
            EventConversationChange change = new EventConversationChange(conversation.getCid());
            change.addMemberList = memberList_;
            handlerGroup(conversation, messageVo, change, isNeedBack);
        }

    }

    /**
     * Handles a user leaving group cid, or the group being destroyed. A destroyed secret
     * conversation is cleared if open and removed from the manager and the group cache, with no
     * message recorded. In all other cases every stored member of the group is deleted and the
     * group is evicted from the cache. A change event then names either the destruction or the
     * departed user.
     */
    public void quitGroup(long cid, String userId, MessageVo messageVo,
                          boolean isDestroy) {
        ConversationDataManager conversationManager = AppContext
                .getServices().getConversationDataManager();
        ConversationImpl conversation = (ConversationImpl) conversationManager.getConversation(messageVo.cid);
        GroupVo group = AppContext.getServices().getGroupManager().getGroup(cid);
        // With neither a conversation nor a cached group the method returns at once; unlike the
        // other helpers it does not reload groups.
        if (conversation == null) {
            if (group == null) {
                return;
            }
            conversation = new ConversationImpl();
            conversation.bindGroup(group);
        }
        // The conversation's isSecret decides this path, not the group's isSecurit flag.
        if (isDestroy && conversation.isSecret()) {
            String currentChatId = conversationManager.getCurrentChatId();
            if (!TextUtils.isEmpty(currentChatId) && currentChatId.equals(messageVo.cid)) {
                // The destroy notice is formatted with an empty argument and shown only when this
                // chat is open.
                messageVo.content = BaseApplication.getInstance().getResources().getString(R.string.destroy_securit_group_msg, "");
                conversation.clearSecretChat(messageVo);
            }
            conversationManager.removeChat(conversation.getCid());
            AppContext.getServices().getGroupManager().removeFromCache(cid);

        } else {
            // The preview is edited only when a user leaves a known group; destruction keeps the
            // preview as it was.
            if(!isDestroy && group != null) {
                List<GroupUser> memberInList = group.members;
                boolean hasDelete = false;
                for (GroupUser user : memberInList) {
                    if (user.getUserId().equals(userId)) {
                        hasDelete = true;
                        memberInList.remove(user);
                        break;
                    }
                }
                if (hasDelete) {
                    // Up to five stored members are read before deleteGroupMembers below removes
                    // them all, so these steps must keep their order. The preview is rebuilt from
                    // scratch without the departed user and capped at four, and if nothing is
                    // stored it keeps its remaining entries.
                    List<GroupMemberVo> memberList = DbManager.getInstance().getGroupMemberDao()
                            .findMembersLimit(cid, 5);
                    if (memberList.size() > 0) {
                        memberInList.clear();
                        for (GroupMemberVo memberVo : memberList) {
                            if (!memberVo.uid.equals(userId)) {
                                GroupUser user = new GroupUser();
                                user.setUserId(memberVo.uid);
                                user.setUserName(memberVo.name);
                                memberInList.add(user);
                                if(memberInList.size()>=4){
                                    break;
                                }
                            }
                        }
                    }
                }
                conversation.setMembers(memberInList);
            }
            // Runs for every departure and for destruction of a non-secret group, so the group's
            // member rows and cache entry are gone afterwards.
            DbManager.getInstance().getGroupMemberDao().deleteGroupMembers(cid);
            AppContext.getServices().getGroupManager().removeFromCache(cid);
            EventConversationChange change = new EventConversationChange(String.valueOf(cid));
            if (isDestroy) {
                change.isDetroy = true;
            } else {
                change.kickoutMemberIdList = new ArrayList<>();
                change.kickoutMemberIdList.add(userId);
            }
            // Same status-68 rule as in handleKickoutMember: with a known creator who is someone
            // else, only the event is posted and the conversation saved, without storing the
            // message.
            if(messageVo.type == MessageVo.TYPE_SYSTEM &&messageVo.status == 68 && group != null
                    &&!TextUtils.isEmpty(group.createId) &&!group.createId.equals(AccountManager.getInstance().getUserId())) {
                EventBus.getDefault().post(change);
                DbManager.getInstance().getConversationDao().saveConversation(conversation);
            }else {
                handlerGroup(conversation, messageVo, change, true);
            }
        }
    }

    /**
     * Records the message only when its conversation is already in memory, and otherwise does
     * nothing. It saves the message, then either appends it to the open chat or raises the loaded
     * count and publishes the conversation; no push event is posted and the last message is not
     * changed.
     */
    private void handleUnactive(MessageVo messageVo) {
        ConversationDataManager conversationManager = AppContext
                .getServices().getConversationDataManager();

        ConversationImpl conversation = (ConversationImpl) conversationManager.getConversation(messageVo.cid);
        if (conversation != null) {
            DbManager.getInstance().getMessageDao().saveMessage(messageVo);
            String currentChatId = conversationManager.getCurrentChatId();
            if (!TextUtils.isEmpty(currentChatId) && currentChatId.equals(messageVo.cid)) {
                conversation.appendCurrentMessage(messageVo);
            } else {
                conversation.setLoadedCount(conversation.getLoadedCount() + 1);
                DbManager.getInstance().getConversationDao().saveConversation(conversation);
                conversationManager.putConversation(conversation, new EventConversationChange(
                        conversation.getCid()));
            }
        }

    }

    /**
     * Records an ordinary group message, building the conversation from the cached group or
     * falling back to handlerNullGroup. It always passes isNeedBack true to handlerGroup, so the
     * message is saved.
     */
    public static void handleConversation(long cid, MessageVo messageVo) {
        ConversationDataManager conversationManager = AppContext
                .getServices().getConversationDataManager();
        ConversationImpl conversation = (ConversationImpl) conversationManager.getConversation(messageVo.cid);
        if (conversation == null) {
            GroupVo group = AppContext.getServices().getGroupManager().getGroup(cid);
            if (group == null) {
                handlerNullGroup(cid, messageVo, true);
                return;
            }

            conversation = new ConversationImpl();
            conversation.bindGroup(group);
        }
        // For a message the current user sent that expects receipts, the unread count starts at
        // everyone else in the group: memberCount 6 gives unreadCount 5. sendId must be non-null
        // here.
        if ((messageVo.isBida || messageVo.isNeedBack)
                && messageVo.sendId.equals(
                AccountManager.getInstance().getUserId())) {
            GroupVo groupVo = AppContext.getServices().getGroupManager().getGroup(cid);
            if (groupVo != null) {
                messageVo.unreadCount = groupVo.memberCount - 1;
            }
        }
        handlerGroup(conversation, messageVo, new EventConversationChange(
                conversation.getCid()), true);
    }

    // reloads the groups from the server and handles the message once the group is known
    public static void handlerNullGroup(final long cid, final MessageVo messageVo, final boolean isNeedBack) {
        // getGroupsFromNet(true) delivers the list on the main thread, and only the group matching
        // cid is used. A fresh ConversationImpl is built from it, and only a plain change event
        // reaches handlerGroup, so the flags and group edits a caller prepared are not carried
        // over. If no returned group matches, or the request fails, the message is not handled.
        AppContext.getServices().getGroupManager().getGroupsFromNet(true)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<List<GroupVo>>() {
                    @Override
                    public void onNext(List<GroupVo> groupVoList) {
                        if (groupVoList != null) {
                            for (GroupVo group : groupVoList) {
                                if (group.cid == cid) {
                                    ConversationImpl conversation = new ConversationImpl();
                                    conversation.bindGroup(group);
                                    handlerGroup(conversation, messageVo, new EventConversationChange(
                                            conversation.getCid()), isNeedBack);
                                    break;
                                }
                            }
                        }
                    }

                    // Errors are dropped without retry, and completion needs no work.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Common final step for group messages: sets the message as the conversation's last message,
     * saves it when isNeedBack is true, updates the open view or the unread state, and refreshes
     * org admin data for some system messages. It then publishes the conversation with the given
     * change, posts an EventPushMessage when needed and saves the conversation last.
     * conversationVo must belong to the group in messageVo.cid.
     */
    public static void handlerGroup(ConversationImpl conversationVo, MessageVo messageVo,
                                    EventConversationChange change, boolean isNeedBack) {
        boolean incrementCount = false;
        conversationVo.setLastMessage(messageVo);
        if (isNeedBack) {
            DbManager.getInstance().getMessageDao().saveMessage(messageVo);
        }

        ConversationDataManager conversationManager = AppContext.getServices().getConversationDataManager();

        String currentChatId = conversationManager.getCurrentChatId();
        // With the chat open the message is appended to the view and the loaded count stays as it
        // is.
        if (!TextUtils.isEmpty(currentChatId) && currentChatId.equals(messageVo.cid)) {
            conversationVo.appendCurrentMessage(messageVo);
        } else {
            // The loaded count serves as the unread counter: a message from the current user
            // resets it to 0 and anyone else's raises it by one. Example: a count of 3 becomes 4
            // for another member's message and 0 for one's own.
            if (!TextUtils.isEmpty(messageVo.sendId) && messageVo.sendId.equals(AccountManager.getInstance().getUserId())) {
                conversationVo.setLoadedCount(0);
            } else {
                incrementCount = true;
                conversationVo.setLoadedCount(conversationVo.getLoadedCount() + 1);
            }
            // A system message with status 71 from someone else sets status flag 2; sendId must be
            // non-null at this point.
            if (messageVo.type == MessageVo.TYPE_SYSTEM &&
                    messageVo.status == 71
                    && !messageVo.sendId.equals(AccountManager.getInstance().getUserId())) {
                conversationVo.addStatusFlags(2);
            }
            // The at-mention check and the bida registration run only when the chat is not open.
            conversationVo.handleAtMessage(messageVo);
            if (messageVo.isBida) {
                AppUtils.addBidaMessage(messageVo, 2);
            }
        }
        // System messages with status 72 or 73 reload org admin info whether or not the chat is
        // open.
        if (messageVo.type == MessageVo.TYPE_SYSTEM
                && (messageVo.status == 72 || messageVo.status == 73)) {
            AppContext.getServices().getOrgAdminManager().storeOrgAdminInfoFormNet();
        }

        conversationManager.putConversation(conversationVo, change);

        // A push event goes out when this message raised the unread count, or whenever the app is
        // in the background, even for an open chat or one's own message. Its unreadCount is the
        // loaded count after the update, and conversation type 2 is set for group pushes.
        if (incrementCount || !AppForegroundWatcher.inForeground) {
            EventPushMessage event = new EventPushMessage();
            event.conversationType = 2;
            event.messageVo = messageVo;
            event.title = conversationVo.getName();
            event.unreadCount = conversationVo.getLoadedCount();
            event.isSecurity = conversationVo.isSecret();
            event.isAt = conversationVo.hasAtMe();
            event.isReply = conversationVo.isPinned();
            EventBus.getDefault().post(event);
        }
        // Saving last keeps the stored conversation in step with the flags and counts set above.
        DbManager.getInstance().getConversationDao().saveConversation(conversationVo);
    }

    /**
     * Replaces the creator id of group cid in cache and database, then records the message with
     * isModifyCreator set. For an uncached group the change is not applied; the group list is
     * reloaded and the message recorded.
     */
    public static void handleModifyCreator(long cid, String createId, MessageVo messageVo, boolean isNeedBack) {
        ConversationDataManager conversationManager = AppContext
                .getServices().getConversationDataManager();
        GroupVo group = AppContext.getServices().getGroupManager().getGroup(cid);
        if (group == null) {
            handlerNullGroup(cid, messageVo, isNeedBack);
            return;
        }
        group.createId = createId;
        DbManager.getInstance().getGroupDao().saveGroup(group);
        ConversationImpl conversation = (ConversationImpl) conversationManager.getConversation(messageVo.cid);
        if (conversation == null) {
            conversation = new ConversationImpl();
            conversation.bindGroup(group);
        }
        EventConversationChange change = new EventConversationChange(conversation.getCid());
        change.isModifyCreator = true;
        handlerGroup(conversation, messageVo, change, isNeedBack);
    }

    /**
     * Stores the new notice text on group cid and records the message. isModifyNotice follows
     * isNeedBack, so a call with isNeedBack false neither saves the message nor flags the notice
     * change.
     */
    public static void handleNotice(long cid, String notice, MessageVo messageVo, boolean isNeedBack) {
        ConversationDataManager conversationManager = AppContext.getServices().getConversationDataManager();
        GroupVo group = AppContext.getServices().getGroupManager().getGroup(cid);
        if (group == null) {
            handlerNullGroup(cid, messageVo, isNeedBack);
            return;
        }
        group.notice = notice;
        DbManager.getInstance().getGroupDao().saveGroup(group);
        ConversationImpl conversation = (ConversationImpl) conversationManager.getConversation(messageVo.cid);
        if (conversation == null) {
            conversation = new ConversationImpl();
            conversation.bindGroup(group);
        }
        EventConversationChange change = new EventConversationChange(conversation.getCid());
        change.isModifyNotice = isNeedBack;
        handlerGroup(conversation, messageVo, change, isNeedBack);
    }
}
