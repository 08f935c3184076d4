/*
 * Holds one chat conversation (a single, group or open-account chat, chosen by type) and carries
 * out what the chat screen does with its messages: loading them from the local database and the
 * server, decrypting org-encrypted ones, sending, forwarding, revoking, deleting and acknowledging
 * reads. In memory, messages live in messageCache, keyed by message id. postMessageEvent rebuilds
 * the sorted messageList from that cache on the UI thread and posts it on EventBus, so most
 * changes follow the same steps: change the cache, save through the DAO, then post an event. An
 * outgoing message gets a local time-based id from nextLocalMessageId and is shown and saved at
 * once with status 1. It is then uploaded if it carries a file, and sent. handleSendResult or
 * sendMessageBlocking then swaps the local id for the server id, or sets status 2. The
 * conversation row itself (last message, topTime, flags) is saved through toRecord and fromRecord,
 * and compareWith orders it in the list.
 */
package com.belrebex.qoffice.biz.im.data.impl;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.belrebex.base.R;
import com.belrebex.component.ComponentManager;
import com.belrebex.component.ContextHolder;
import com.belrebex.component.aace.crypto.Encryptor;
import com.belrebex.component.aace.holder.IdHolder;
import com.belrebex.component.aace.holder.ResultHolder;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.component.thread.executor.BackgroundExecutor;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.FileUtils;
import com.belrebex.component.util.JsonUtils;
import com.belrebex.component.util.EncryptUtils;
import com.belrebex.component.util.NetworkUtils;
import com.belrebex.component.util.ThreadUtils;
import com.belrebex.core.db.DbManager;
import com.belrebex.core.db.entity.CustomSmileEntity;
import com.belrebex.core.db.generator.ChatRecord;
import com.belrebex.core.db.generator.DepartmentUser;
import com.belrebex.core.db.generator.Single;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventReceiveMessage;
import com.belrebex.core.util.AppUtils;
import com.belrebex.core.util.DataCallback;
import com.belrebex.core.util.ErrorUtils;
import com.belrebex.core.util.RxSchedulers;
import com.belrebex.core.util.UserSession;
import com.belrebex.protocol.groupchat.GetMsgByTypeCallback;
import com.belrebex.protocol.groupchat.GroupChatClient;
import com.belrebex.protocol.groupstruct.AckGroupMsg;
import com.belrebex.protocol.groupstruct.GroupMsgInfo;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.protocol.msgcenter.AckReadMsgCallback;
import com.belrebex.protocol.msgcenter.SendMsgCallback;
import com.belrebex.protocol.msgcenter.SingleChatClient;
import com.belrebex.protocol.msgstruct.AckMessage;
import com.belrebex.protocol.msgstruct.AckSingleMsg;
import com.belrebex.protocol.msgstruct.EncMessage;
import com.belrebex.protocol.msgstruct.ImMessage;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;
import com.belrebex.protocol.msgstruct.RevokeMessage;
import com.belrebex.protocol.offlinemsg.GetSingleMsgByTypeCallback;
import com.belrebex.protocol.offlinemsg.OfflineMsgClient;
import com.belrebex.protocol.onlinesrv.OnlineSrvClient;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.model.OrgKeyVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.bean.AtMember;
import com.belrebex.qoffice.biz.im.data.ChatDataManager;
import com.belrebex.qoffice.biz.im.model.AddGroupMessageVo;
import com.belrebex.qoffice.biz.im.model.AppMessageVo;
import com.belrebex.qoffice.biz.im.model.ApproveMessageVo;
import com.belrebex.qoffice.biz.im.model.AssistantMessageVo;
import com.belrebex.qoffice.biz.im.model.AudioMessageVo;
import com.belrebex.qoffice.biz.im.model.AudioVo;
import com.belrebex.qoffice.biz.im.model.CardMessageVo;
import com.belrebex.qoffice.biz.im.model.CardVo;
import com.belrebex.qoffice.biz.im.model.CustomSmileMessageVo;
import com.belrebex.qoffice.biz.im.model.CustomSmileVo;
import com.belrebex.qoffice.biz.im.model.DiskMessageVo;
import com.belrebex.qoffice.biz.im.model.DiskVo;
import com.belrebex.qoffice.biz.im.model.EncMessageVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.im.model.ImVoteVo;
import com.belrebex.qoffice.biz.im.model.ImageMessageVo;
import com.belrebex.qoffice.biz.im.model.LogMessageVo;
import com.belrebex.qoffice.biz.im.model.MailMessageVo;
import com.belrebex.qoffice.biz.im.model.MailVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.MultiImageTxtMessage;
import com.belrebex.qoffice.biz.im.model.MultiMessageVo;
import com.belrebex.qoffice.biz.im.model.NewSystemMessageVo;
import com.belrebex.qoffice.biz.im.model.OpenMessageVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.im.model.PositionMessageVo;
import com.belrebex.qoffice.biz.im.model.PositionVo;
import com.belrebex.qoffice.biz.im.model.RedpacketMessageVo;
import com.belrebex.qoffice.biz.im.model.ReplyVo;
import com.belrebex.qoffice.biz.im.model.RevokeMessageVo;
import com.belrebex.qoffice.biz.im.model.ScheduleMessageVo;
import com.belrebex.qoffice.biz.im.model.SmileMessageVo;
import com.belrebex.qoffice.biz.im.model.SmileVo;
import com.belrebex.qoffice.biz.im.model.StepMessageVo;
import com.belrebex.qoffice.biz.im.model.TextMessageVo;
import com.belrebex.qoffice.biz.im.model.TextVo;
import com.belrebex.qoffice.biz.im.model.TrailMessageVo;
import com.belrebex.qoffice.biz.im.model.VedioMessageVo;
import com.belrebex.qoffice.biz.im.model.VedioVo;
import com.belrebex.qoffice.biz.im.model.VoteMessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.openaccount.model.OpenAccountVo;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Serves both as the data held in a ChatRecord and as the controller for this conversation's
 * messages. Equality is by cid alone. Comparable is raw, so compareTo casts its argument to
 * ConversationImpl.
 */
public class ConversationImpl implements ChatDataManager, Comparable {

    /**
     * Highest message id seen so far. setLastMessage raises it even for messages too old to become
     * the last message, and it goes through toRecord and fromRecord. minMessageId is only copied
     * to and from the record here.
     */
    public long maxMessageId;
    public long minMessageId;
    private String cid;
    /**
     * Chat kind. fromGroup sets 2 and fromOpenAccount sets 3. Sending, deleting and saving treat 1
     * and 3 as single chats and 2 as a group. The value 0, left by the constructors that take no
     * type, matches no send branch.
     */
    private int type;
    private String name;
    private List<GroupUser> members;
    /**
     * Mute state, read by isMute, isMuted and isBlocked. It is filled from the group's
     * notification flag, the open account's mute flag, or the pinned value of the stored Single
     * entity.
     */
    private boolean notify;
    private MessageVo lastMessage;
    private long topTime;
    /**
     * Also serves as the unread count through getUnreadCount and setUnreadCount. loadMessages
     * sizes its first page from it, and syncMessages resets it to 0.
     */
    private int loadedCount;
    /**
     * Holds the group token for groups, and the logo URL that getIcon returns for open accounts.
     */
    private String groupToken;
    private String draft;
    private String chatBackground;
    /**
     * Top state: isTop returns it, and compareWith puts flagged conversations before unflagged
     * ones.
     */
    private boolean isFlagged;
    private boolean hasAtMe;
    /**
     * Bit field. Bit 4 marks a reply to me (isPinned, isReply) and bit 1 a Bida message from
     * someone else. handleAtMessage sets both through addStatusFlags, and syncMessages clears all
     * bits.
     */
    private int statusFlags;
    private boolean secret;
    private boolean hidden;
    /**
     * Copied from GroupVo.type in fromGroup. Kinds 1 and 3 make isSecret true, and the value is
     * passed to the server group query in loadGroupMessages.
     */
    private int groupKind;

    /**
     * The in-memory source for every message shown, keyed by messageId. A sent message is re-keyed
     * from its local id to the server id once the send succeeds.
     */
    private Map<Long, MessageVo> messageCache = new ConcurrentHashMap<>();
    private List<MessageVo> messageList = new CopyOnWriteArrayList<>();

    public ConversationImpl() {
    }

    public ConversationImpl(String cid, int type) {
        this.cid = cid;
        this.type = type;

        // For hidden chats and type-1 chats the mute flag comes from the stored Single entity's
        // pinned value. Other chats keep notify false until fromRecord or fromGroup fills it.
        if (AppContext.getApp().getChatDataManager().isChatHidden(cid) || type == 1) {
            Single single = AppContext.getApp().getChatDataManager().getChatEntity(cid);
            if (single != null && single.getPinned() != null) {
                notify = single.getPinned();
            }
        }
    }

    /**
     * Builds a conversation for a peer known only by id and name. type stays 0 until setType or
     * fromRecord sets it.
     */
    public ConversationImpl(String userId, String name) {
        this.cid = userId;
        this.name = name;
    }

    /**
     * Returns a cold Observable that reads one page from the local database on the io scheduler
     * and emits it once, sorted. A positive seqId reads the rows before that id; otherwise the
     * most recent loadCount rows are read. Each subscription replaces the cache with exactly this
     * page, decrypts encrypted rows and writes the decrypted copies back through the DAO.
     */
    @Override
    public Observable loadMessages(long seqId) {
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            List<MessageVo> messageVoList = new ArrayList<>();
            int loadCount = loadedCount;
            // Page size: below 20 unread it is the unread count plus 20, otherwise the unread
            // count itself. loadedCount 5 gives 25 rows, and 30 gives 30.
            if (loadedCount >= 20) {
                loadCount = loadedCount;
            } else {
                loadCount = loadedCount + 20;
            }
            // The cache is emptied first, so only this page stays in memory and later
            // postMessageEvent rebuilds show nothing older.
            messageCache.clear();
            if (type == 2) {
                if (seqId > 0) {
                    List<MessageVo> tempList = DbManager.getInstance().getGroupMessageDao().queryBefore(cid, seqId);
                    if (tempList != null)
                        messageVoList.addAll(tempList);
                } else {
                    List<MessageVo> tempList = DbManager.getInstance().getGroupMessageDao().queryRecent(cid, loadCount);
                    if (tempList != null)
                        messageVoList.addAll(tempList);
                }
            } else {
                if (seqId > 0) {
                    List<MessageVo> tempList = DbManager.getInstance().getSingleMessageDao().queryBefore(cid, seqId);
                    if (tempList != null)
                        messageVoList.addAll(tempList);
                } else {
                    List<MessageVo> tempList = DbManager.getInstance().getSingleMessageDao().queryRecent(cid, loadCount);
                    if (tempList != null)
                        messageVoList.addAll(tempList);
                }
            }

            if (messageVoList.size() > 0) {
                int size = messageVoList.size();
                List<MessageVo> decryptList = null;
                for (int i = 0; i < size; ++i) {
                    MessageVo vo = messageVoList.get(i);

                    //群解散消息只解散者可见
                    if (type == 2 && vo.getType() == MessageVo.TYPE_SYSTEM && vo.getStatus() == 68) {
                        //自己不是创建 就不可见此消息
                        try {
                            // Long.valueOf throws for a non-numeric cid and the error is
                            // swallowed, so the notice is kept. A null GroupVo also keeps it.
                            GroupVo groupVo = AppContext.getApp().getGroupManager().getGroup(Long.valueOf(cid));
                            if (groupVo != null) {
                                if (!groupVo.createId.equals(AccountManager.getInstance().getUserId())) {
                                    // remove(i--) with --size keeps the index on the element that
                                    // moved into slot i. With size 5 and a hidden notice at i = 2,
                                    // the loop next reads the former element 3 at index 2 and
                                    // stops after index 3.
                                    messageVoList.remove(i--);
                                    --size;
                                    continue;
                                }
                            }
                        } catch (Throwable e) {

                        }

                    }
                    // decryptMessage returns null for anything that is not an EncMessageVo or
                    // cannot be decrypted. In that case the row stays as stored and is cached
                    // under its own id.
                    MessageVo tempVo = decryptMessage(vo);
                    if (tempVo != null) {
                        if (decryptList == null)
                            decryptList = new ArrayList<>();

                        // The decrypted copy replaces the encrypted row both in the emitted list
                        // and in the cache, keyed by the stored row's id.
                        messageVoList.set(i, tempVo);
                        messageCache.put(vo.messageId, tempVo);
                        decryptList.add(tempVo);
                    } else {
                        messageCache.put(vo.messageId, vo);
                    }
                }
                // Decrypted rows are saved back in one batch, and only when at least one was
                // decrypted.
                if (decryptList != null)
                    saveMessages(decryptList);
                Collections.sort(messageVoList);
            }

            // Emits exactly once per subscription: an empty list when the database returned
            // nothing, never null.
            emitter.onNext(messageVoList);
            emitter.onComplete();
        }).subscribeOn(RxSchedulers.io());
    }

    /**
     * Runs on a background thread after the local page is shown. It fetches the newest server page
     * only when the network is up, seqId is 0, and either nothing was loaded locally or fewer than
     * 20 unread were pending. It merges that page into the cache, drops confirmed entries older
     * than the page, back-fills the gap from the database, and clears the unread state. It always
     * posts an isInit event, even when nothing was fetched.
     */
    @Override
    public void syncMessages(final List<MessageVo> oldList, final long seqId) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<MessageVo> messageVoList = new ArrayList<>();
                if (NetworkUtils.isNetworkAvailable(ContextHolder.getContext()) && (oldList.size() == 0 || ConversationImpl.this.loadedCount < 20)) {
                    if (seqId == 0) {
                        // Only single (1) and group (2) chats fetch from the server here; open
                        // accounts (3) keep the local rows alone.
                        switch (type) {
                            case 1:
                                loadOfflineMessages(messageVoList, 0);
                                break;
                            case 2:
                                loadGroupMessages(messageVoList, 0);
                                break;
                            default:
                                break;
                        }
                    }


                }

                if (messageVoList.size() > 0) {
                    // time ends as the earliest sendTime in the fetched page; sendTimes 900, 700
                    // and 800 give 700.
                    long time = messageVoList.get(0).sendTime;
                    for (MessageVo messageVo : messageVoList) {
                        if (messageVo.sendTime < time) {
                            time = messageVo.sendTime;
                        }
                        // Entries already cached, for example by loadMessages, are kept as they
                        // are; only new ones are decrypted and added.
                        if (!messageCache.containsKey(messageVo.getMessageId())) {
                            MessageVo decryptVo = decryptMessage(messageVo);
                            if (decryptVo != null)
                                messageCache.put(decryptVo.messageId, decryptVo);
                            else
                                messageCache.put(messageVo.messageId, messageVo);
                        }
                    }
                    // Old entries with status 0 (what a successful send sets) that predate the
                    // fetched page are dropped from the cache. In-flight (1) and failed (2)
                    // entries stay in view.
                    if (oldList.size() > 0) {
                        for (MessageVo vo : oldList) {
                            if (vo.sendTime < time && vo.status == 0)
                                messageCache.remove(vo.messageId);
                        }
                    }


                    // Fills the window between the fetched page and the old list from the
                    // database. With a fetched earliest time of 700 and the first old entry at
                    // 1000, queryBetween(cid, 700, 1000) adds any rows in that range not yet
                    // cached.
                    if (oldList.size() > 0 && time < oldList.get(0).sendTime) {
                        //需要补偿本地消息
                        List<MessageVo> localMsg;
                        if (type == 2) {
                            localMsg = DbManager.getInstance().getGroupMessageDao().queryBetween(cid, time, oldList.get(0).sendTime);
                        } else {
                            localMsg = DbManager.getInstance().getSingleMessageDao().queryBetween(cid, time, oldList.get(0).sendTime);
                        }
                        if (localMsg != null && localMsg.size() > 0) {
                            for (MessageVo messageVo : localMsg) {
                                if (!messageCache.containsKey(messageVo.messageId)) {
                                    messageCache.put(messageVo.messageId, messageVo);
                                }
                            }
                        }
                    }
                    MessageVo tempVo = messageVoList.get(0);
                    // The first fetched entry becomes the last message only when there is none yet
                    // or its id is higher. The conversation is then re-registered with the service
                    // so the list refreshes.
                    if (lastMessage == null || lastMessage.messageId < tempVo.messageId) {
                        setLastMessage(tempVo);
                        ConversationService conversationService = (ConversationService) AppContext.getApp().getChatDataManager();
                        conversationService.putConversation(ConversationImpl.this, new EventConversationChange(cid));
                    }
                }

                // Opening the conversation clears its unread count, its @ mark and its status
                // bits.
                if (loadedCount > 0) {
                    loadedCount = 0;
                }
                hasAtMe = false;
                statusFlags = 0;
                // The row is saved and announced only if the service still holds this
                // conversation, so one removed in the meantime is not written back.
                if (AppContext.getApp().getChatDataManager().getConversation(cid) != null) {
                    EventBus.getDefault().post(new EventConversationChange(cid));
                    DbManager.getInstance().getConversationDao().save(ConversationImpl.this);
                }
                EventReceiveMessage event = new EventReceiveMessage();
                event.isInit = true;
                postMessageEvent(event);
            }
        });
    }




    /**
     * Turns an org-encrypted message into the concrete message it wraps. The org key is found by
     * the envelope's org id and key id, and the content and optional extra data are URL-safe
     * Base64 decoded and decrypted with it. MessageVo.getMessageVo then builds the subclass for
     * the inner type. Returns null for non-encrypted messages, a missing key, a failed decryption,
     * an unknown inner type or any thrown error, so callers keep the original.
     */
    public static MessageVo decryptMessage(MessageVo vo) {
        if (vo instanceof EncMessageVo) {
            EncMessageVo encMessageVo = (EncMessageVo) vo;
            try {
                if (encMessageVo.encVo != null) {
                    long orgId = encMessageVo.encVo.getOrgId();
                    byte[] keyInfo = AccountManager.getInstance().getOrgKey(orgId, encMessageVo.encVo.getKey());
                    if (keyInfo != null) {
                        byte[] keyBytes = encMessageVo.encVo.getContent();
                        if (keyBytes != null) {
                            keyBytes = Encryptor.decrypt(Base64.decode(keyBytes, Base64.URL_SAFE), keyInfo);

                            if (keyBytes != null) {
                                MessageVo tempVo = MessageVo.getMessageVo(encMessageVo.encVo.getMsgType());
                                if (tempVo != null) {
                                    // setFromMessageVo copies the envelope onto the new instance
                                    // along with the decrypted text. new String uses the platform
                                    // default charset, which matches getBytes() in buildImMessage.
                                    tempVo.setFromMessageVo(vo, encMessageVo.encVo.getMsgType(), new String(keyBytes));
                                    keyBytes = encMessageVo.encVo.getExtraData();
                                    if (keyBytes != null) {

                                        keyBytes = Encryptor.decrypt(Base64.decode(keyBytes, Base64.URL_SAFE), keyInfo);

                                        // Extra data is optional: a null or empty result leaves it
                                        // unset, and the message is still returned.
                                        if (keyBytes != null && keyBytes.length > 0) {
                                            tempVo.handleExtra(new String(keyBytes));
                                        }
                                    }
                                    return tempVo;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable throwable) {
            }

        }

        return null;
    }

    /**
     * Blocking fetch of up to 20 single-chat messages from the cursor seqId (0 for the newest
     * page), used on background threads. Records are parsed into messages, revokes in the same
     * page are applied to them, and the result is merged through the single-message DAO before
     * being appended to list. No network, a non-zero code or an empty page leaves list unchanged.
     */
    private void loadOfflineMessages(List<MessageVo> list, long seqId) {
        if (NetworkUtils.isNetworkAvailable(ContextHolder.getContext())) {
            ArrayList<OfflineMsgRecord> recordList = new ArrayList<>();
            ResultHolder holder = new ResultHolder();
            List<MessageVo> map = new ArrayList<>();
            int code;
            // Conversation "10003" is read through OnlineSrvClient, whose call takes no
            // conversation id; every other id goes through OfflineMsgClient.
            if (cid.equals("10003")) {
                code = OnlineSrvClient.get().getSingleMsg(seqId, 20, recordList, holder);
            } else {
                code = OfflineMsgClient.get().getSingleMsg(cid, seqId, 20, false, recordList, holder);
            }
            if (code == 0) {
                if (recordList.size() > 0) {
                    ArrayList<AckMessage> ackSrvMessageList = new ArrayList<>();
                    Map<String, List<RevokeMessageVo>> revokeMap = new HashMap<>();
                    Map<Long, MessageVo> msgMap = new HashMap<>();
                    for (OfflineMsgRecord record : recordList) {
                        // parseOfflineMessage appends parsed messages to the list named map and
                        // fills ackSrvMessageList and revokeMap. Its non-null return is indexed by
                        // id in msgMap so applyRevokes can find the targets.
                        MessageVo tempMsg = MessageSyncManager.parseOfflineMessage(cid, record, map, ackSrvMessageList, revokeMap, null);
                        if (tempMsg != null)
                            msgMap.put(tempMsg.getMessageId(), tempMsg);
                    }

                    //处理下撤回消息
                    if (revokeMap.size() > 0) {
                        // revokeMap is keyed by conversation id, and only revokes aimed at this
                        // conversation are applied.
                        List<RevokeMessageVo> revokeMessageVoList = revokeMap.get(cid);
                        if (revokeMessageVoList != null && revokeMessageVoList.size() > 0) {
                            MessageSyncManager.applyRevokes(this, revokeMessageVoList, map, msgMap);
                        }

                    }

                    if (map.size() > 0) {
                        // fillMessages with false merges the page into the database and returns
                        // the rows to show; a null or empty result adds nothing.
                        List<MessageVo> tempList = DbManager.getInstance().getSingleMessageDao().fillMessages(map, false);
                        if (tempList != null && tempList.size() > 0)
                            list.addAll(tempList);
                    }
                }
            }
        }
    }

    /**
     * Asynchronous server history query for either chat kind, passing a fixed 1, rangeLen and a
     * page size of 20. Results are converted, merged through the DAO with fillMessages(…, true)
     * and delivered on the UI thread. The callback gets data only when handleGroupError accepts
     * the code, and it is handed to handleGroupError along with that code.
     */
    @Override
    public void loadHistory(long seqId, int rangeLen, DataCallback<List<MessageVo>> callback) {
        if (type == 2) {
            long groupId = Long.valueOf(cid);
            GroupChatClient.get().async_getMsgByType(groupId, seqId, 1, rangeLen, 20, new GetMsgByTypeCallback() {
                @Override
                protected void process(int code, ArrayList<GroupMsgInfo> msgInfoList, boolean hasMore) {
                    if (ErrorUtils.handleGroupError(code, callback)) {
                        List<MessageVo> messageVoList = new ArrayList<>();
                        if (msgInfoList != null) {
                            int size = msgInfoList.size();
                            for (int i = 0; i < size; ++i) {
                                GroupMsgInfo groupMsgInfo = msgInfoList.get(i);
                                // A record that fails to convert is skipped, so the rest of the
                                // page still arrives.
                                try {

                                    MessageSyncManager.convertGroupMessage(cid, groupMsgInfo, messageVoList, null,null);
                                } catch (Throwable throwable) {
                                }
                            }
                        }
                        if (messageVoList.size() > 0) {
                            List<MessageVo> tempList = DbManager.getInstance().getGroupMessageDao().fillMessages(messageVoList, true);

                            // The list is replaced by the DAO result; a null result leaves it
                            // empty, and the empty list is still delivered.
                            messageVoList.clear();
                            if (tempList != null && tempList.size() > 0) {
                                messageVoList.addAll(tempList);
                            }
                        }

                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDataReceived(messageVoList);
                            }
                        });
                    }
                }
            });
        } else {
            OfflineMsgClient.get().async_getSingleMsgByType(cid, seqId, 1, rangeLen, 20, new GetSingleMsgByTypeCallback() {
                @Override
                protected void process(int code, ArrayList<OfflineMsgRecord> list, boolean isDesc) {
                    // The single-chat branch checks its code with the same handleGroupError and
                    // does not read isDesc.
                    if (ErrorUtils.handleGroupError(code, callback)) {
                        List<MessageVo> messageVoList = new ArrayList<>();
                        if (list != null) {

                            for (OfflineMsgRecord record : list) {
                                MessageSyncManager.parseOfflineMessage(cid, record, messageVoList, null, null, null);
                            }
                        }
                        if (messageVoList.size() > 0) {
                            List<MessageVo> tempList = DbManager.getInstance().getSingleMessageDao().fillMessages(messageVoList, true);

                            messageVoList.clear();
                            if (tempList != null && tempList.size() > 0) {
                                messageVoList.addAll(tempList);
                            }
                        }

                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDataReceived(messageVoList);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Blocking fetch of up to 20 group messages through getMsgByDesc, from the cursor seqId and
     * with groupKind. On success, the converted page replaces the contents of list after revokes
     * are applied and missing org keys requested. No network, a non-zero code or an empty page
     * leaves list untouched.
     */
    private void loadGroupMessages(List<MessageVo> list, long seqId) {
        if (NetworkUtils.isNetworkAvailable(ContextHolder.getContext())) {
            ArrayList<GroupMsgInfo> groupMsgInfoList = new ArrayList<>();
            ResultHolder holder = new ResultHolder();
            // seqId 123456 has 6 digits, so it is dropped. The first shown message whose id has at
            // least 15 digits becomes the cursor instead; with none, seqId stays 0 and the newest
            // page is read.
            if (seqId != 0 && String.valueOf(seqId).length() < 15) {
                // ids shorter than 15 digits are not used as a server cursor
                seqId = 0;
                // The shown list is copied before it is scanned.
                List<MessageVo> tempList = new ArrayList<>();
                if (messageList.size() > 0) {
                    tempList.addAll(messageList);
                    for (MessageVo vo : tempList) {
                        if (String.valueOf(vo.messageId).length() >= 15) {
                            seqId = vo.messageId;
                            break;
                        }
                    }
                }

            }
            int code = GroupChatClient.get().getMsgByDesc(Long.valueOf(cid), seqId, 20, groupKind, groupMsgInfoList, holder);
            int size = groupMsgInfoList.size();
            if (code == 0 && size > 0) {
                List<MessageVo> messageVoList = new ArrayList<>();
                List<RevokeMessageVo> revokeList = new ArrayList<>();
                Map<Long, MessageVo> msgMap = new HashMap<>();
                // currOrgKey collects, per org id, the key ids that convertGroupMessage reports.
                // After the loop, the org key manager is asked for each non-empty set.
                Map<Long, List<Integer>> currOrgKey = new HashMap<>();
                for (int i = 0; i < size; ++i) {
                    GroupMsgInfo groupMsgInfo = groupMsgInfoList.get(i);
                    try {
                        MessageVo tempMsg = MessageSyncManager.convertGroupMessage(cid, groupMsgInfo, messageVoList, revokeList, currOrgKey);
                        if (tempMsg != null)
                            msgMap.put(tempMsg.messageId, tempMsg);
                    } catch (Throwable throwable) {
                    }
                }
                //处理下撤回消息
                if (revokeList.size() > 0) {
                    MessageSyncManager.applyRevokes(this, revokeList, messageVoList, msgMap);
                }
                if (currOrgKey.size() > 0) {
                    for (Map.Entry<Long, List<Integer>> entry : currOrgKey.entrySet()) {
                        if (entry.getValue() != null && entry.getValue().size() > 0) {
                            AppContext.getApp().getOrgKeyManager().getOrgKey(entry.getKey(), entry.getValue());
                        }
                    }
                }
                if (messageVoList.size() > 0) {
                    // list is cleared only when the DAO returns rows, so a null or empty result
                    // keeps the caller's contents.
                    List<MessageVo> tempList = DbManager.getInstance().getGroupMessageDao().fillMessages(messageVoList, false);

                    if (tempList != null && tempList.size() > 0) {
                        list.clear();
                        list.addAll(tempList);
                    }

                }
            }
        }
    }

    /**
     * Runs on a background thread. It loads the local rows after vo.sendTime and, when online, a
     * server page from vo.messageId; a null vo starts both from 0. The two are merged and
     * everything is cached. The last message is set only if there is none, and an isAdd event
     * carries the count. callback always receives null on the main thread, even when nothing was
     * found.
     */
    @Override
    public void loadMoreMessages(MessageVo vo, final DataCallback<Void> callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long curMsgId = 0;
                if (vo != null)
                    curMsgId = vo.sendTime;
                List<MessageVo> localMsgList = new ArrayList<>();
                if (type == 1) {
                    List<MessageVo> tempList = DbManager.getInstance().getSingleMessageDao().queryAfter(cid, curMsgId);
                    if (tempList != null)
                        localMsgList.addAll(tempList);
                } else {
                    List<MessageVo> tempList = DbManager.getInstance().getGroupMessageDao().queryAfter(cid, curMsgId);
                    if (tempList != null)
                        localMsgList.addAll(tempList);
                }

                List<MessageVo> messageVoList = new ArrayList<>();
                if (NetworkUtils.isNetworkAvailable(ContextHolder.getContext())) {
                    long msgId = 0;
                    if (vo != null)
                        msgId = vo.messageId;
                    switch (type) {
                        case 2:
                            loadGroupMessages(messageVoList, msgId);
                            break;
                        case 1:
                            loadOfflineMessages(messageVoList, msgId);
                            break;
                        default:
                            break;
                    }

                }
                if (messageVoList.size() > 0) {

                    Set<Long> idSet = new HashSet<>();
                    for (MessageVo messageVo : messageVoList)
                        idSet.add(messageVo.messageId);

                    // With server ids 5 and 6, the last at sendTime 600, and local rows at
                    // sendTime 500 (id 4) and 700 (id 7), only id 7 is appended; id 4 is not later
                    // than 600.
                    long lastSendTime = messageVoList.get(messageVoList.size() - 1).sendTime;
                    for (MessageVo localMsg : localMsgList) {
                        if (localMsg.sendTime > lastSendTime && !idSet.contains(localMsg.getMessageId())) {
                            messageVoList.add(localMsg);
                        }
                    }
                } else {
                    messageVoList.addAll(localMsgList);
                }

                if (messageVoList.size() > 0) {
                    MessageVo tempVo = messageVoList.get(0);
                    // tempVo ends as the entry with the highest messageId.
                    for (MessageVo messageVo : messageVoList) {
                        if (messageVo.messageId > tempVo.messageId)
                            tempVo = messageVo;
                        messageCache.put(messageVo.messageId, messageVo);
                    }
                    // Unlike syncMessages, this never replaces an existing last message.
                    if (lastMessage == null) {
                        setLastMessage(tempVo);
                        ConversationService conversationService = (ConversationService) AppContext.getApp().getChatDataManager();
                        conversationService.putConversation(ConversationImpl.this, new EventConversationChange(cid));
                    }

                    EventReceiveMessage event = new EventReceiveMessage();
                    event.isAdd = true;
                    event.addOldCounts = messageVoList.size();
                    postMessageEvent(event);
                }
                if (callback != null)
                    ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDataReceived(null);
                        }
                    });
            }
        });
    }


    /**
     * Raises the list marks for an incoming message. hasAtMe is set for an @-all or an @ naming my
     * id, status bit 4 for a reply to me, and bit 1 for a Bida message. Only messages from other
     * users count, and addStatusFlags leaves the bits alone for the chat currently open.
     */
    public void handleAtMessage(MessageVo messageVo) {
        if (messageVo instanceof TextMessageVo) {
            TextMessageVo textMessageVo = (TextMessageVo) messageVo;
            String myId = AccountManager.getInstance().getUserId();
            if (textMessageVo.textVo != null && !textMessageVo.sendId.equals(myId)) {
                if (textMessageVo.textVo.isAtAll()) {
                    setHasAtMe(true);
                } else {
                    List<String> list = textMessageVo.textVo.getAtList();
                    if (list != null && list.size() > 0) {
                        for (String atId : list) {
                            if (atId.equals(myId)) {
                                setHasAtMe(true);
                            }
                        }
                    }
                }
                if (textMessageVo.textVo.getReply() != null && textMessageVo.textVo.getReply().getUid().equals(myId)) {
                    addStatusFlags(4);
                }
            }
        }
        // The Bida mark applies to every message type, not only text.
        if (messageVo.isBida && !messageVo.sendId.equals(AccountManager.getInstance().getUserId())) {
            addStatusFlags(1);
        }
    }

    /**
     * Rebuilds messageList from messageCache on the UI thread on every call, so messageList is
     * only a snapshot of the cache. Messages are filtered by the group rule above, decrypted,
     * written back to the cache and database, and then sorted. The cache is a ConcurrentHashMap
     * because background threads write to it while this loop iterates it, and messageList a
     * copy-on-write list because a push's thread reads it (cacheIncoming) while this loop fills it.
     */
    public void postMessageEvent(final EventReceiveMessage event) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The list is rebuilt from scratch on every call, so removing an entry from the
                // cache is enough to hide it.
                messageList.clear();
                if (messageCache.size() > 0) {
                    List<MessageVo> decryptMessage = null;
                    for (MessageVo messageVo : messageCache.values()) {

                        //群解散消息只解散者可见
                        if (type == 2 && messageVo.getType() == MessageVo.TYPE_SYSTEM && messageVo.getStatus() == 68) {
                            //自己不是创建 就不可见此消息
                            try {
                                GroupVo groupVo = AppContext.getApp().getGroupManager().getGroup(Long.valueOf(cid));
                                if (groupVo != null) {
                                    // A hidden notice is skipped only in the list; it stays in the
                                    // cache.
                                    if (!groupVo.createId.equals(AccountManager.getInstance().getUserId()))
                                        continue;
                                }
                            } catch (Throwable e) {

                            }

                        }
                        MessageVo decrypt = decryptMessage(messageVo);

                        if (decrypt != null) {
                            if (decryptMessage == null)
                                decryptMessage = new ArrayList<>();
                            decryptMessage.add(decrypt);

                            messageList.add(decrypt);
                        } else {
                            messageList.add(messageVo);
                        }

                    }
                    // Decrypted copies replace the encrypted ones in the cache, so the next
                    // rebuild finds plain messages, and they are saved in one batch.
                    if (decryptMessage != null) {
                        for (MessageVo temp : decryptMessage)
                            messageCache.put(temp.getMessageId(), temp);
                        saveMessages(decryptMessage);
                    }
                    Collections.sort(messageList);
                }

                // event.list is messageList itself, not a copy, so it holds whatever the next
                // rebuild puts there.
                event.list = messageList;
                event.cid = cid;
                // When the stored last message is still encrypted and the final entry of the
                // sorted list has the same id in decrypted form, that entry becomes the last
                // message and is saved and announced. Assigning it directly bypasses
                // setLastMessage, so topTime is unchanged.
                if (messageList.size() > 0 && lastMessage != null && lastMessage.type == MessageVo.TYPE_ENC) {
                    MessageVo vo = messageList.get(messageList.size() - 1);
                    if (vo.type != MessageVo.TYPE_ENC && vo.messageId == lastMessage.messageId) {
                        lastMessage = vo;
                        DbManager.getInstance().getConversationDao().save(ConversationImpl.this);
                        EventBus.getDefault().post(new EventConversationChange(cid));
                    }
                }

                EventBus.getDefault().post(event);
            }
        });


    }

    /**
     * A message already in view is replaced and the view refreshed; one not in the cache is only
     * saved.
     */
    @Override
    public void updateMessage(MessageVo vo) {
        if (messageCache.containsKey(vo.getMessageId())) {
            messageCache.remove(vo.getMessageId());
            messageCache.put(vo.getMessageId(), vo);
            postMessageEvent(new EventReceiveMessage());
        }
        saveMessage(vo);
    }

    /**
     * Sends a text. A TextVo is created only when there is a reply or an @ list, and needBack is
     * true when either isBida or isShowNick is. The message is shown and saved with status 1
     * before the send starts, so it stays visible even if sending fails.
     */
    @Override
    public void sendTextMessage(String message, boolean isAtAll, List<AtMember> atMemberList, ReplyVo reply, boolean isShowNick, boolean isBida) {
        long msgId = nextLocalMessageId();
        TextMessageVo textMessageVo = new TextMessageVo();
        boolean needBack = isBida ? isBida : isShowNick;
        if (reply != null) {
            textMessageVo.textVo = new TextVo();
            textMessageVo.textVo.setReply(reply);
        }
        if (atMemberList != null) {
            if (textMessageVo.textVo == null) {
                textMessageVo.textVo = new TextVo();
            }
            List<String> atList = new ArrayList<>();
            List<String> atNameList = new ArrayList<>();
            for (AtMember atMember : atMemberList) {
                atList.add(atMember.uid);
                String name = atMember.name.trim();
                // "@Ann " trims to "@Ann" and is stored as "Ann". " @Ann" fails the untrimmed
                // startsWith check, so "@Ann" is kept. A name of just "@" is kept as is.
                atNameList.add(atMember.name.startsWith("@") && atMember.name.length() > 1 ? name.substring(1, name.length()) : name);
            }
            textMessageVo.textVo.setAtList(atList);
            textMessageVo.textVo.setAtNameList(atNameList);
            textMessageVo.textVo.setAtAll(isAtAll);
        }
        fillMessage(textMessageVo, msgId, message, MessageVo.TYPE_TXT, needBack, isBida);
        saveAndNotify(textMessageVo);

        sendMessageToServer(textMessageVo);
    }

    /**
     * A plain MessageVo whose content is the emotion string; it is never marked Bida.
     */
    @Override
    public void sendEmotionMessage(String message, boolean isShowNick) {
        long msgId = nextLocalMessageId();
        MessageVo textMessageVo = new MessageVo();
        fillMessage(textMessageVo, msgId, message, MessageVo.TYPE_SMILE, isShowNick, false);
        saveAndNotify(textMessageVo);

        sendMessageToServer(textMessageVo);
    }

    /**
     * No upload step: the given DiskVo is attached as is and the message is sent directly.
     */
    @Override
    public void sendDiskMessage(String message, DiskVo diskVo, boolean isShowNick) {
        long msgId = nextLocalMessageId();
        DiskMessageVo messageVo = new DiskMessageVo();
        fillMessage(messageVo, msgId, message, MessageVo.TYPE_NEW_DISK, isShowNick, false);
        messageVo.disk = diskVo;
        saveAndNotify(messageVo);
        sendMessageToServer(messageVo);
    }

    /**
     * Same flow as sendDiskMessage, with the MailVo attached after fillMessage.
     */
    @Override
    public void sendMailMessage(String message, MailVo mailVo, boolean isShowNick) {
        long msgId = nextLocalMessageId();
        MailMessageVo mMessageVo = new MailMessageVo();
        fillMessage(mMessageVo, msgId, message, MessageVo.TYPE_NEW_MAIL, isShowNick, false);
        mMessageVo.mMailVo = mailVo;
        saveAndNotify(mMessageVo);

        sendMessageToServer(mMessageVo);
    }

    /**
     * Adds two local-only entries that are never sent to the server. The first is a type-9 notice
     * holding a title; the second is a type-1 greeting shown as written by the peer, because
     * sendId is cid. The wording depends on whether the user table has a user with this cid, and
     * an empty message becomes the greeting text with the conversation name. cid must parse as a
     * long.
     */
    @Override
    public void sendMateGreeting(String message) {
        List<UserVo> userVoList = DbManager.getInstance().getUserDao().queryUsersByUid(Long.parseLong(cid));
        String titleText;
        String greetingText;
        if (userVoList != null && userVoList.size() > 0) {
            titleText = ContextHolder.getContext().getString(R.string.mate_message);
            greetingText = ContextHolder.getContext().getString(R.string.mate_hello, name);
        } else {
            titleText = ContextHolder.getContext().getString(R.string.unmate_message);
            greetingText = ContextHolder.getContext().getString(R.string.unmate_hello, name);
        }
        if (TextUtils.isEmpty(message))
            message = greetingText;

        List<MessageVo> tempList = new ArrayList<>();
        MessageVo messageVo = new MessageVo();
        long msgId = nextLocalMessageId();
        messageVo.cid = cid;
        messageVo.seqId = msgId;
        messageVo.messageId = msgId;
        messageVo.content = titleText;

        messageVo.type = 9;
        messageVo.sendTime = msgId;
        tempList.add(messageVo);
        messageCache.put(messageVo.getMessageId(), messageVo);

        messageVo = new MessageVo();
        // The first entry was cached before this call, so the second id differs even within one
        // clock tick: time T gives T, then T+1.
        msgId = nextLocalMessageId();
        messageVo.cid = cid;
        messageVo.seqId = msgId;
        messageVo.messageId = msgId;
        messageVo.content = message;
        messageVo.name = name;
        messageVo.sendId = cid;
        messageVo.type = 1;
        messageVo.sendTime = msgId;
        tempList.add(messageVo);
        messageCache.put(messageVo.getMessageId(), messageVo);

        // Only the greeting becomes the last message; both entries are saved in one batch.
        setLastMessage(messageVo);
        saveMessages(tempList);
        ConversationService conversationService = (ConversationService) AppContext.getApp().getChatDataManager();
        conversationService.putConversation(ConversationImpl.this, new EventConversationChange(cid));
        DbManager.getInstance().getConversationDao().save(ConversationImpl.this);
        postMessageEvent(new EventReceiveMessage());
    }

    /**
     * The vote payload is attached after fillMessage; the message is shown, saved and sent without
     * an upload.
     */
    @Override
    public void sendVoteMessage(String message, ImVoteVo voteVo, boolean isShowNick) {
        long msgId = nextLocalMessageId();
        VoteMessageVo tempVo = new VoteMessageVo();
        fillMessage(tempVo, msgId, message, MessageVo.TYPE_VOTE, isShowNick, false);
        tempVo.imVoteVo = voteVo;
        saveAndNotify(tempVo);
        sendMessageToServer(tempVo);
    }


    /**
     * Same flow for a contact card; the CardVo is attached after fillMessage.
     */
    @Override
    public void sendCardMessage(String message, CardVo cardVo, boolean isShowNick) {
        long msgId = nextLocalMessageId();
        CardMessageVo messageVo = new CardMessageVo();
        fillMessage(messageVo, msgId, message, MessageVo.TYPE_CARD, isShowNick, false);
        messageVo.cardVo = cardVo;
        saveAndNotify(messageVo);
        sendMessageToServer(messageVo);
    }

    /**
     * Same flow for a built-in emoticon; the SmileVo is attached after fillMessage.
     */
    @Override
    public void sendSmileMessage(String message, SmileVo smileVo, boolean isShowNick) {
        long msgId = nextLocalMessageId();
        SmileMessageVo messageVo = new SmileMessageVo();
        fillMessage(messageVo, msgId, message, MessageVo.TYPE_NEW_SMILE, isShowNick, false);
        messageVo.smileVo = smileVo;
        saveAndNotify(messageVo);
        sendMessageToServer(messageVo);
    }

    /**
     * Routes a forward. Local image paths are reloaded into PictureVo objects and sent as new
     * uploads, and local disk paths go to sendDiskMessages. An image or position without a URL yet
     * is uploaded first. Anything else is rebuilt from its payload and sent. needBack serves as
     * isShowNick on the upload paths, and isBida is read only on the last path.
     */
    @Override
    public void forwardMessage(ForwardMessageVo forwardVo, boolean needBack, boolean isBida) {
        if (forwardVo != null) {
            final String[] paths = forwardVo.getPaths();
            if (paths != null && paths.length > 0) {
                if (forwardVo.getType() == MessageVo.TYPE_IMAGE) {
                    AppUtils.loadPicturesWithType(paths, true, false, new DataCallback() {
                        @Override
                        public void onDataReceived(Object o) {
                            sendPictures((List<PictureVo>) o);

                        }

                        @Override
                        public void onException(int errorCode, String errorMsg) {

                        }

                        void sendPictures(List<PictureVo> vos) {
                            if (vos != null && vos.size() > 0) {
                                sendPictureMessages(vos, needBack);
                            }
                        }
                    });
                } else if (forwardVo.getType() == MessageVo.TYPE_DISK) {
                    sendDiskMessages(paths, needBack);
                }
            } else if (forwardVo.getType() == MessageVo.TYPE_IMAGE && forwardVo.getPicture() != null && TextUtils.isEmpty(forwardVo.getPicture().getUrl())) {
                sendPictureMessage(forwardVo.getPicture(), needBack);
            } else if (forwardVo.getType() == MessageVo.TYPE_POSITION && forwardVo.getPositionVo() != null && TextUtils.isEmpty(forwardVo.getPositionVo().getUrl())) {
                sendPositionMessage(forwardVo.getPositionVo(), needBack);
            } else {
                sendMessageToServer(buildForwardMessage(forwardVo, needBack, isBida));
            }
        }
    }

    /**
     * Builds every message first on the calling thread, each shown and saved with a local id. It
     * then sends them one at a time with sendMessageBlocking on a background thread, refreshes the
     * view once, and makes the last built message the conversation's last message. A thrown
     * exception ends the batch at that point.
     */
    @Override
    public void forwardMessages(List<ForwardMessageVo> list) {
        if (!CollectionUtils.isEmpty(list)) {
            List<MessageVo> messageVoList = new ArrayList<>();
            for (ForwardMessageVo vo : list) {
                messageVoList.add(buildForwardMessage(vo, false, vo.isBida()));
            }
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (MessageVo messageVo : messageVoList) {
                            sendMessageBlocking(messageVo);
                        }

                        ConversationImpl.this.postMessageEvent(new EventReceiveMessage());
                        setLastMessage(messageVoList.get(messageVoList.size() - 1));
                        DbManager.getInstance().getConversationDao().save(ConversationImpl.this);
                        EventBus.getDefault().post(new EventConversationChange(cid));
                    } catch (Exception e) {

                    }
                }
            });

        }
    }

    /**
     * Maps the forwarded type to its MessageVo subclass and copies the matching payload; unknown
     * types become a plain MessageVo carrying only the content. TYPE_TXT gets a TextMessageVo with
     * no TextVo, so @ lists and replies are not carried over. Each built message is shown and
     * saved before it is returned.
     */
    private MessageVo buildForwardMessage(ForwardMessageVo forwardVo, boolean needBack, boolean isBida) {
        long msgId = nextLocalMessageId();
        MessageVo messageVo = null;
        switch (forwardVo.getType()) {
            case MessageVo.TYPE_TXT:
                messageVo = new TextMessageVo();
                break;
            case MessageVo.TYPE_IMAGE:
                messageVo = new ImageMessageVo();
                ((ImageMessageVo)messageVo).picture = forwardVo.getPicture();
                break;
            case MessageVo.TYPE_VOICE:
                messageVo = new AudioMessageVo();
                ((AudioMessageVo)messageVo).audio = forwardVo.getAudio();
                break;
            case MessageVo.TYPE_DISK:
            case MessageVo.TYPE_NEW_DISK:
                messageVo = new DiskMessageVo();
                ((DiskMessageVo)messageVo).disk = forwardVo.getDisk();
                break;
            case MessageVo.TYPE_NEW_SMILE:
                messageVo = new SmileMessageVo();
                ((SmileMessageVo)messageVo).smileVo = forwardVo.getSmile();
                break;
            case MessageVo.TYPE_CARD:
                messageVo = new CardMessageVo();
                ((CardMessageVo)messageVo).cardVo = forwardVo.getCard();
                break;
            case MessageVo.TYPE_VEDIO:
                messageVo = new VedioMessageVo();
                ((VedioMessageVo)messageVo).vedioVo = forwardVo.getVedioVo();
                break;
            case MessageVo.TYPE_SCHEDULE:
            case MessageVo.TYPE_WORK:
                messageVo = new ScheduleMessageVo();
                ((ScheduleMessageVo)messageVo).scheduleVo = forwardVo.getScheduleVo();
                break;
            case MessageVo.TYPE_VOTE:
                messageVo = new VoteMessageVo();
                ((VoteMessageVo)messageVo).imVoteVo = forwardVo.getVote();
                break;
            case MessageVo.TYPE_TXT_IMAGE:
            case MessageVo.TYPE_LINK:
            case MessageVo.TYPE_MAIL:
                messageVo = new AssistantMessageVo();
                ((AssistantMessageVo)messageVo).assistantVo = forwardVo.getAssistant();
                break;
            case MessageVo.TYPE_NEW_MAIL:
                messageVo = new MailMessageVo();
                ((MailMessageVo)messageVo).mMailVo = forwardVo.getMailVo();
                break;
            case MessageVo.TYPE_LOG:
                messageVo = new LogMessageVo();
                ((LogMessageVo)messageVo).logVo = forwardVo.getLogVo();
                break;
            case MessageVo.TYPE_PEDOMETER_SHARE:
                messageVo = new StepMessageVo();
                ((StepMessageVo)messageVo).mStepVo = forwardVo.getStepVo();
                break;
            case MessageVo.TYPE_SIGN:
                messageVo = new AppMessageVo();
                ((AppMessageVo)messageVo).appMsgVo = forwardVo.getAppMsgVo();
                break;
            case MessageVo.TYPE_MULTI_IMAGETXT:
                messageVo = new MultiImageTxtMessage();
                ((MultiImageTxtMessage)messageVo).imageTxtVo = forwardVo.getMultiImageTxtVo();
                break;
            case MessageVo.TYPE_OPEN_ACCOUNT:
                messageVo = new OpenMessageVo();
                ((OpenMessageVo)messageVo).openVo = forwardVo.getOpenVo();
                break;
            case MessageVo.TYPE_MULTI_MSG:
                messageVo = new MultiMessageVo();
                ((MultiMessageVo)messageVo).list = MultiMessageVo.getList(forwardVo.getMultijson());
                break;

            case MessageVo.TYPE_TRAIL:
                messageVo = new TrailMessageVo();
                ((TrailMessageVo)messageVo).mImTrailVo = forwardVo.getTrailVo();
                break;
            case MessageVo.TYPE_CUSTOM_SMILE:
                messageVo = new CustomSmileMessageVo();
                ((CustomSmileMessageVo)messageVo).customSmileVo = forwardVo.getCustomSmileVo();
                break;
            case MessageVo.TYPE_POSITION:
                messageVo = new PositionMessageVo();
                ((PositionMessageVo)messageVo).positionVo = forwardVo.getPositionVo();
                break;
            default:
                messageVo = new MessageVo();
                break;
        }
        // A forwarded TYPE_MAIL goes out as TYPE_LINK with needBack forced true. Every other type
        // keeps its type, and needBack is used unless isBida turns it on.
        if (forwardVo.getType() == MessageVo.TYPE_MAIL) {
            fillMessage(messageVo, msgId, forwardVo.getContent(), MessageVo.TYPE_LINK, true, isBida);
        } else {
            fillMessage(messageVo, msgId, forwardVo.getContent(), forwardVo.getType(), isBida ? true : needBack, isBida);
        }
        saveAndNotify(messageVo);
        return messageVo;
    }

    /**
     * Resends a message that may not have finished its upload. Image and voice messages with empty
     * content (content holds the URL once uploaded) are uploaded again, and disk messages with
     * neither downloadUrl nor fileId are uploaded. Videos upload whichever of picture and video is
     * still missing. Everything else goes straight to sendMessageToServer.
     */
    @Override
    public void uploadAndSend(MessageVo messageVo) {
        switch (messageVo.type) {
            case MessageVo.TYPE_IMAGE:
                if (TextUtils.isEmpty(messageVo.content)) {
                    uploadImage((ImageMessageVo) messageVo);
                    return;
                }
                break;
            case MessageVo.TYPE_VOICE:
                if (TextUtils.isEmpty(messageVo.content)) {
                    uploadAudio((AudioMessageVo) messageVo);
                    return;
                }
                break;
            case MessageVo.TYPE_DISK:
                if (messageVo instanceof DiskMessageVo) {
                    if (((DiskMessageVo) messageVo).disk != null && TextUtils.isEmpty(((DiskMessageVo) messageVo).disk.getDownloadUrl()) && TextUtils.isEmpty(((DiskMessageVo) messageVo).disk.getFileId())) {
                        uploadDisk((DiskMessageVo) messageVo);
                        return;
                    }
                }
                break;
            case MessageVo.TYPE_VEDIO:
                if (messageVo instanceof VedioMessageVo) {
                    if (((VedioMessageVo) messageVo).vedioVo != null) {

                        final VedioVo vedioVo = ((VedioMessageVo) messageVo).vedioVo;
                        // Missing picture URL: the picture is uploaded, then the video, then the
                        // message is saved and sent. A failure at either step marks it failed.
                        if (TextUtils.isEmpty(((VedioMessageVo) messageVo).vedioVo.getPictureUrl())) {
                            uploadFile(vedioVo.getPicturePath(), new DataCallback<String>() {
                                @Override
                                public void onDataReceived(String url) {
                                    vedioVo.setPictureUrl(url);
                                    uploadFile(vedioVo.getVedioPath(), new DataCallback<String>() {
                                        @Override
                                        public void onDataReceived(String vedioUrl) {
                                            vedioVo.setVedioUrl(vedioUrl);

                                            saveMessage(messageVo);
                                            sendMessageToServer(messageVo);
                                        }

                                        @Override
                                        public void onException(int errorCode, String errorMsg) {
                                            markSendFailed((VedioMessageVo) messageVo);
                                        }
                                    });
                                }

                                @Override
                                public void onException(int errorCode, String errorMsg) {
                                    markSendFailed((VedioMessageVo) messageVo);
                                }
                            });
                            return;
                        } else if (TextUtils.isEmpty(((VedioMessageVo) messageVo).vedioVo.getVedioUrl())) {
                            // The picture already has a URL, so only the video is uploaded before
                            // saving and sending.
                            uploadFile(vedioVo.getVedioPath(), new DataCallback<String>() {
                                @Override
                                public void onDataReceived(String vedioUrl) {
                                    vedioVo.setVedioUrl(vedioUrl);

                                    saveMessage(messageVo);
                                    sendMessageToServer(messageVo);
                                }

                                @Override
                                public void onException(int errorCode, String errorMsg) {
                                    markSendFailed((VedioMessageVo) messageVo);
                                }
                            });
                            return;
                        }

                    }
                }

                break;
        }
        sendMessageToServer(messageVo);
    }



    /**
     * Packs the message and sends it asynchronously; the result arrives in handleSendResult.
     * Messages of type 0 are skipped. For encrypted groups the message becomes an encrypted
     * envelope with send type 21. When encryptForOrg returns null because no org key is available,
     * the plain ImMessage with send type 1 is sent instead. Types 1 and 3 use the single client,
     * and 2 the group client.
     */
    private void sendMessageToServer(MessageVo tempVo) {
        if (tempVo.type != 0) {
            byte[] packData = null;
            int sendType = 21;
            if (isGroupEncrypted()) {
                GroupVo groupVo = AppContext.getApp().getGroupManager().getGroup(Long.valueOf(cid));
                packData = encryptForOrg(tempVo, groupVo.orgId);
            } else {
                sendType = 1;
            }

            if (packData == null) {
                ImMessage message = buildImMessage(tempVo, null);
                packData = PackBuffer.pack(message);
                sendType = 1;
            }

            if (packData != null) {
                if (type == 1 ||  type == 3) {
                    sendSingleMessage(cid, packData, sendType, tempVo, tempVo.isNeedBack, tempVo.isBida);
                } else if (type == 2) {
                    sendGroupMessage(cid, packData, sendType, tempVo,tempVo.isNeedBack,tempVo.isBida);
                }
            }
        }
    }


    /**
     * True only for a type-2 conversation whose GroupVo has type 2 and an orgId above 0, and whose
     * org has message encryption turned on in the account.
     */
    @Override
    public boolean isGroupEncrypted() {
        if (type == 2) {
            GroupVo groupVo = AppContext.getApp().getGroupManager().getGroup(Long.valueOf(cid));
            if (groupVo != null && groupVo.type == 2 && groupVo.orgId > 0
                    && AccountManager.getInstance().isMsgEncryptOpen(groupVo.orgId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wraps the message in an EncMessage. The inner ImMessage is encrypted with the org's first
     * key, decoded from URL-safe Base64. The envelope records the key id and org id that
     * decryptMessage later uses to find the same key. Returns null when the org has no key or an
     * empty one.
     */
    private byte[] encryptForOrg(MessageVo tempVo, long orgId) {
        EncMessage encMessage = new EncMessage();
        encMessage.setMsgType(21);
        OrgKeyVo orgKeyVo = AccountManager.getInstance().getFirstOrgKey(orgId);
        byte[] result = null;
        if (orgKeyVo != null && !TextUtils.isEmpty(orgKeyVo.getKey())) {
            ImMessage imMessage = buildImMessage(tempVo, Base64.decode(orgKeyVo.getKey(), Base64.URL_SAFE));
            encMessage.setContent(PackBuffer.pack(imMessage));
            encMessage.setKeyId(orgKeyVo.getId());
            encMessage.setOrgId(orgId);
            result = PackBuffer.pack(encMessage);
        }
        return result;
    }


    /**
     * Here the parameter type is the send type (1 or 21); it shadows the conversation's type
     * field.
     */
    private void sendSingleMessage(String cid, byte[] packData, int type, final MessageVo message, boolean isNeedBack, boolean isBida) {
        SingleChatClient.get().async_sendMsg(cid, type, packData, isNeedBack,isBida, new SendMsgCallback() {
            @Override
            protected void process( final int code, final long msgId, final long sendTime) {
                handleSendResult(message, code, msgId, sendTime);
            }
        });
    }

    private void sendGroupMessage(String cid, byte[] packData, int type, final MessageVo message, boolean isNeedBack, boolean isBida) {
        GroupChatClient.get().async_sendMsg(Long.valueOf(cid), type, packData, isNeedBack,isBida,new com.belrebex.protocol.groupchat.SendMsgCallback() {
            @Override
            protected void process( final int code, final long msgId, final long sendTime) {
                handleSendResult(message, code, msgId, sendTime);
            }
        });

    }

    /**
     * Shows a new outgoing message before any network call. It updates, in order, the cache, the
     * view, the message row, the last message, the list entry and the conversation row.
     */
    private void saveAndNotify(MessageVo messageVo) {
        messageCache.put(messageVo.getMessageId(), messageVo);
        postMessageEvent(new EventReceiveMessage());
        saveMessage(messageVo);

        setLastMessage(messageVo);
        ConversationService conversationService = (ConversationService) AppContext.getApp().getChatDataManager();
        conversationService.putConversation(ConversationImpl.this, new EventConversationChange(cid));
        DbManager.getInstance().getConversationDao().save(ConversationImpl.this);
    }

    /**
     * Builds the wire message. A null content is set to "" on tempVo itself. With a key, content
     * and extra data are encrypted and URL-safe Base64 encoded, the inverse of decryptMessage;
     * without one they are raw bytes. An empty sender name falls back to the account name, and
     * empty extra data is left out.
     */
    private ImMessage buildImMessage(MessageVo tempVo, byte[] key) {
        ImMessage message = new ImMessage();
        message.setSeqId(tempVo.seqId);
        if (tempVo.content == null)
            tempVo.content = "";
        if (key == null) {
            message.setMessage(tempVo.content.getBytes());
        } else {
            message.setMessage(Base64.encode(Encryptor.encrypt(tempVo.content.getBytes(), key), Base64.URL_SAFE));
        }
        message.setType(tempVo.type);
        if (TextUtils.isEmpty(tempVo.getName())) {
            message.setUserName(AccountManager.getInstance().getUserName());
        } else {
            message.setUserName(tempVo.getName());
        }

        String extra = tempVo.getExtraData(true);
        if (!TextUtils.isEmpty(extra)) {
            if (key == null)
                message.setExtdata(extra.getBytes());
            else
                message.setExtdata(Base64.encode(Encryptor.encrypt(extra.getBytes(), key), Base64.URL_SAFE));
        }
        return message;
    }


    /**
     * Fills the common fields of a new outgoing message. In org groups the sender name is the
     * member's name in that org or department; otherwise it is the account name. msgId serves as
     * seqId, messageId and sendTime, and status starts at 1. With isNeedBack the unread counter
     * starts at 1 for single chats or memberCount - 1 for groups (10 members give 9). this.type is
     * the chat kind, while type is the message type.
     */
    public void fillMessage(MessageVo messageVo, long msgId, String content, int type, boolean isNeedBack, boolean isBida) {
        String name = "";
        try {
            if (this.type == 2) {
                GroupVo groupVo = AppContext.getApp().getGroupManager().getGroup(Long.valueOf(cid));
                if (groupVo != null && groupVo.type == 2 && groupVo.orgId > 0) {
                    if (groupVo.departmentId == 0) {
                        name = UserSession.getInstance().getNameOfOrg(groupVo.orgId);
                    } else {
                        DepartmentUser tempVo = DbManager.getInstance().getUserDao().getUserByDepartment(groupVo.orgId, groupVo.departmentId, Long.valueOf(AccountManager.getInstance().getUserId()));
                        if (tempVo != null)
                            name = tempVo.getDisplayName();
                    }
                }
            }
        } catch (Throwable e) {

        }
        // Any lookup error or empty name ends here with the account name.
        if (TextUtils.isEmpty(name))
            name = AccountManager.getInstance().getUserName();
        messageVo.seqId = msgId;
        messageVo.messageId = msgId;
        messageVo.content = content;
        messageVo.name = name;
        messageVo.sendId = AccountManager.getInstance().getUserId();
        messageVo.type = type;
        messageVo.status = 1;
        messageVo.sendTime = msgId;
        messageVo.cid = cid;
        messageVo.isNeedBack = isNeedBack;
        messageVo.isBida = isBida;
        if (isNeedBack) {
            if (this.type == 1) {
                messageVo.unreadCount = 1;
            } else {
                GroupVo groupVo = AppContext.getApp().getGroupManager().getGroup(Long.valueOf(cid));
                if (groupVo != null) {
                    messageVo.unreadCount = groupVo.memberCount - 1;
                }
            }
        }
    }

    /**
     * Applies a send result on the main thread. On success the local id and time are replaced by
     * the server's, status becomes 0, and the cache entry and database row are re-keyed. On
     * failure status becomes 2, an event carries the error code, and the row is saved. Either way
     * the last message and the conversation row are refreshed.
     */
    private void handleSendResult(final MessageVo message, final int code, final long msgId, final long sendTime) {
        ComponentManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The local id is captured before it is overwritten, because replaceMessage needs
                // it to find the old cache entry and row.
                long tempMsgId = message.messageId;
                if (ErrorUtils.handleGroupError(code, null)) {
                    message.messageId = msgId;
                    message.sendTime = sendTime;
                    message.status = 0;
                    replaceMessage(tempMsgId, message);
                } else {
                    EventReceiveMessage event = new EventReceiveMessage(cid);
                    message.status = 2;
                    event.errorCode = code;
                    EventBus.getDefault().post(event);
                    saveMessage(message);
                }
                setLastMessage(message);
                DbManager.getInstance().getConversationDao().save(ConversationImpl.this);
                EventBus.getDefault().post(new EventConversationChange(cid));
            }
        });
    }


    /**
     * Saves status 2 and refreshes both the chat view and the conversation list; every upload
     * failure path ends here.
     */
    private void markSendFailed(MessageVo vo) {
        vo.status = 2;
        saveMessage(vo);
        postMessageEvent(new EventReceiveMessage());
        EventBus.getDefault().post(new EventConversationChange(cid));
    }


    /**
     * Deletes one message. If it was the last message, the second-to-last shown entry takes its
     * place; with one or no entry shown, the second of the two most recent database rows does,
     * because the row itself is deleted only afterwards. For example, rows with ids 8 and 7 give
     * 7. The replacement is assigned directly, so topTime keeps its value. Types other than 1, 2
     * and 3 delete nothing from the database.
     */
    @Override
    public void deleteMessage(long mid) {
        if (getLastMessage() != null && getLastMessage().messageId == mid) {

            if (messageList.size() > 1)
                lastMessage = messageList.get(messageList.size() - 2);
            else {
                List<MessageVo> tempList;
                if (type != 1 && type != 3) {
                    tempList = DbManager.getInstance().getGroupMessageDao().queryRecent(cid, 2);
                } else {
                    tempList = DbManager.getInstance().getSingleMessageDao().queryRecent(cid, 2);
                }
                if (tempList != null && tempList.size() > 1) {
                    lastMessage = tempList.get(1);
                } else {
                    lastMessage = null;
                }
            }
            DbManager.getInstance().getConversationDao().save(ConversationImpl.this);
            EventBus.getDefault().post(new EventConversationChange(cid));
        }

        messageCache.remove(mid);
        EventReceiveMessage event = new EventReceiveMessage();
        event.isFlat = true;
        event.deleteMid = mid;
        event.cid = cid;
        postMessageEvent(event);
        switch (type) {
            case 3:
            case 1:
                DbManager.getInstance().getSingleMessageDao().delete(mid);
                break;
            case 2:
                DbManager.getInstance().getGroupMessageDao().delete(mid);
                break;
        }
    }

    /**
     * Deletes several messages, collecting ids from the end of the given list. The replacement
     * last message is the newest entry of messageList not in the delete list, found with
     * List.contains and so with MessageVo.equals. messageList still holds the snapshot from before
     * the delete here, because the rebuild comes later.
     */
    @Override
    public void deleteMessages(List<MessageVo> deleteMessageList) {
        List<Long> mids = new ArrayList<>();
        boolean isContainLastMsg = false;
        for (int i = deleteMessageList.size() - 1; i >= 0; i--) {
            MessageVo temp = deleteMessageList.get(i);
            mids.add(temp.messageId);
            if (getLastMessage() != null && getLastMessage().messageId == temp.messageId)
                isContainLastMsg = true;
            messageCache.remove(temp.messageId);
        }
        if (isContainLastMsg) {
            boolean hasReplace = false;
            for (int i = messageList.size() - 1; i >= 0; i--) {
                MessageVo vo = messageList.get(i);
                if (!deleteMessageList.contains(vo)) {
                    hasReplace = true;
                    lastMessage = vo;
                    break;
                }
            }
            if (!hasReplace)
                lastMessage = null;

            DbManager.getInstance().getConversationDao().save(ConversationImpl.this);
            EventBus.getDefault().post(new EventConversationChange(cid));
        }

        EventReceiveMessage event = new EventReceiveMessage();
        event.isFlat = true;
        postMessageEvent(event);
        switch (type) {
            case 3:
            case 1:
                DbManager.getInstance().getSingleMessageDao().deleteAll(mids);
                break;
            case 2:
                DbManager.getInstance().getGroupMessageDao().deleteAll(mids);
                break;
        }
    }


    /**
     * Reads the cache only; getMessageById also falls back to the database.
     */
    public MessageVo getCachedMessage(long id) {
        return messageCache.get(id);
    }

    /**
     * content stays empty until uploadImage stores the URL, and uploadAndSend reads that empty
     * content as an unfinished upload.
     */
    @Override
    public void sendPictureMessage(PictureVo vo, boolean isShowNick) {
        ImageMessageVo messageVo = new ImageMessageVo();
        long msgId = nextLocalMessageId();
        fillMessage(messageVo, msgId, "", MessageVo.TYPE_IMAGE, isShowNick, false);
        messageVo.picture = vo;
        saveAndNotify(messageVo);
        uploadImage(messageVo);

    }

    /**
     * The thumbnail and then the video are uploaded one after the other. The message is sent only
     * after both URLs are set, and either failure marks it failed.
     */
    @Override
    public void sendVideoMessage(VedioVo vedioVo, boolean isShowNick) {
        VedioMessageVo messageVo = new VedioMessageVo();
        long msgId = nextLocalMessageId();
        fillMessage(messageVo, msgId, "", MessageVo.TYPE_VEDIO, isShowNick, false);
        messageVo.vedioVo = vedioVo;
        saveAndNotify(messageVo);
        uploadFile(vedioVo.getPicturePath(), new DataCallback<String>() {
            @Override
            public void onDataReceived(String url) {
                vedioVo.setPictureUrl(url);
                uploadFile(vedioVo.getVedioPath(), new DataCallback<String>() {
                    @Override
                    public void onDataReceived(String vedioUrl) {
                        vedioVo.setVedioUrl(vedioUrl);

                        saveMessage(messageVo);
                        sendMessageToServer(messageVo);
                    }

                    @Override
                    public void onException(int errorCode, String errorMsg) {
                        markSendFailed(messageVo);
                    }
                });
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                markSendFailed(messageVo);
            }
        });
    }

    /**
     * Adapts the upload manager's untyped callback to a String one. It always passes false as the
     * second upload argument, while image uploads pass isOrigin.
     */
    private void uploadFile(String picUrl, final DataCallback<String> callback) {
        AppContext.getApp().getUploadManager().upload(picUrl, false, new DataCallback() {
            @Override
            public void onDataReceived(Object o) {
                callback.onDataReceived((String) o);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                callback.onException(errorCode, errorMsg);
            }
        });
    }


    /**
     * Synchronous version of sendMessageToServer for background threads, applying the result
     * inline. Success re-keys the cache entry and database row to the server id with status 0;
     * failure sets status 2 and saves. It posts no event, so callers refresh once after the batch.
     * Unlike sendMessageToServer it does not skip type 0.
     */
    private void sendMessageBlocking(MessageVo vo) {
        byte[] packData = null;
        int sendType = 1;
        if (isGroupEncrypted()) {
            GroupVo groupVo = AppContext.getApp().getGroupManager().getGroup(Long.valueOf(cid));
            packData = encryptForOrg(vo, groupVo.orgId);
            sendType = 21;
        }
        if (packData == null) {
            ImMessage message = buildImMessage(vo, null);
            packData = PackBuffer.pack(message);
            sendType = 1;
        }
        if (packData != null) {
            // code stays -1 when the chat kind is neither single nor group.
            int code = -1;
            IdHolder newMsgId = new IdHolder();
            IdHolder newSendTime = new IdHolder();
            if (type == 1 ||  type == 3) {
                code = SingleChatClient.get().sendMsg(cid, sendType, packData, vo.isNeedBack,vo.isBida, newMsgId, newSendTime);
            } else if (type == 2) {
                code = GroupChatClient.get().sendMsg(Long.valueOf(cid), sendType, packData, vo.isNeedBack, vo.isBida,newMsgId, newSendTime);
            }
            long tempMsgId = vo.messageId;
            if (ErrorUtils.handleGroupError(code, null)) {
                vo.messageId = newMsgId.getValue();
                vo.sendTime = newSendTime.getValue();
                vo.status = 0;
                messageCache.remove(tempMsgId);
                messageCache.put(vo.messageId, vo);
                if (type == 2) {
                    DbManager.getInstance().getGroupMessageDao().update(tempMsgId, vo);
                } else {
                    DbManager.getInstance().getSingleMessageDao().update(tempMsgId, vo);
                }
            } else {
                vo.status = 2;
                saveMessage(vo);
            }
        }
    }

    /**
     * Shows and saves all pictures at once, then uploads them in parallel. A background task waits
     * on the latch until every upload has reported, then sends, in the given order, only those
     * that got a URL. With three pictures where the second upload fails, the latch reaches 0 after
     * three callbacks, two are sent, and the second stays failed.
     */
    @Override
    public void sendPictureMessages(List<PictureVo> picUrlList, boolean isShowNick) {
        int len = picUrlList.size();
        final ImageMessageVo[] messageVoList = new ImageMessageVo[len];
        List<MessageVo> tempList = new ArrayList<>();
        for (int i = 0; i < len; ++i) {
            ImageMessageVo messageVo = new ImageMessageVo();
            long msgId = nextLocalMessageId();
            fillMessage(messageVo, msgId, "", MessageVo.TYPE_IMAGE, isShowNick, false);
            messageVo.picture = picUrlList.get(i);
            messageVoList[i] = messageVo;
            messageCache.put(messageVo.getMessageId(), messageVo);
            // Each new picture becomes the last message in turn; a later or equal sendTime is
            // accepted, so the final one stays.
            setLastMessage(messageVo);
            tempList.add(messageVo);
        }
        postMessageEvent(new EventReceiveMessage());
        ConversationService conversationService = (ConversationService) AppContext.getApp().getChatDataManager();
        conversationService.putConversation(ConversationImpl.this, new EventConversationChange(cid));
        saveMessages(tempList);
        DbManager.getInstance().getConversationDao().save(ConversationImpl.this);

        // One count per upload. Every callback, success or failure, counts down exactly once;
        // otherwise the waiting task would block for good.
        final CountDownLatch latch = new CountDownLatch(len);
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    latch.await();
                    for (ImageMessageVo vo : messageVoList) {
                        if (!TextUtils.isEmpty(vo.content)) {
                            sendMessageBlocking(vo);
                        }
                    }

                    ConversationImpl.this.postMessageEvent(new EventReceiveMessage());
                    // The final picture becomes the last message even if its own upload failed.
                    setLastMessage(messageVoList[messageVoList.length - 1]);
                    DbManager.getInstance().getConversationDao().save(ConversationImpl.this);
                    EventBus.getDefault().post(new EventConversationChange(cid));
                } catch (InterruptedException e) {

                }
            }
        });

        for (final ImageMessageVo vo : messageVoList) {
            String path = vo.picture.getPath();
            if (vo.picture.isOrigin()) {
                path = vo.picture.getOriginPath();
            }

            AppContext.getApp().getUploadManager().upload(path, vo.picture.isOrigin(), new DataCallback() {
                @Override
                public void onDataReceived(Object o) {
                    String url = (String) o;
                    vo.content = url;
                    vo.picture.setUrl(url);
                    saveMessage(vo);
                    latch.countDown();
                }

                @Override
                public void onException(int errorCode, String errorMsg) {
                    markSendFailed(vo);
                    latch.countDown();
                }
            });
        }
    }

    /**
     * Sends local files. Empty or missing paths are skipped, and the shown name is the part after
     * the last separator. "/sdcard/doc/a.pdf" gives "a.pdf", while "a.pdf" and "/a.pdf" (separator
     * at index 0) stay whole. The latch counts only existing files, and only files that got a
     * downloadUrl are sent after all uploads report.
     */
    @Override
    public void sendDiskMessages(String[] paths, boolean isShowNick) {
        final List<DiskMessageVo> messageVoList = new ArrayList<>();
        List<MessageVo> tempList = new ArrayList<>();
        for (int i = 0; i < paths.length; ++i) {
            if (!TextUtils.isEmpty(paths[i])) {
                File file = new File(paths[i]);
                if (file.exists()) {
                    DiskMessageVo messageVo = new DiskMessageVo();
                    String contents = paths[i];
                    int index = paths[i].lastIndexOf(File.separator);
                    if (index > 0) {
                        contents = paths[i].substring(index + 1, paths[i].length());
                    }

                    long msgId = nextLocalMessageId();
                    fillMessage(messageVo, msgId, contents, MessageVo.TYPE_DISK, isShowNick, false);
                    DiskVo diskVo = new DiskVo();
                    diskVo.setFilePath(paths[i]);
                    diskVo.setFileSize(file.length());
                    diskVo.setFileName(messageVo.content);
                    messageVo.disk = diskVo;

                    messageVoList.add(messageVo);
                    messageCache.put(messageVo.getMessageId(), messageVo);
                    setLastMessage(messageVo);
                    tempList.add(messageVo);
                }
            }
        }
        postMessageEvent(new EventReceiveMessage());
        ConversationService conversationService = (ConversationService) AppContext.getApp().getChatDataManager();
        conversationService.putConversation(ConversationImpl.this, new EventConversationChange(cid));
        saveMessages(tempList);
        DbManager.getInstance().getConversationDao().save(ConversationImpl.this);

        final CountDownLatch latch = new CountDownLatch(messageVoList.size());
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    latch.await();
                    for (DiskMessageVo vo : messageVoList) {
                        if (!TextUtils.isEmpty(vo.disk.getDownloadUrl())) {
                            sendMessageBlocking(vo);
                        }
                    }

                    ConversationImpl.this.postMessageEvent(new EventReceiveMessage());
                    // none of the paths may exist on disk
                    if (messageVoList.size() > 0)
                        setLastMessage(messageVoList.get(messageVoList.size() - 1));
                    DbManager.getInstance().getConversationDao().save(ConversationImpl.this);
                    EventBus.getDefault().post(new EventConversationChange(cid));
                } catch (InterruptedException e) {

                }
            }
        });

        for (final DiskMessageVo vo : messageVoList) {

            String path = vo.disk.getFilePath();

            AppContext.getApp().getUploadManager().upload(path, false, new DataCallback() {


                @Override
                public void onDataReceived(Object o) {
                    String url = (String) o;
                    vo.disk.setDownloadUrl(url);
                    saveMessage(vo);
                    latch.countDown();
                }

                @Override
                public void onException(int errorCode, String errorMsg) {
                    markSendFailed(vo);
                    latch.countDown();
                }
            });
        }
    }

    /**
     * Uploads the file at filePath, stores the URL as downloadUrl, saves, then sends; a failure
     * marks the message failed.
     */
    private void uploadDisk(final DiskMessageVo messageVo) {
        AppContext.getApp().getUploadManager().upload(messageVo.disk.getFilePath(), false, new DataCallback() {
            @Override
            public void onDataReceived(Object o) {
                String url = (String) o;
                messageVo.disk.setDownloadUrl(url);
                saveMessage(messageVo);
                sendMessageToServer(messageVo);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                markSendFailed(messageVo);
            }
        });
    }

    /**
     * For an image already hosted at url there is no upload: the url becomes both content and
     * picture URL. A url ending in "gif", such as ".../a.gif", is flagged as a GIF.
     */
    @Override
    public void sendUrlPictureMessage(String url, int width, int height, boolean isShowNick) {
        ImageMessageVo messageVo = new ImageMessageVo();
        final long msgId = nextLocalMessageId();
        fillMessage(messageVo, msgId, "", MessageVo.TYPE_IMAGE, isShowNick, false);

        PictureVo pictureVo = new PictureVo();
        pictureVo.setHeight(height);
        pictureVo.setUrl(url);
        pictureVo.setWidth(width);
        if (url.endsWith("gif")) {
            pictureVo.setIsGif(true);
        }
        messageVo.picture = pictureVo;
        messageVo.content = url;
        saveAndNotify(messageVo);
        sendMessageToServer(messageVo);
    }

    // local id taken from the current time, made unique within the cache
    private long nextLocalMessageId() {
        // If native time T and T+1 are already cached, T+2 is returned. Only this conversation's
        // cache is checked.
        long msgId = AccountManager.getInstance().getNativeTime();
        while (messageCache.containsKey(msgId))
            msgId++;
        return msgId;
    }

    /**
     * Marks an action card as handled. For each supported kind whose state is 0 it sets 1, saves
     * and posts an event. Other states are left alone, so calling twice changes nothing more. Each
     * instanceof is checked on its own.
     */
    @Override
    public void updateActionState(MessageVo vo) {
        EventReceiveMessage event = new EventReceiveMessage(cid);
        if (vo instanceof AssistantMessageVo) {
            AssistantMessageVo messageVo = (AssistantMessageVo) vo;
            if (messageVo.assistantVo != null && messageVo.assistantVo.getState() == 0) {
                messageVo.assistantVo.setState(1);
                saveMessage(vo);
                EventBus.getDefault().post(event);
            }
        }
        if (vo instanceof ApproveMessageVo) {
            ApproveMessageVo messageVo = (ApproveMessageVo) vo;
            if (messageVo.approveVo != null && messageVo.approveVo.getState() == 0) {
                messageVo.approveVo.setState(1);
                saveMessage(vo);
                EventBus.getDefault().post(event);
            }
        }
        if (vo instanceof AppMessageVo) {
            AppMessageVo messageVo = (AppMessageVo) vo;
            if (messageVo.appMsgVo != null && messageVo.appMsgVo.getState() == 0) {
                messageVo.appMsgVo.setState(1);
                saveMessage(vo);
                EventBus.getDefault().post(event);
            }
        }
        if (vo instanceof RedpacketMessageVo) {
            RedpacketMessageVo messageVo = (RedpacketMessageVo) vo;
            if (messageVo.redPacketVo != null && messageVo.redPacketVo.getState() == 0) {
                messageVo.redPacketVo.setState(1);
                saveMessage(vo);
                EventBus.getDefault().post(event);
            }
        }
        if (vo instanceof NewSystemMessageVo) {
            NewSystemMessageVo messageVo = (NewSystemMessageVo) vo;
            if (messageVo.systemVo != null && messageVo.systemVo.getState() == 0) {
                messageVo.systemVo.setState(1);
                saveMessage(vo);
                EventBus.getDefault().post(event);
            }
        }
        if (vo instanceof AddGroupMessageVo) {
            AddGroupMessageVo messageVo = (AddGroupMessageVo) vo;
            if (messageVo.addGroupVo != null && messageVo.addGroupVo.getState() == 0) {
                messageVo.addGroupVo.setState(1);
                saveMessage(vo);
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Uploads the local map image at vo.getPath(); the URL becomes both content and position URL
     * before sending.
     */
    @Override
    public void sendPositionMessage(final PositionVo vo, boolean isShowNick) {
        long msgId = nextLocalMessageId();
        final PositionMessageVo messageVo = new PositionMessageVo();
        fillMessage(messageVo, msgId, "", MessageVo.TYPE_POSITION, isShowNick, false);
        messageVo.positionVo = vo;
        saveAndNotify(messageVo);
        AppContext.getApp().getUploadManager().upload(vo.getPath(), false, new DataCallback() {
            @Override
            public void onDataReceived(Object o) {
                String url = (String) o;
                messageVo.content = url;
                messageVo.positionVo.setUrl(url);
                saveMessage(messageVo);
                sendMessageToServer(messageVo);

            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                markSendFailed(messageVo);
            }
        });
    }

    /**
     * The entity's URL is already hosted, so its fields are copied into a CustomSmileVo and the
     * message is sent without an upload.
     */
    @Override
    public void sendCustomSmileMessage(CustomSmileEntity entity, boolean isShowNick) {
        long msgId = nextLocalMessageId();

        CustomSmileMessageVo vo = new CustomSmileMessageVo();
        CustomSmileVo smileVo = new CustomSmileVo();
        smileVo.setWidth(entity.getWidth());
        smileVo.setHeight(entity.getHeight());
        smileVo.setUrl(entity.getUrl());
        smileVo.setGif(entity.getIsGif());
        smileVo.setIconId(entity.getIconId());
        vo.customSmileVo = smileVo;
        fillMessage(vo, msgId, entity.getUrl(), MessageVo.TYPE_CUSTOM_SMILE, isShowNick, false);
        saveAndNotify(vo);
        sendMessageToServer(vo);
    }


    /**
     * The upload path and the isOrigin flag are chosen together: an original-quality picture
     * uploads its original path.
     */
    private void uploadImage(final ImageMessageVo messageVo) {
        String path = messageVo.picture.getPath();
        if (messageVo.picture.isOrigin()) {
            path = messageVo.picture.getOriginPath();
        }

        AppContext.getApp().getUploadManager().upload(path, messageVo.picture.isOrigin(), new DataCallback() {
            @Override
            public void onDataReceived(Object o) {
                String url = (String) o;
                messageVo.content = url;
                messageVo.picture.setUrl(url);
                saveMessage(messageVo);
                sendMessageToServer(messageVo);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                markSendFailed(messageVo);
            }
        });
    }

    /**
     * isNeedBack is forced true by isBida, as in sendTextMessage; content stays empty until
     * uploadAudio stores the URL.
     */
    @Override
    public void sendAudioMessage(AudioVo audioVo, boolean isNeedBack, boolean isBida) {
        AudioMessageVo messageVo = new AudioMessageVo();
        isNeedBack = isBida ? isBida : isNeedBack;
        long msgId = nextLocalMessageId();
        fillMessage(messageVo, msgId, "", MessageVo.TYPE_VOICE, isNeedBack, isBida);
        messageVo.audio = audioVo;
        saveAndNotify(messageVo);
        uploadAudio(messageVo);
    }

    /**
     * After upload, the local recording is renamed into the audio directory under the MD5 of its
     * URL, and its path is updated. If the file is missing or the rename fails, the old path is
     * kept. Either way the message is saved and sent.
     */
    private void uploadAudio(final AudioMessageVo messageVo) {
        AppContext.getApp().getUploadManager().upload(messageVo.audio.getPath(), false, new DataCallback() {
            @Override
            public void onDataReceived(Object o) {
                String url = (String) o;
                messageVo.content = url;
                messageVo.audio.setUrl(url);
                File recodeFile = new File(messageVo.audio.getPath());
                if (recodeFile.exists()) {
                    File newFile = new File(FileUtils.getAudioDir(ContextHolder.getContext()), EncryptUtils.md5(url));
                    if (recodeFile.renameTo(newFile)) {
                        messageVo.audio.setPath(newFile.getAbsolutePath());
                    }
                }
                saveMessage(messageVo);
                sendMessageToServer(messageVo);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                markSendFailed(messageVo);
            }
        });
    }

    /**
     * Revokes a message. It is allowed when isTimeOut is true, or when native time minus sendTime
     * is at most 60000. Sent at 1,000,000 and now 1,050,000 gives 50,000, so it is allowed; at
     * 1,070,000 the callback gets -1 and the revoke_time_fail text. A packed RevokeMessage goes
     * out with send type 6, through the single client for type 1 and the group client otherwise.
     * The local change follows only after handleGroupError accepts the result.
     */
    @Override
    public void revokeMessage(final MessageVo vo, boolean isTimeOut, final DataCallback<Void> callback) {
        boolean canRevoke = isTimeOut ? isTimeOut : AccountManager.getInstance().getNativeTime() - vo.sendTime <= 60000;
        if (canRevoke) {
            RevokeMessage revoke = new RevokeMessage();
            revoke.setMsgId(vo.messageId);
            revoke.setUserName(AccountManager.getInstance().getUserName());
            revoke.setSenderId(vo.sendId);
            revoke.setSenderName(vo.name);
            if (type == 1) {
                SingleChatClient.get().async_sendMsg(cid, 6, PackBuffer.pack(revoke), false, false, new SendMsgCallback() {
                    @Override
                    protected void process(int code, long msgId, long sendTime) {
                        if (ErrorUtils.handleGroupError(code, callback)) {
                            applyRevoke(vo.messageId, callback);
                        }
                    }
                });
            } else {
                GroupChatClient.get().async_sendMsg(Long.valueOf(cid), 6, PackBuffer.pack(revoke), false, false, new com.belrebex.protocol.groupchat.SendMsgCallback() {
                    @Override
                    protected void process(int code, long msgId, long sendTime) {
                        if (ErrorUtils.handleGroupError(code, callback)) {
                            applyRevoke(vo.messageId, callback);
                        }
                    }
                });
            }
        } else {
            callback.onException(-1, ContextHolder.getContext().getString(R.string.revoke_time_fail));
        }

    }

    /**
     * Applies a confirmed revoke locally. For text, the original content and revoke time are kept
     * in the TextVo before markRevoked overwrites the content with my name and id. The view is
     * always refreshed and the callback always called on the main thread, even when the message is
     * not found.
     */
    private void applyRevoke(long mid, DataCallback<Void> callback) {
        MessageVo vo = getMessageById(mid);
        if (vo != null) {
            String hint = vo.content;
            if (vo instanceof TextMessageVo) {
                TextMessageVo textVo = (TextMessageVo) vo;
                if (textVo.textVo == null) {
                    textVo.textVo = new TextVo();
                }
                textVo.textVo.setRevokeTime(AccountManager.getInstance().getNativeTime());
                textVo.textVo.setRevokeText(hint);
            }
            markRevoked(vo, UserSession.getInstance().getMyName(), UserSession.getInstance().getUserId());

            // setLastMessage accepts the revoked message because its sendTime is unchanged and the
            // check is >=.
            if (lastMessage != null && lastMessage.messageId == mid) {
                setLastMessage(vo);
                DbManager.getInstance().getConversationDao().save(ConversationImpl.this);
                EventBus.getDefault().post(new EventConversationChange(cid));
            }
        }

        postMessageEvent(new EventReceiveMessage());
        ComponentManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onDataReceived(null);
            }
        });
    }

    /**
     * Looks in the cache first, then in the DAO for this chat kind; returns null when neither has
     * it.
     */
    public MessageVo getMessageById(long mid) {
        MessageVo vo = messageCache.get(mid);
        if (vo == null) {
            if (type == 2) {
                vo = DbManager.getInstance().getGroupMessageDao().findById(mid);
            } else {
                vo = DbManager.getInstance().getSingleMessageDao().findById(mid);
            }
        }
        return vo;
    }

    /**
     * Turns a message into a type-9 notice whose content getRevokeContent builds from the revoker
     * and the original sender. It is saved, but no event is posted, so callers refresh.
     */
    public void markRevoked(MessageVo vo, String userName, String userId) {
        vo.type = 9;
        vo.content = MessageVo.getRevokeContent(userId, userName, vo.sendId, vo.name);
        saveMessage(vo);
    }


    /**
     * Adds or replaces a message in the view. isFlat is only ever set true here, never cleared.
     */
    public void putMessage(boolean isFlat, MessageVo vo) {
        EventReceiveMessage event = new EventReceiveMessage();
        if (isFlat)
            event.isFlat = true;
        messageCache.put(vo.getMessageId(), vo);
        postMessageEvent(event);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<GroupUser> getMembers() {
        return members;
    }

    @Override
    public int getLoadedCount() {
        return loadedCount;
    }


    @Override
    public MessageVo getLastMessage() {
        return lastMessage;
    }


    @Override
    public long getTopTime() {
        return topTime;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMembers(List<GroupUser> members) {
        this.members = members;
    }

    @Override
    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Decides whether a message becomes the conversation's last message. null clears it. A message
     * is also skipped when it is a group notice hidden from me, or older than the current last
     * message. Accepted messages set topTime; maxMessageId rises in any case.
     */
    public void setLastMessage(final MessageVo lastMessage) {
        if (lastMessage == null)
            this.lastMessage = null;
        else {
            boolean needSet = true;
            if (type == 2 && lastMessage.getType() == MessageVo.TYPE_SYSTEM && lastMessage.getStatus() == 68) {
                //自己不是创建 就不可见此消息
                try {
                    GroupVo groupVo = AppContext.getApp().getGroupManager().getGroup(Long.valueOf(cid));
                    needSet = groupVo.createId.equals(AccountManager.getInstance().getUserId());
                } catch (Throwable e) {

                }
            }

            if (needSet) {

                // An older message never replaces a newer one: with a current sendTime of 500, a
                // candidate at 400 is ignored and one at 500 is accepted.
                if (this.lastMessage == null || lastMessage.sendTime >= this.lastMessage.sendTime) {


                    //红包消息特殊处理
                    if (lastMessage.getType() == MessageVo.TYPE_REDPACKET && lastMessage instanceof RedpacketMessageVo) {
                        // Red-packet content is overwritten on the message object itself with a
                        // label: the resource string, or a fixed label for packet types 2, 3 and
                        // 4, followed by the title when redPacketVo is present.
                        String content = ContextHolder.getContext().getResources().getString(R.string.conversation_redpacket);
                        RedpacketMessageVo redpacketMessageVo = (RedpacketMessageVo) lastMessage;
                        if (redpacketMessageVo.redPacketVo != null) {
                            switch (redpacketMessageVo.redPacketVo.getType()) {
                                case 2:
                                    content = "[拼手气红包]";
                                    break;
                                case 3:
                                    content = "[专属红包]";
                                    break;
                                case 4:
                                    content = "[位置红包]";
                                    break;

                            }
                            content += ((RedpacketMessageVo) lastMessage).redPacketVo.getTitle();
                        }
                        lastMessage.setContent(content);
                    }
                    this.lastMessage = lastMessage;
                    // Every accepted last message moves topTime to its sendTime, which compareWith
                    // reads to order the list.
                    setTopTime(lastMessage.sendTime);
                }
            }

            // Runs even when the message was not accepted; a rejected candidate with id 900 still
            // lifts maxMessageId from 800 to 900.
            if (lastMessage.messageId > maxMessageId)
                this.maxMessageId = lastMessage.messageId;
        }
    }

    @Override
    public void setLoadedCount(int loadedCount) {
        // Conversation "19999" keeps its count; setLoadedCountValue below stores the value with no
        // such check.
        if (!cid.equals("19999")) {
            this.loadedCount = loadedCount;
        }
    }

    public void setLoadedCountValue(int loadedCount) {
        this.loadedCount = loadedCount;
    }


    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    @Override
    public boolean isHasAtMe() {
        return hasAtMe;
    }

    /**
     * Bit 4 of statusFlags, set by handleAtMessage for a reply to me. This is not the top flag,
     * which isTop reads from isFlagged.
     */
    public boolean isPinned() {
        return (statusFlags & 4) == 4;
    }

    @Override
    public int getStatusFlags() {
        return statusFlags;
    }

    /**
     * Bits are added only while another chat, or none, is open, so messages read in the open chat
     * leave no mark. They are OR'd in and build up until syncMessages clears them.
     */
    public void addStatusFlags(int flag) {
        String currentCid = ((ConversationService) AppContext.getApp().getChatDataManager()).getCurrentChatId();
        if (TextUtils.isEmpty(currentCid) || TextUtils.isEmpty(cid) || !currentCid.equals(cid))
            statusFlags |= flag;
    }

    @Override
    public boolean isSecret() {
        // Secret when groupKind is 1 or 3, or when the secret flag from GroupVo.isSecurit or the
        // record is set.
        return groupKind == 1 || groupKind == 3 || secret;
    }

    @Override
    public long getMaxMessageId() {
        return maxMessageId;
    }

    public void setHasAtMe(boolean hasAtMe) {
        this.hasAtMe = hasAtMe;
    }


    @Override
    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    @Override
    public boolean isFlagged() {
        return isFlagged;
    }

    public void setFlagged(boolean flagged) {
        isFlagged = flagged;
    }


    @Override
    public String getGroupToken() {
        return groupToken;
    }

    @Override
    public String getChatBackground() {
        return chatBackground;
    }


    @Override
    public int getGroupKind() {
        return groupKind;
    }

    public void setChatBackground(String chatBackground) {
        this.chatBackground = chatBackground;
    }

    /**
     * Restores from a stored row. The stored cid carries a one-character type prefix, so "2123"
     * becomes "123"; this holds for the single-digit types that toRecord writes. Members and last
     * message are parsed from JSON only when non-empty.
     */
    public void fromRecord(ChatRecord record) {
        cid = record.getCid().substring(1, record.getCid().length());
        type = record.getType();
        notify = record.getNotify();
        topTime = record.getTopTime();
        name = record.getName();
        loadedCount = record.getLoadedCount();

        String data = record.getMembers();
        if (!TextUtils.isEmpty(data)) {
            members = (List) JsonUtils.fromJson(data, new TypeToken<List<GroupUser>>() {
            }.getType());
        }
        data = record.getLastMessage();
        if (!TextUtils.isEmpty(data)) {
            lastMessage = (MessageVo) JsonUtils.fromJson(data, new TypeToken<MessageVo>() {
            }.getType());
        }

        chatBackground = record.getChatBackground();
        isFlagged = record.getFlagged();
        groupToken = record.getGroupToken();

        hasAtMe = record.getHasAtMe();
        statusFlags = record.getStatusFlags();
        draft = record.getDraft();
        secret = record.getSecret();
        hidden = record.getHidden();

        groupKind = record.getGroupKind();

        maxMessageId = record.getMaxMessageId();
        minMessageId = record.getMinMessageId();
    }


    /**
     * Converts to a stored row. The cid is written with the type prefix, so type 1 with "123"
     * becomes "1123", and the same id under two kinds gives two keys. Members are copied into a
     * new list before serialization. A missing last message is stored as "".
     */
    public ChatRecord toRecord() {
        ChatRecord record = new ChatRecord();
        record.setCid(type + cid);
        record.setType(type);
        record.setNotify(notify);
        if (lastMessage != null)
            record.setLastMessage(JsonUtils.toJson(lastMessage));
        else
            record.setLastMessage("");
        record.setTopTime(topTime);
        record.setName(name);
        record.setLoadedCount(loadedCount);


        if (members != null && members.size() > 0)
            record.setMembers(JsonUtils.toJson(new ArrayList<>(members)));

        record.setGroupToken(groupToken);
        record.setChatBackground(chatBackground);
        record.setFlagged(isFlagged);
        record.setHasAtMe(hasAtMe);
        record.setStatusFlags(statusFlags);
        record.setDraft(draft);
        record.setSecret(secret);
        record.setHidden(hidden);
        record.setGroupKind(groupKind);
        record.setMaxMessageId(maxMessageId);
        record.setMinMessageId(minMessageId);

        return record;
    }

    void cacheIncoming(MessageVo messageVo) {
        boolean isRepeat = false;
        // Duplicates are detected by seqId against the shown list, not the cache. A message for
        // another conversation is ignored.
        for (MessageVo temp : messageList) {
            if (temp.seqId == messageVo.seqId)
                isRepeat = true;
        }

        if (!isRepeat && messageVo.cid.equals(cid)) {
            messageCache.put(messageVo.messageId, messageVo);
            postMessageEvent(new EventReceiveMessage());
        }
    }

    public void onMessagesUpdated(String cid, List<MessageVo> messageVoList) {
        // Only entries for this conversation are cached, and the view is refreshed once per batch,
        // even when none matched.
        if (!TextUtils.isEmpty(this.cid) && cid.equals(this.cid)) {
            for (MessageVo messageVo : messageVoList) {
                if (messageVo.cid.equals(this.cid)) {
                    messageCache.put(messageVo.messageId, messageVo);
                }
            }
            postMessageEvent(new EventReceiveMessage());
        }
    }

    void resetCache(MessageVo vo) {
        // The cache is emptied and filled with vo alone on the main handler, so the rebuilt view
        // shows only that notice.
        ComponentManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                messageCache.clear();
                messageCache.put(vo.messageId, vo);
            }
        });
        postMessageEvent(new EventReceiveMessage());
    }

    /**
     * Stores a new unreadCount on a message, looked up in the cache and then the database (single
     * DAO for type 1, group DAO otherwise). It is saved if found, and the view is refreshed
     * regardless.
     */
    void updateUnreadCount(long messageId, int unreadCount) {
        MessageVo vo = messageCache.get(messageId);
        if (vo == null) {
            if (type == 1) {
                vo = DbManager.getInstance().getSingleMessageDao().findById(messageId);
            } else {
                vo = DbManager.getInstance().getGroupMessageDao().findById(messageId);
            }
        }
        if (vo != null) {
            vo.unreadCount = unreadCount;
            saveMessage(vo);
        }
        postMessageEvent(new EventReceiveMessage());
    }

    /**
     * Same lookup as updateUnreadCount; sets isMsmSend, saves, and refreshes the view regardless
     * of whether the message was found.
     */
    void markMsmSend(long messageId) {
        MessageVo vo = messageCache.get(messageId);
        if (vo == null) {
            if (type == 1) {
                vo = DbManager.getInstance().getSingleMessageDao().findById(messageId);
            } else {
                vo = DbManager.getInstance().getGroupMessageDao().findById(messageId);
            }
        }
        if (vo != null) {
            vo.isMsmSend = true;
            saveMessage(vo);
        }
        postMessageEvent(new EventReceiveMessage());
    }

    /**
     * Fills the conversation from a group: type is forced to 2, groupKind comes from GroupVo.type,
     * and the background from chatBackgroud as spelled.
     */
    public void fromGroup(GroupVo groupVo) {
        chatBackground = groupVo.chatBackgroud;
        cid = String.valueOf(groupVo.cid);
        name = groupVo.name;
        groupToken = groupVo.groupToken;
        notify = groupVo.isNotification;

        members = groupVo.members;
        type = 2;
        secret = groupVo.isSecurit;
        groupKind = groupVo.type;
    }

    /**
     * Fills the conversation from an open account: type 3, the mute flag into notify, and the logo
     * URL into groupToken.
     */
    public void fromOpenAccount(OpenAccountVo openAccountVo) {
        cid = openAccountVo.openId;
        name = openAccountVo.name;
        notify = openAccountVo.isMute;
        type = 3;
        groupToken = openAccountVo.logoUrl;
    }


    @Override
    public void markAsRead(List<MessageVo> messageList) {
        // Type 3 conversations send no read acknowledgements.
        if (type == 1) {
            ackSingleRead(messageList);
        } else if (type == 2) {
            ackGroupRead(messageList);
        }
    }

    /**
     * Marks messages read before the request goes out. On result 0 isReadSuccess is set; otherwise
     * isRead is set back to false. Either way the messages are saved.
     */
    private void ackSingleRead(final List<MessageVo> messageVoList) {
        if (messageVoList.size() != 0) {
            ArrayList<AckSingleMsg> list = new ArrayList<AckSingleMsg>();
            for (MessageVo temp : messageVoList) {
                AckSingleMsg ack = new AckSingleMsg();
                ack.setMsgId(temp.messageId);
                ack.setUserId(temp.sendId);
                list.add(ack);
                temp.isRead = true;
            }

            SingleChatClient.get().async_ackReadMsg(list, new AckReadMsgCallback() {
                @Override
                protected void process(int result) {
                    if (result == 0) {
                        for (MessageVo temp : messageVoList) {
                            temp.isReadSuccess = true;
                        }
                    } else {
                        for (MessageVo temp : messageVoList) {
                            temp.isRead = false;
                        }
                    }
                    saveMessages(messageVoList);
                }
            });
        }
    }

    /**
     * On result 0 the flags are set and saved on the main thread. On any other result nothing is
     * saved, and isRead stays true in memory.
     */
    private void ackGroupRead(final List<MessageVo> messageVoList) {
        if (messageVoList.size() != 0) {
            ArrayList<AckGroupMsg> list = new ArrayList<AckGroupMsg>();
            for (MessageVo temp : messageVoList) {
                AckGroupMsg ack = new AckGroupMsg();
                ack.setMsgId(temp.messageId);
                ack.setUserId(temp.sendId);
                ack.setGroupId(Long.valueOf(cid));
                list.add(ack);
                temp.isRead = true;
            }

            GroupChatClient.get().async_ackReadMsg(list, new com.belrebex.protocol.groupchat.AckReadMsgCallback() {
                @Override
                protected void process(int result, ArrayList<Long> failIdList) {
                    if (result == 0) {
                        ComponentManager.getInstance().getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                for (MessageVo temp : messageVoList) {
                                    temp.isReadSuccess = true;
                                }
                                saveMessages(messageVoList);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Two conversations are equal when their cids match; the argument is cast to ConversationImpl.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null) {
            ConversationImpl conversationVo = (ConversationImpl) obj;
            result = cid.equals(conversationVo.cid);
        }
        return result;
    }

    @Override
    public int compareTo(Object another) {
        return compareWith((ConversationImpl) another);
    }

    public int compareWith(ConversationImpl another) {
        if(this.isSecret()){
            GroupVo groupVo = AppContext.getApp().getGroupManager().getGroup(Long.valueOf(cid));
            if (groupVo != null) {
                String id = AccountManager.getInstance().getUserId();
                if ( !TextUtils.isEmpty(groupVo.createId) && !TextUtils.isEmpty(id) && groupVo.createId.equals(id)) {
                    return -1;
                }
            }
        }

        if(another.isSecret()){
            GroupVo groupVo = AppContext.getApp().getGroupManager().getGroup(Long.valueOf(another.cid));
            if (groupVo != null) {
                String id = AccountManager.getInstance().getUserId();
                if ( !TextUtils.isEmpty(groupVo.createId) && !TextUtils.isEmpty(id) && groupVo.createId.equals(id)) {
                    return 1;
                }
            }
        }

        boolean hasTag = isFlagged || isSecret();
        boolean otherHasTag = another.isFlagged || another.isSecret();
        if (hasTag && !otherHasTag)
            return -1;
        else if (!hasTag && otherHasTag) {
            return 1;
        }

        // A non-zero topTime comes before zero, and a larger topTime comes first; two zeros fall
        // through to the last-message rules.
        if (topTime != 0 && another.topTime == 0) {
            return -1;
        } else if (topTime != 0 && another.topTime != 0) {
            if (topTime >= another.topTime) {
                return -1;
            } else {
                return 1;
            }
        } else if (topTime == 0 && another.topTime != 0) {
            return 1;
        }

        // Without topTime, a conversation with a last message comes first, then the later
        // sendTime; equal times give 0.
        if (lastMessage == null && another.lastMessage == null)
            return 0;
        else if (lastMessage != null && another.lastMessage == null)
            return -1;
        else if (lastMessage == null && another.lastMessage != null)
            return 1;

        if (lastMessage.sendTime == another.lastMessage.sendTime)
            return 0;
        if (lastMessage.sendTime >= another.lastMessage.sendTime) {
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * Empties list and cache and posts a rebuild, so the view stays empty until the next load.
     */
    public void reload() {
        clearMessages();
        postMessageEvent(new EventReceiveMessage());
    }

    public void clearMessages() {
        messageList.clear();
        messageCache.clear();
    }


    /**
     * Re-keys a message under its server id and updates the row stored under the old id. It posts
     * an event for this cid directly instead of rebuilding through postMessageEvent.
     */
    private void replaceMessage(long oldMsgId, MessageVo messageVo) {
        messageCache.remove(oldMsgId);
        messageCache.put(messageVo.getMessageId(), messageVo);
        EventReceiveMessage event = new EventReceiveMessage(cid);
        EventBus.getDefault().post(event);
        if (type == 2) {
            DbManager.getInstance().getGroupMessageDao().update(oldMsgId, messageVo);
        } else {
            DbManager.getInstance().getSingleMessageDao().update(oldMsgId, messageVo);
        }
    }

    /**
     * Type 2 goes to the group DAO and every other type, 0 included, to the single DAO; null is
     * ignored.
     */
    public void saveMessage(MessageVo messageVo) {
        if (messageVo != null) {
            if (type == 2) {
                DbManager.getInstance().getGroupMessageDao().save(messageVo);
            } else {
                DbManager.getInstance().getSingleMessageDao().save(messageVo);
            }
        }
    }

    public void saveMessages(List<MessageVo> messageVoList) {
        // Null or empty lists are ignored.
        if (messageVoList != null && messageVoList.size() != 0) {
            if (type == 2) {
                DbManager.getInstance().getGroupMessageDao().saveAll(messageVoList);
            } else {
                DbManager.getInstance().getSingleMessageDao().saveAll(messageVoList);
            }
        }
    }

    /**
     * The Single entity supplies the chat background from its content and the mute flag from
     * pinned, where a null pinned means false.
     */
    public void fromSingle(Single single) {
        chatBackground = single.getContent();
        notify = single.getPinned() == null ? false : single.getPinned();
    }

    // ---- the names other classes call these by ----

    /**
     * Open-account conversations whose function bit 32 is set (see PushSingleMessage) get a menu;
     * kept in memory only.
     */
    private boolean functionEnabled;

    /**
     * getChatMode and getChatType both return the raw type value.
     */
    @Override
    public int getChatMode() {
        return type;
    }

    @Override
    public int getChatType() {
        return type;
    }

    /**
     * getConversationId, getId and getAccountId all return cid.
     */
    @Override
    public String getConversationId() {
        return cid;
    }

    /**
     * An action card (red packet, group invitation, app, approval, notice) that was opened is
     * stored as handled.
     */
    @Override
    public void markRead(MessageVo vo) {
        updateActionState(vo);
    }

    /**
     * msgType is passed to loadHistory as its rangeLen argument.
     */
    @Override
    public void loadMessages(long seqId, int msgType, DataCallback callback) {
        loadHistory(seqId, msgType, callback);
    }

    public String getId() {
        return cid;
    }

    @Override
    public String getAccountId() {
        return cid;
    }

    @Override
    public boolean isGroup() {
        return type == 2;
    }

    /**
     * Unread messages of the conversation; the count is kept in loadedCount.
     */
    @Override
    public int getUnreadCount() {
        return loadedCount;
    }

    /**
     * Goes through setLoadedCount, so the "19999" rule applies.
     */
    public void setUnreadCount(int count) {
        setLoadedCount(count);
    }

    /**
     * Pinned to the top of the list (the flagged state that updateGroupTopLocal and
     * updateSingleTopLocal set).
     */
    @Override
    public boolean isTop() {
        return isFlagged;
    }

    /**
     * Time of the last change, the topTime that setLastMessage and the top/draft updates set.
     */
    public long getLastModifyTime() {
        return topTime;
    }

    public void setLastTime(long time) {
        setTopTime(time);
    }

    /**
     * Do-not-disturb; the service stores it in notify (see setChatFlags and updateGroupNotification).
     */
    public boolean isMute() {
        return notify;
    }

    /**
     * Same value as isMute.
     */
    public boolean isMuted() {
        return notify;
    }

    /**
     * A muted open account takes no more messages.
     */
    public boolean isBlocked() {
        return type == 3 && notify;
    }

    /**
     * isSecurity and isEncrypted forward to isSecret and isGroupEncrypted.
     */
    public boolean isSecurity() {
        return isSecret();
    }

    public boolean isEncrypted() {
        return isGroupEncrypted();
    }

    /**
     * Returns groupKind, copied from GroupVo.type.
     */
    public int getGroupType() {
        return groupKind;
    }

    /**
     * The avatar of an open account (fromOpenAccount keeps its logo in groupToken).
     */
    public String getIcon() {
        return groupToken;
    }

    /**
     * The raw statusFlags bits, including 4 (reply) and 1 (Bida).
     */
    public int getFlag() {
        return statusFlags;
    }

    /**
     * hasAtMe, isAtMe and isAt all return the same field.
     */
    public boolean hasAtMe() {
        return hasAtMe;
    }

    public boolean isAtMe() {
        return hasAtMe;
    }

    public boolean isAt() {
        return hasAtMe;
    }

    /**
     * Reads bit 4, which handleAtMessage sets for a reply to me.
     */
    public boolean isReply() {
        return isPinned();
    }

    public void setFunctionEnabled(boolean enabled) {
        this.functionEnabled = enabled;
    }

    public boolean isFunctionEnabled() {
        return functionEnabled;
    }

    /**
     * Conversations here are never folded under another one.
     */
    public ConversationImpl getChildConversation() {
        return null;
    }

    /**
     * setFromGroup, bindGroup and setGroupInfo all run fromGroup, which overwrites cid, name, type
     * and members.
     */
    public void setFromGroup(GroupVo groupVo) {
        fromGroup(groupVo);
    }

    public void bindGroup(GroupVo groupVo) {
        fromGroup(groupVo);
    }

    public void setGroupInfo(GroupVo groupVo) {
        fromGroup(groupVo);
    }

    /**
     * Both open-account setters run fromOpenAccount.
     */
    public void setOpenAccount(OpenAccountVo openAccountVo) {
        fromOpenAccount(openAccountVo);
    }

    public void setFromOpenAccount(OpenAccountVo openAccountVo) {
        fromOpenAccount(openAccountVo);
    }

    public void setSingle(Single single) {
        // A null Single leaves the conversation unchanged.
        if (single != null) {
            fromSingle(single);
        }
    }

    /**
     * Same row that toRecord builds.
     */
    public ChatRecord toEntity() {
        return toRecord();
    }

    /**
     * A message pushed while this chat is open goes straight into the shown list.
     */
    public void receiveMessage(MessageVo vo) {
        cacheIncoming(vo);
    }

    /**
     * Same as receiveMessage: duplicate check by seqId, then cache and refresh.
     */
    public void appendCurrentMessage(MessageVo vo) {
        cacheIncoming(vo);
    }

    /**
     * A message pushed while the chat is closed raises the @, reply and Bida marks of the list.
     */
    public void addUnreadMessage(MessageVo vo) {
        handleAtMessage(vo);
    }

    /**
     * Looks in the cache first, then the database.
     */
    public MessageVo findMessage(long mid) {
        return getMessageById(mid);
    }

    /**
     * Forwards to updateUnreadCount.
     */
    public void setMessageUnreadCount(long messageId, int unreadCount) {
        updateUnreadCount(messageId, unreadCount);
    }

    /**
     * Forwards to markMsmSend.
     */
    public void markMessageSmsSent(long messageId) {
        markMsmSend(messageId);
    }

    /**
     * A revoke pushed by the server: the revoker's name and id turn the message into a notice.
     */
    public void revokeMessage(MessageVo vo, String userName, String userId) {
        markRevoked(vo, userName, userId);
    }

    /**
     * refreshRevokedMessage and updateCurrentMessage both go through putMessage.
     */
    public void refreshRevokedMessage(boolean isFlat, MessageVo vo) {
        putMessage(isFlat, vo);
    }

    public void updateCurrentMessage(boolean isFlat, MessageVo vo) {
        putMessage(isFlat, vo);
    }

    /**
     * A destroyed secret group leaves only the given notice on screen.
     */
    public void clearSecretChat(MessageVo vo) {
        resetCache(vo);
    }

    /**
     * Forwards every argument unchanged to sendTextMessage.
     */
    public void sendText(String message, boolean isAtAll, List<AtMember> atMemberList, ReplyVo reply, boolean isShowNick, boolean isBida) {
        sendTextMessage(message, isAtAll, atMemberList, reply, isShowNick, isBida);
    }
}
