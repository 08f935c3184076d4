package com.belrebex.qoffice.biz.im.data.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrebex.base.R;
import com.belrebex.component.ApplicationHolder;
import com.belrebex.component.HandlerHolder;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.eventbus.EventBeforeCall;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventDiskPush;
import com.belrebex.core.eventbus.EventMailPush;
import com.belrebex.core.eventbus.EventMessageBox;
import com.belrebex.core.eventbus.EventPushMessage;
import com.belrebex.core.eventbus.EventRolodexNotify;
import com.belrebex.core.eventbus.EventShowAd;
import com.belrebex.core.model.EventEnterpriceNotice;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.util.UiHelper;
import com.belrebex.mail.vo.MailBeanForIm;
import com.belrebex.protocol.msgcenter.SingleChatClient;
import com.belrebex.protocol.msgcenter.SingleChatInterface;
import com.belrebex.protocol.msgstruct.AckMessage;
import com.belrebex.protocol.msgstruct.EncMessage;
import com.belrebex.protocol.msgstruct.ImMessage;
import com.belrebex.protocol.msgstruct.OptMessage;
import com.belrebex.protocol.msgstruct.RevokeMessage;
import com.belrebex.protocol.offlinemsg.GetSingleChatNameCallback;
import com.belrebex.protocol.offlinemsg.OfflineMsgClient;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.AppForegroundWatcher;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.model.AppMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;
import com.belrebex.qoffice.biz.qrcode.QrcodeLoginActivity;
import com.belrebex.qoffice.biz.umeet.model.CallDiplayVO;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives single-chat pushes, acknowledges them, and routes each by message type to conversation
 * updates, stored state or event bus posts.
 */
public class PushSingleMessage extends SingleChatInterface {
    /**
     * Maps a call's display number to the creator's mobile. handleCall adds an entry only when
     * isCreate is 1, and nothing here removes entries.
     */
    public static Map<String, String> callingMap = new HashMap<>(1);

    /**
     * Every push with a positive msgId is acked before dispatch, so unknown types and payloads
     * that fail to unpack are still acknowledged.
     */
    @Override
    protected void notifyMsg(final String sendId, final int msgType, byte[] message, final boolean needBack, final long msgId, final long messageTime, final boolean isBida) {
        if (msgId > 0L) {
            AckMessage ack = new AckMessage();
            ack.setMsgId(msgId);
            ack.setStatus(1);
            // The ack goes back to the sender as type 2 with status 1. Incoming type 2 is handled
            // by handleFeedback.
            SingleChatClient.get().async_sendMsg(sendId, 2, PackBuffer.pack(ack), needBack, isBida, null);
        }

        switch (msgType) {
            case 1:
            case 14:
            case 16:
            case 17:
            case 18:
            case 20: {
                // 类型20和文件助手的消息，发送者为当前用户
                final boolean fromPeer = msgType != 20 && !sendId.equals("19999");
                // The conversation stays keyed by sendId; only the sender changes. For type 20
                // this makes the message count as self-sent, but the file assistant id is excluded
                // from that rule later.
                String senderId = fromPeer ? sendId : AccountManager.getInstance().getUserId();
                final MessageVo messageVo = getMessageVo(sendId, senderId, message, needBack, msgId, messageTime, isBida);
                handleNormalMsg(messageVo, msgType);
                break;
            }
            case 2:
                handleFeedback(sendId, message);
                break;
            case 12: {
                handleCall(message);
                break;
            }
            case 11: {
                handleEmail(message);
                break;
            }
            case 21: {
                // Type 21 carries an encrypted message. The key indexes reported per org id are
                // requested from the encrypt manager, and the message is handled in the same pass
                // whenever decoding returns non-null.
                EncMessage encMessage = new EncMessage();
                if (PackBuffer.unpack(message, encMessage)) {
                    HashMap<Long, List<Integer>> keys = new HashMap<>();
                    MessageVo messageVo = MessageVo.getMessageVo(encMessage, keys);
                    if (keys.size() > 0) {
                        for (HashMap.Entry<Long, List<Integer>> entry : keys.entrySet()) {
                            if (entry.getValue() != null && entry.getValue().size() > 0) {
                                AppContext.getInstance().getEncryptManager().getOrgKey(entry.getKey(), entry.getValue());
                            }
                        }
                    }
                    if (messageVo != null) {
                        // The sender is used as both cid and sendId, so no self-sent mapping
                        // applies to this type.
                        setMessageVo(messageVo, sendId, sendId, needBack, msgId, messageTime, isBida);
                        handleNormalMsg(messageVo, msgType);
                    }
                }
                break;
            }
            case 5:
                handleYoucun(message);
                break;
            case 8:
                handleRelodex(message);
                break;
            case 25: {
                ImMessage imMessage = new ImMessage();
                if (PackBuffer.unpack(message, imMessage)) {
                    // Inner type 100 opens the QR login page on the UI thread. Type 101 carries a
                    // JSON org notice.
                    if (imMessage.getType() == 100) {
                        //打开二维码登录页面
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                QrcodeLoginActivity.startFromContext(ApplicationHolder.getContext(), 2);
                            }
                        });
                    } else if (imMessage.getType() == 101) {
                        String info = new String(imMessage.getMessage());
                        JSONObject jsonObject;
                        long orgId;
                        String orgName, content;
                        int groupType;
                        try {
                            jsonObject = new JSONObject(info);
                            // optLong yields 0 when "id" is absent, so the notice then lands in
                            // conversation "0".
                            orgId = jsonObject.optLong("id");
                            orgName = jsonObject.optString("name");
                            groupType = jsonObject.optInt("type");
                            content = jsonObject.optString("content");

                            final MessageVo messageVo = MessageVo.getSystemMsg(String.valueOf(orgId), content, msgId, messageTime);
                            // Group type 2 goes to the group conversation for orgId. Other types
                            // become a single-chat system message named after the org. Any parse
                            // or handling failure drops the notice silently.
                            if (groupType == 2) {
                                PushGroupMessage.handleConversation(orgId, messageVo);
                            } else {
                                messageVo.name = orgName;
                                handleNormalMsg(messageVo, msgType);
                            }
                        } catch (Throwable e) {
                            ;
                        }
                    }
                }
                break;
            }
            case 24: {
                OptMessage optMessage = new OptMessage();
                if (PackBuffer.unpack(message, optMessage)) {
                    // Type 24 syncs a chat setting: 1 removes the conversation, 2 sets mute and 3
                    // sets top, with status 2 meaning on. A chat uid takes precedence over the
                    // group id, and a group id of zero or less is ignored.
                    ConversationDataManager conversationDataManager = (ConversationDataManager) AppContext.getInstance().getImDataSource();
                    if (optMessage.getType() == 2) {
                        if (!TextUtils.isEmpty(optMessage.getChatUid())) {
                            conversationDataManager.updateUserMuteLocal(optMessage.getChatUid(),
                                    optMessage.getStatus() == 2);
                        } else if (optMessage.getGroupId() > 0) {
                            conversationDataManager.updateGroupNotification(String.valueOf(optMessage.getGroupId()), optMessage.getStatus() == 2);
                        }

                    } else if (optMessage.getType() == 1) {
                        if (!TextUtils.isEmpty(optMessage.getChatUid())) {
                            conversationDataManager.removeConversation(optMessage.getChatUid(), true);
                        } else if (optMessage.getGroupId() > 0) {
                            conversationDataManager.removeConversation(String.valueOf(optMessage.getGroupId()), true);
                        }

                    } else if (optMessage.getType() == 3) {
                        if (!TextUtils.isEmpty(optMessage.getChatUid())) {
                            conversationDataManager.updateSingleTopLocal(optMessage.getChatUid(), optMessage.getChatName(), optMessage.getStatus() == 2);
                        } else if (optMessage.getGroupId() > 0) {
                            conversationDataManager.updateGroupTopLocal(String.valueOf(optMessage.getGroupId()), optMessage.getStatus() == 2);
                        }

                    }
                }
                break;
            }
            case 6:
                handleRevoke(sendId, message);
                break;
            case 22:
                AppContext.getInstance().getImDataSource().removeChat(sendId);
                break;
            case 23: {
                ImMessage imMessage = new ImMessage();
                if (PackBuffer.unpack(message, imMessage)) {
                    byte[] data = imMessage.getExtdata();
                    // Missing or empty extdata, or invalid JSON, drops the ad without notice.
                    if (data != null && data.length > 0) {
                        try {
                            String json = new String(data);
                            JSONObject jsonObject = new JSONObject(json);
                            String url = jsonObject.optString("image");
                            String actionJson = jsonObject.optString("action");
                            // Sticky, so a subscriber that registers after this push still
                            // receives the latest ad.
                            EventBus.getDefault().postSticky(new EventShowAd(url, actionJson));
                        } catch (Exception e) {

                        }
                    }
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * Parses a plain payload. The result may be null, which setMessageVo and handleNormalMsg both
     * tolerate.
     */
    private MessageVo getMessageVo(String cid, String sendId, byte[] message, boolean needBack, long msgId, long messageTime, boolean isBida) {
        MessageVo messageVo = MessageVo.getMessageVo(message);
        setMessageVo(messageVo, cid, sendId, needBack, msgId, messageTime, isBida);
        return messageVo;
    }

    /**
     * Envelope fields are copied onto the message before MessageVo.handleMessage runs, so that
     * step sees cid, sender and time.
     */
    private void setMessageVo(MessageVo messageVo, String cid, String sendId, boolean isNeedBack, long msgId, long messageTime, boolean isBida) {
        if (messageVo != null) {
            messageVo.cid = cid;
            messageVo.isNeedBack = isNeedBack;
            messageVo.isBida = isBida;
            messageVo.messageId = msgId;
            messageVo.sendId = sendId;
            messageVo.sendTime = messageTime;
            MessageVo.handleMessage(messageVo);

            //自己给自己发一条消息接收后认为是未读
            if ((messageVo.isBida || messageVo.isNeedBack) && sendId.equals(AccountManager.getInstance().getUserId())) {
                messageVo.unreadCount = 1;
            }
        }
    }


    /**
     * Runs on the push thread up to the type 90 check. Conversation work then moves to the work
     * handler.
     */
    private void handleNormalMsg(final MessageVo msg, final int msgType) {
        if (msg == null) return;
        // 记录助手最近一条消息的时间
        if (msgType == 16) {
            // Stored before the type 90 check, so an assistant message of type 90 still updates
            // this time.
            PreferenceManager.getInstance().putLong("last_assistant_time", msg.sendTime);
        }
        // 类型90的消息不进入会话
        if (msg.getType() == 90) {
            // Instead of being stored or shown, a type 90 message starts a sync.
            AppContext.getInstance().getSyncManager().sync();
            return;
        }

        HandlerHolder.getInstance().getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                final ConversationDataManager conversationDataManager = (ConversationDataManager) AppContext.getInstance().getImDataSource();
                // Read on the worker thread when the task runs, not when the push arrived. It
                // decides read versus unread in setConversation.
                String currentChatId = conversationDataManager.getCurrentChatId();

                ConversationImpl conversation = (ConversationImpl) conversationDataManager.getConversation(msg.cid);
                if (conversation == null) {
                    // 创建会话
                    if (msgType == 16 || msgType == 18) {
                        // Types 16 and 18 belong to open accounts. For an unknown account, only
                        // type 18 fetches it and builds the conversation in the callback; type 16
                        // is dropped. A known muted account also drops the message.
                        OpenAccountVo openAccountVo = AppContext.getInstance().getOpenAccountManager().getOpenAccount(msg.cid);
                        if (openAccountVo == null) {
                            if (msgType == 18) {
                                ArrayList<String> uidList = new ArrayList<>();
                                uidList.add(msg.cid);
                                AppContext.getInstance().getOpenAccountManager().fetchOpenAccounts(uidList, new DataCallback() {
                                    @Override
                                    public void onDataReceived(Object o) {
                                        onAccountsLoaded((List<OpenAccountVo>) o);
                                    }

                                    public void onAccountsLoaded(final List<OpenAccountVo> data) {
                                        if (data != null && data.size() > 0) {
                                            OpenAccountVo vo = data.get(0);
                                            ConversationImpl conversation = new ConversationImpl();
                                            conversation.setOpenAccount(vo);
                                            // Bit 32 of function enables the conversation's
                                            // function flag. For example, function 33 has it and
                                            // 31 does not.
                                            if ((vo.function & 32) == 32) {
                                                conversation.setFunctionEnabled(true);
                                            }
                                            setConversation(conversation, msgType, msg, currentChatId, conversationDataManager);
                                        }
                                    }

                                    @Override
                                    public void onException(int errorCode, String errorMsg) {

                                    }
                                });
                            }
                            return;
                        } else {
                            if (openAccountVo.isMute) {
                                // 静音的企业号不加入会话
                                return;
                            }
                        }
                        conversation = new ConversationImpl();
                        conversation.setOpenAccount(openAccountVo);
                    } else {
                        conversation = new ConversationImpl(msg.cid, 1);
                    }

                }

                // Messages for a blocked conversation of type 3 are dropped before any state
                // changes.
                if (conversation.getType() == 3 && conversation.isBlocked()) {
                    return;
                }

                boolean isSelfSend = false;

                if (!TextUtils.isEmpty(msg.sendId)) {
                    // The file assistant id 19999 never counts as self-sent, even when the sender
                    // is the current user.
                    isSelfSend = msg.sendId.equals(AccountManager.getInstance().getUserId()) && !conversation.getCid().equals("19999");
                }

                // A self-sent message into an unnamed conversation needs the peer's name. With no
                // local contact, the name is fetched remotely and the message is applied only in
                // that callback, on the UI thread.
                if (isSelfSend && TextUtils.isEmpty(conversation.getName())) {
                    try {
                        // A non-numeric cid throws in parseLong, and the catch lets the message
                        // continue unnamed.
                        UserVo userVo = DbManager.getInstance().getContactDbManager().getUserByUid(Long.parseLong(msg.cid));
                        if (userVo == null) {
                            final ArrayList<String> uidList = new ArrayList<>();
                            uidList.add(msg.cid);
                            final ConversationImpl namedConversation = conversation;
                            OfflineMsgClient.get().async_getSingleChatName(uidList, new GetSingleChatNameCallback() {
                                @Override
                                protected void process(int code, final TreeMap<String, String> uidNameMap) {
                                    if (code == 0) {
                                        if (uidNameMap != null && uidNameMap.size() > 0) {
                                            String name = uidNameMap.get(msg.cid);
                                            if (!TextUtils.isEmpty(name)) {
                                                ThreadUtils.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        namedConversation.setName(name);
                                                        setConversation(namedConversation, msgType, msg, currentChatId, conversationDataManager);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }
                            });
                            return;
                        }
                        conversation.setName(userVo.getName());
                    } catch (Throwable e) {
                        //ignore
                    }
                }
                setConversation(conversation, msgType, msg, currentChatId, conversationDataManager);
            }
        });
    }

    /**
     * Applies one message to a resolved conversation and publishes it. The message and the
     * conversation are stored last.
     */
    private void setConversation(ConversationImpl conversation, final int msgType, final MessageVo msg, String currentChatId, ConversationDataManager conversationDataManager) {
        boolean isSelfSend = false;
        if (!TextUtils.isEmpty(msg.sendId)) {
            isSelfSend = msg.sendId.equals(AccountManager.getInstance().getUserId()) && !conversation.getCid().equals("19999");
        }
        // Self-sent messages keep or look up the peer's name. Other messages take the file
        // assistant label for 19999, or the message name when present; otherwise the existing name
        // stays.
        if (isSelfSend) {
            if (TextUtils.isEmpty(conversation.getName())) {
                try {
                    UserVo userVo = DbManager.getInstance().getContactDbManager().getUserByUid(Long.parseLong(msg.cid));
                    if (userVo != null) {
                        conversation.setName(userVo.getName());
                    }
                } catch (Throwable e) {
                    //ignore
                }
            }
        } else {
            if (conversation.getCid().equals("19999")) {
                conversation.setName(ApplicationHolder.getContext().getString(R.string.web_file_assistant));
            } else if (!TextUtils.isEmpty(msg.name)) {
                conversation.setName(msg.name);
            }
        }

        conversation.setLastMessage(msg);

        // With the chat open, the message goes straight into it. Otherwise a peer message adds one
        // unread and a self-sent one resets the count, so 3 unread become 4 or 0.
        boolean isInCurrentChat = !TextUtils.isEmpty(currentChatId) && currentChatId.equals(msg.cid);

        boolean newMessage = false;
        if (isInCurrentChat) {
            conversation.receiveMessage(msg);
        } else {
            if (isSelfSend) {
                conversation.setUnreadCount(0);
            } else {
                conversation.setUnreadCount(conversation.getUnreadCount() + 1);
                newMessage = true;
            }
            conversation.addUnreadMessage(msg);
            // Bida messages are also registered with AppUtils, but only outside the open chat.
            if (msg.isBida) {
                AppUtils.addBidaMessage(msg, 1);
            }
        }


        boolean showCompanyNotice = false;
        //企业公告
        if (conversation.getCid().equals("10108") && msg.getType() == 18) {
            // Cid 10108 with message type 18 shows a notice banner unless the app message's user
            // is the current user. A shown banner suppresses the push event below.
            if (msg instanceof AppMessageVo) {
                AppMessageVo messageVo = (AppMessageVo) msg;
                if (messageVo.appMsgVo != null &&
                        (TextUtils.isEmpty(messageVo.appMsgVo.getUserId()) || !messageVo.appMsgVo.getUserId().equals(AccountManager.getInstance().getUserId()))) {
                    showCompanyNotice = UiHelper.showCompanyNotice(new EventEnterpriceNotice(messageVo.appMsgVo.getTitle(), messageVo.appMsgVo.getDescript(), messageVo.appMsgVo.getAction()));
                }
            }
        }


        conversationDataManager.updateConversation(conversation, new EventConversationChange(conversation.getCid()));

        // A push event fires only for peer messages that raised the unread count or arrived in the
        // background, and never alongside a company notice. Type 17 marks the message to jump.
        if (!isSelfSend && (newMessage || !AppForegroundWatcher.inForeground) && !showCompanyNotice) {
            EventPushMessage eventPushMessage = new EventPushMessage();
            eventPushMessage.conversationType = conversation.getType();
            eventPushMessage.messageVo = msg;
            eventPushMessage.title = conversation.getName();
            eventPushMessage.unreadCount = conversation.getUnreadCount();
            eventPushMessage.isAt = conversation.isAt();
            eventPushMessage.isReply = conversation.isReply();
            eventPushMessage.messageVo.isJump = msgType == 17;

            EventBus.getDefault().post(eventPushMessage);

        }

        // 发送消息盒子刷新事件
        EventBus.getDefault().post(new EventMessageBox(msg));

        // Persisted after the events are posted, so subscribers may see the change before it
        // reaches the database.
        DbManager.getInstance().getMessageDbManager().storeMessage(msg);
        DbManager.getInstance().getConversationDbManager().storeConversation(conversation);
    }

    /**
     * Handles receipts: status 2 clears a message's unread count and status 3 marks it sent by
     * SMS. The in-memory conversation is updated only when it is the open chat; otherwise the
     * stored message is changed.
     */
    private void handleFeedback(String sendId, byte[] message) {
        AckMessage ackMessage = new AckMessage();
        if (PackBuffer.unpack(message, ackMessage)) {
            ConversationDataManager conversationDataManager = (ConversationDataManager) AppContext.getInstance().getImDataSource();

            boolean isFind = false;
            String currentChatId = conversationDataManager.getCurrentChatId();
            if (!TextUtils.isEmpty(currentChatId) && currentChatId.equals(sendId)) {
                ConversationImpl conversationImpl = (ConversationImpl) conversationDataManager.getConversation(sendId);
                if (conversationImpl != null) {
                    if (ackMessage.getStatus() == 2) {
                        conversationImpl.setMessageUnreadCount(ackMessage.getMsgId(), 0);
                    } else if (ackMessage.getStatus() == 3) {
                        conversationImpl.markMessageSmsSent(ackMessage.getMsgId());
                    }
                    isFind = true;
                }
            }

            // This also covers the case where the chat is open but its conversation is not in
            // memory.
            if (!isFind) {
                MessageVo messageVo = DbManager.getInstance().getMessageDbManager().findMessageById(ackMessage.getMsgId());
                if (messageVo != null) {
                    if (ackMessage.getStatus() == 2) {
                        messageVo.unreadCount = 0;
                    } else if (ackMessage.getStatus() == 3) {
                        messageVo.isMsmSend = true;
                    }
                    DbManager.getInstance().getMessageDbManager().storeMessage(messageVo);
                }
            }
        }
    }

    /**
     * Disk share push. fileId is required, and a missing one throws JSONException and drops the
     * push. shareId is optional and stays 0 when absent.
     */
    private void handleYoucun(byte message[]) {
        ImMessage imMessage = new ImMessage();
        if (PackBuffer.unpack(message, imMessage)) {
            try {
                String name = imMessage.getUserName();
                int code = imMessage.getType();

                String nJson = new String(imMessage.getExtdata());
                JSONObject obj = new JSONObject(nJson);
                long dirId = obj.getLong("fileId");
                long shareId = 0l;
                try {
                    shareId = obj.getLong("shareId");
                } catch (Exception e) {
                    //ignore
                }
                PreferenceManager.getInstance().putBoolean("have_new_disk_share_tab", true);
                if (shareId != 0) {
                    // A per-share flag is kept only for a nonzero share id, e.g.
                    // "have_new_disk_share_file42" for shareId 42.
                    PreferenceManager.getInstance().putBoolean("have_new_disk_share_file" + shareId, true);
                }
                EventDiskPush eventDiskPush = new EventDiskPush(dirId, name, code);
                eventDiskPush.shareId = shareId;
                EventBus.getDefault().post(eventDiskPush);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A revoke of a chat whose conversation is not in memory is applied to the stored message only.
     */
    private void handleRevoke(String cid, byte[] message) {
        RevokeMessage revokeMessage = new RevokeMessage();
        if (PackBuffer.unpack(message, revokeMessage)) {
            ConversationDataManager conversationDataManager = (ConversationDataManager) AppContext.getInstance().getImDataSource();
            ConversationImpl conversation = (ConversationImpl) conversationDataManager.getConversation(cid);

            MessageVo oldMessage;
            if (conversation != null) {
                oldMessage = conversation.findMessage(revokeMessage.getMsgId());
            } else {
                oldMessage = DbManager.getInstance().getMessageDbManager().findMessageById(revokeMessage.getMsgId());
            }
            if (oldMessage != null && conversation != null) {
                //处理撤回消息
                conversation.revokeMessage(oldMessage, revokeMessage.getUserName(), oldMessage.sendId);
                //没有最后消息或撤回的是最后一条消息时，更新最后消息
                if (conversation.getLastMessage() == null) {
                    conversation.setLastMessage(oldMessage);
                } else {
                    if (conversation.getLastMessage().messageId == oldMessage.messageId) {
                        conversation.setLastMessage(oldMessage);
                    }
                }

                conversationDataManager.updateConversation(conversation, new EventConversationChange(conversation.getCid()));
                DbManager.getInstance().getConversationDbManager().storeConversation(conversation);

                String currentChatId = conversationDataManager.getCurrentChatId();
                //判断当前聊天界面是否为该用户
                if (!TextUtils.isEmpty(currentChatId) && currentChatId.equals(oldMessage.cid)) {
                    // Refreshes the chat view only when it shows this message's conversation.
                    conversation.refreshRevokedMessage(true, oldMessage);
                }
            } else if (oldMessage != null) {
                // The conversation is not in memory, so the stored message is marked and saved here.
                oldMessage.type = MessageVo.TYPE_SYSTEM;
                oldMessage.content = MessageVo.getRevokeContent(oldMessage.sendId, revokeMessage.getUserName(), oldMessage.sendId, oldMessage.name);
                DbManager.getInstance().getMessageDbManager().storeMessage(oldMessage);
            }
        }
    }

    private void handleRelodex(byte message[]) {
        ImMessage imMessage = new ImMessage();
        if (PackBuffer.unpack(message, imMessage)) {
            try {
                String nJson = new String(imMessage.getExtdata());
                JSONObject obj = new JSONObject(nJson);
                // optString gives "" for an absent key, so the event fields are never null.
                String errorCode = obj.optString("errorCode");
                String orgId = obj.optString("orgId");
                String cardId = obj.optString("cardId");
                EventBus.getDefault().post(new EventRolodexNotify(errorCode, orgId, cardId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleEmail(byte[] message) {
        ImMessage imMessage = new ImMessage();
        if (PackBuffer.unpack(message, imMessage)) {
            byte[] data = imMessage.getMessage();
            String emailStr = new String(data);
            MailBeanForIm mail = null;
            if (!TextUtils.isEmpty(emailStr)) {
                Gson gson = new Gson();
                try {
                    mail = gson.fromJson(emailStr, MailBeanForIm.class);
                } catch (Exception e) {

                }
            }
            // Posted even when the body is empty or fails to parse, so subscribers can receive a
            // null mail.
            EventBus.getDefault().post(new EventMailPush(mail));
        }
    }


    private void handleCall(byte[] message) {
        ImMessage imMessage = new ImMessage();
        if (PackBuffer.unpack(message, imMessage)) {
            byte[] content = imMessage.getMessage();
            String msg = new String(content);
            // Posted before the extdata is parsed, so the call event goes out even if that parse
            // fails.
            EventBus.getDefault().post(new EventBeforeCall(msg));
            try {
               String json = new String(imMessage.getExtdata());
               Gson gson = new Gson();
               CallDiplayVO vo = gson.fromJson(json,CallDiplayVO.class);
                if (vo.getIsCreate() ==1) {
                    callingMap.put(vo.getDisNum(),vo.getCreatorMobile());
                }
            }catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * This handler neither sends nor shows input status.
     */
    @Override
    protected void sendInputStatus(String id, int status) {
    }

    @Override
    protected void notifyInputStatus(String id, int status) {

    }
}
