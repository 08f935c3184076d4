package com.belrebex.qoffice.biz.im.data.impl;

import android.text.TextUtils;

import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.protocol.groupchat.GroupChatClient;
import com.belrebex.protocol.groupstruct.GroupMsgInfo;
import com.belrebex.protocol.groupstruct.GroupUnreadCount;
import com.belrebex.protocol.msgstruct.AckMessage;
import com.belrebex.protocol.msgstruct.ChatRecord;
import com.belrebex.protocol.msgstruct.DisplayMessage;
import com.belrebex.protocol.msgstruct.EncMessage;
import com.belrebex.protocol.msgstruct.ImMessage;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;
import com.belrebex.protocol.msgstruct.RevokeMessage;
import com.belrebex.protocol.offlinemsg.OfflineMsgClient;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.RevokeMessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Brings the conversation list and its unread counts up to date after a login, and turns the
 * records the offline and group services return into messages.
 *
 * Wire types of a record: 1 a packed ImMessage (so are 14, 16, 17, 18 of a single chat and 3, 7,
 * 26 of a group, as the pushes take them), 21 an EncMessage (org-key encrypted), 6 a
 * RevokeMessage, 2 an AckMessage (read receipt).
 */
public class MessageSyncManager {

    private static final int TYPE_PLAIN = 1;
    private static final int TYPE_ACK = 2;
    private static final int TYPE_REVOKE = 6;
    private static final int TYPE_ENC = 21;

    /**
     * Chats that getChatList returns at most.
     */
    private static final int CHAT_LIST_SIZE = 100;

    private static final MessageSyncManager instance = new MessageSyncManager();

    public static MessageSyncManager getInstance() {
        return instance;
    }

    private MessageSyncManager() {
    }

    /**
     * Parses one single-chat record of chat cid. A message goes into list (when given) and is
     * returned; a receipt goes into acks and a revoke into revokeMap under cid, and both return
     * null. Org ids and key ids of messages that could not be decrypted are added to keyUsed.
     */
    public static MessageVo parseOfflineMessage(String cid, OfflineMsgRecord record, List<MessageVo> list,
                                                ArrayList<AckMessage> acks,
                                                Map<String, List<RevokeMessageVo>> revokeMap,
                                                Map<Long, List<Integer>> keyUsed) {
        MessageVo vo = null;
        switch (record.getMsgType()) {
            case TYPE_PLAIN:
            case 14:
            case 16:
            case 17:
            case 18:
                vo = MessageVo.getMessageVo(record.getMessage());
                break;
            case TYPE_ENC: {
                EncMessage encMessage = new EncMessage();
                if (PackBuffer.unpackData(record.getMessage(), encMessage)) {
                    vo = MessageVo.getMessageVo(encMessage, keyUsed);
                }
                break;
            }
            case TYPE_REVOKE: {
                RevokeMessageVo revoke = toRevoke(record.getMessage(), record.getFromUserId());
                if (revoke != null && revokeMap != null) {
                    List<RevokeMessageVo> revokes = revokeMap.get(cid);
                    if (revokes == null) {
                        revokes = new ArrayList<>();
                        revokeMap.put(cid, revokes);
                    }
                    revokes.add(revoke);
                }
                return null;
            }
            case TYPE_ACK: {
                AckMessage ack = new AckMessage();
                if (acks != null && PackBuffer.unpackData(record.getMessage(), ack)) {
                    acks.add(ack);
                }
                return null;
            }
            default:
                return null;
        }
        if (vo == null) {
            return null;
        }
        vo.setFromOffline(record);
        vo.cid = cid;
        if (list != null) {
            list.add(vo);
        }
        return vo;
    }

    /**
     * Parses one group message of group cid, as parseOfflineMessage does. Group events (ImMessage
     * types above 60) become notices; an event that gives no notice returns null.
     */
    public static MessageVo convertGroupMessage(String cid, GroupMsgInfo info, List<MessageVo> list,
                                                List<RevokeMessageVo> revokes,
                                                Map<Long, List<Integer>> keyUsed) {
        MessageVo vo = null;
        switch (info.getMsgType()) {
            case TYPE_PLAIN:
            case 3:
            case 7:
            case 26: {
                ImMessage imMessage = new ImMessage();
                if (PackBuffer.unpackData(info.getMessage(), imMessage)) {
                    vo = MessageVo.getMsgByType(imMessage);
                }
                break;
            }
            case TYPE_ENC: {
                EncMessage encMessage = new EncMessage();
                if (PackBuffer.unpackData(info.getMessage(), encMessage)) {
                    vo = MessageVo.getMessageVo(encMessage, keyUsed);
                }
                break;
            }
            case TYPE_REVOKE: {
                RevokeMessageVo revoke = toRevoke(info.getMessage(), info.getFromUserId());
                if (revoke != null && revokes != null) {
                    revokes.add(revoke);
                }
                return null;
            }
            default:
                return null;
        }
        if (vo == null) {
            return null;
        }
        vo.setGroupMessage(info, cid);
        if (list != null) {
            list.add(vo);
        }
        return vo;
    }

    /**
     * A revoke record: messageId is the revoked message, revokeName who revoked it.
     */
    private static RevokeMessageVo toRevoke(byte[] data, String fromUserId) {
        RevokeMessage revoke = new RevokeMessage();
        if (!PackBuffer.unpackData(data, revoke)) {
            return null;
        }
        RevokeMessageVo vo = new RevokeMessageVo();
        vo.messageId = revoke.getMsgId();
        vo.revokeName = revoke.getUserName();
        vo.sendRevokeId = revoke.getSenderId();
        vo.sendRevokeName = revoke.getSenderName();
        vo.sendId = fromUserId;
        return vo;
    }

    /**
     * Turns the revoked messages into revoke notices: those of the fetched page (found through
     * msgMap) and, failing that, those the conversation already holds.
     */
    public static void applyRevokes(ConversationImpl conversation, List<RevokeMessageVo> revokes,
                                    List<MessageVo> list, Map<Long, MessageVo> msgMap) {
        for (RevokeMessageVo revoke : revokes) {
            MessageVo vo = msgMap != null ? msgMap.get(revoke.messageId) : null;
            if (vo != null) {
                vo.type = MessageVo.TYPE_SYSTEM;
                vo.content = MessageVo.getRevokeContent(revoke.sendId, revoke.revokeName, vo.sendId, vo.name);
            } else {
                vo = conversation.getMessageById(revoke.messageId);
                if (vo != null && vo.type != MessageVo.TYPE_SYSTEM) {
                    conversation.markRevoked(vo, revoke.revokeName, revoke.sendId);
                    if (list != null && !list.contains(vo)) {
                        list.add(vo);
                    }
                }
            }
        }
    }

    /**
     * Loads the server's chat list (single chats and groups, with unread counts and last
     * messages) into the conversation list, in the background.
     */
    public void syncConversations(final long groupVersion) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<ChatRecord> records = new ArrayList<>();
                IdHolder top = new IdHolder();
                int code = OfflineMsgClient.get().getChatList(groupVersion, CHAT_LIST_SIZE, records, top);
                if (code != 0 || records.isEmpty()) {
                    return;
                }
                ConversationDataManager manager = AppContext.getInstance().getConversationDataManager();
                manager.initCache();
                List<ConversationImpl> chats = new ArrayList<>();
                for (ChatRecord record : records) {
                    ConversationImpl chat = toConversation(manager, record);
                    if (chat != null) {
                        chats.add(chat);
                    }
                }
                manager.addConversations(chats);
            }
        });
    }

    /**
     * chatType 2 is a group (groupId), anything else a single chat (uid).
     */
    private ConversationImpl toConversation(ConversationDataManager manager, ChatRecord record) {
        boolean isGroup = record.getChatType() == 2;
        String cid = isGroup ? String.valueOf(record.getGroupId()) : record.getUid();
        if (TextUtils.isEmpty(cid)) {
            return null;
        }
        ConversationImpl chat = (ConversationImpl) manager.getConversation(cid);
        if (chat == null) {
            GroupVo group = isGroup ? AppContext.getInstance().getGroupManager().getGroup(record.getGroupId()) : null;
            if (group != null) {
                chat = new ConversationImpl();
                chat.fromGroup(group);
            } else {
                chat = new ConversationImpl(cid, isGroup ? 2 : 1);
            }
        }
        if (!TextUtils.isEmpty(record.getName())) {
            chat.setName(record.getName());
        }
        chat.setLoadedCountValue(record.getUnreadCount());
        chat.setFlagged(record.getTop() == 1);
        if (record.getMessage() != null && record.getMessage().length > 0) {
            MessageVo last = lastMessage(cid, isGroup, record);
            if (last != null) {
                chat.setLastMessage(last);
            }
        }
        return chat;
    }

    /**
     * The last message of a chat-list record: a DisplayMessage holding the wire type and bytes.
     */
    private MessageVo lastMessage(String cid, boolean isGroup, ChatRecord record) {
        DisplayMessage display = new DisplayMessage();
        if (!PackBuffer.unpackData(record.getMessage(), display)) {
            return null;
        }
        MessageVo vo;
        if (isGroup) {
            GroupMsgInfo info = new GroupMsgInfo();
            info.setMsgId(display.getMsgId());
            info.setFromUserId(display.getFromUserId());
            info.setMsgType(display.getMsgType());
            info.setMessage(display.getMessage());
            info.setSendTime(display.getSendTime());
            info.setNeedFeedBack(display.getNeedFeedBack());
            info.setIsBida(display.getIsBida());
            vo = convertGroupMessage(cid, info, null, null, null);
        } else {
            OfflineMsgRecord offline = new OfflineMsgRecord();
            offline.setMsgId(display.getMsgId());
            offline.setFromUserId(display.getFromUserId());
            offline.setMsgType(display.getMsgType());
            offline.setMessage(display.getMessage());
            offline.setSendTime(display.getSendTime());
            offline.setNeedFeedBack(display.getNeedFeedBack());
            offline.setIsBida(display.getIsBida());
            vo = parseOfflineMessage(cid, offline, null, null, null, null);
        }
        return vo;
    }

    /**
     * The assistant chat (cid 11100) takes its messages through the business-message call; it is
     * read again only when the login says it changed.
     */
    public void syncAssistantMessages(boolean changed) {
        if (!changed) {
            return;
        }
        ArrayList<String> ids = new ArrayList<>();
        ids.add("11100");
        AppContext.getInstance().getConversationDataManager().loadOfflineMessages(ids, 0)
                .subscribe(o -> {
                }, e -> {
                });
    }

    /**
     * Sets each group conversation's unread count from the group service.
     */
    public void syncGroupUnread() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<GroupUnreadCount> unreads = new ArrayList<>();
                ArrayList<DisplayMessage> messages = new ArrayList<>();
                int code = GroupChatClient.get().getGroupUnreadMsgCount(unreads, messages);
                if (code != 0 || unreads.isEmpty()) {
                    return;
                }
                ConversationDataManager manager = AppContext.getInstance().getConversationDataManager();
                for (GroupUnreadCount unread : unreads) {
                    ConversationImpl chat = (ConversationImpl) manager.getConversation(String.valueOf(unread.getGroupId()));
                    if (chat != null && unread.getCount() != chat.getLoadedCount()) {
                        chat.setLoadedCountValue(unread.getCount());
                        manager.putConversation(chat, new EventConversationChange(chat.getCid()));
                    }
                }
            }
        });
    }
}
