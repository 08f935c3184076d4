/*
 * Chat message model shared by one-to-one and group conversations, converting between packed
 * network messages, offline records, database rows and Android parcels. Incoming bytes are
 * unpacked into an ImMessage. getMsgByType then either turns group-management codes above 60 into
 * localized system notices or picks a subclass through getMessageVo(int) and fills it with
 * setFromNet. Encrypted messages are decrypted with an organization key when one is found, and
 * otherwise kept as TYPE_ENC holders. A static counter behind getSeqId supplies local ids to every
 * caller, while equals, hashCode and compareTo let lists de-duplicate by cid and messageId and
 * sort by sendTime then seqId.
 */
package com.belrebex.qoffice.biz.im.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.annotations.Expose;
import com.belrebex.base.R;
import com.belrebex.component.ContextHolder;
import com.belrebex.component.aace.crypto.Encryptor;
import com.belrebex.component.aace.packer.PackBuffer;
import com.belrebex.core.db.generator.GroupMessageEntity;
import com.belrebex.core.db.generator.SingleMessage;
import com.belrebex.core.eventbus.EventTaskMessage;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.protocol.groupstruct.AddGroupMemberMsg;
import com.belrebex.protocol.groupstruct.CreateGroupMsg;
import com.belrebex.protocol.groupstruct.DestroyGroupMsg;
import com.belrebex.protocol.groupstruct.GroupMemberMsg;
import com.belrebex.protocol.groupstruct.GroupMsgInfo;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.protocol.groupstruct.JoinGroupMsg;
import com.belrebex.protocol.groupstruct.KickoutMemberMsg;
import com.belrebex.protocol.groupstruct.ModifyGroupInfoStrMsg;
import com.belrebex.protocol.groupstruct.ModifyGroupNameMsg;
import com.belrebex.protocol.groupstruct.OptBatchGroupMsg;
import com.belrebex.protocol.groupstruct.OptGroupMsg;
import com.belrebex.protocol.groupstruct.QuitGroupMsg;
import com.belrebex.protocol.groupstruct.UnactivatedMemberMsg;
import com.belrebex.protocol.msgstruct.EncMessage;
import com.belrebex.protocol.msgstruct.ImMessage;
import com.belrebex.protocol.msgstruct.OfflineMsgRecord;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.login.data.AccountManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Ordering and equality use different fields: compareTo looks only at sendTime and seqId, equals
 * only at cid and messageId, so two messages can compare as 0 without being equal, and equal
 * messages can compare as non-zero.
 */
public class MessageVo implements Parcelable,Comparable<MessageVo> {
    /**
     * Type codes stored in the type field; getMessageVo(int) maps most of them to a subclass, and
     * any code without a case there becomes an UnknowMessageVo.
     */
    public final static int TYPE_TXT = 1;
    public final static int TYPE_IMAGE = 2;
    public final static int TYPE_VOICE = 3;
    public final static int TYPE_SMILE = 4;
    public final static int TYPE_DISK = 5;
    public final static int TYPE_VOTE = 6;
    public final static int TYPE_CARD = 7;
    public final static int TYPE_TXT_IMAGE = 8;
    public final static int TYPE_SYSTEM = 9;
    public final static int TYPE_LINK = 10;
    public final static int TYPE_MAIL = 11;
    public final static int TYPE_NEW_SMILE = 12;
    public static final int TYPE_NEW_MAIL = 16;
    public static final int TYPE_SCHEDULE = 17;
    public static final int TYPE_SIGN = 18;
    public static final int TYPE_MULTI_IMAGETXT = 19;
    public static final int TYPE_SEND_OPEN_ACCOUNT = 20;
    public static final int TYPE_OPEN_ACCOUNT = 21;
    public static final int TYPE_LOG = 22;
    public static final int TYPE_PRAISE = 23;
    public static final int TYPE_PEDOMETER_SHARE = 24;
    public static final int TYPE_NEW_SYSTEM = 25;
    public static final int TYPE_POSITION = 26;
    public static final int TYPE_WORK = 27;
    public static final int TYPE_BONUS = 28;
    public static final int TYPE_TRAIL = 29;
    public static final int TYPE_CUSTOM_SMILE = 30;
    public static final int TYPE_MULTI_MSG = 31;
    public static final int TYPE_SYSTEM_MONEY = 33;
    public static final int TYPE_REDPACKET = 34;
    public static final int TYPE_VEDIO = 35;
    public static final int TYPE_ADD_GROUP = 36;
    public static final int TYPE_NEW_DISK = 37;
    /**
     * Not a received code: getMessageVo(int) has no case for it, and getMsgByType assigns it only
     * to secured-group creation notices.
     */
    public static final int TYPE_SYSTEM_SECURITY = 101;
    /**
     * Although above 60, this code is excluded from the system-notice path in getMsgByType, so it
     * reaches ApproveMessageVo instead.
     */
    public static final int TYPE_APPROVE = 14001;
    /**
     * Marks a message kept encrypted because no organization key was available; isNeedRed returns
     * false for this type.
     */
    public static final int TYPE_ENC = 999;
    /**
     * Send states kept in status; setSingleFromDb and setGroupFromDb turn a stale STATUS_SENDING
     * into STATUS_FAIL when loading. For group notices built by getMsgByType, status holds the raw
     * notice code instead.
     */
    public static final int STATUS_SECCUSS = 0;
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_FAIL = 2;
    /**
     * Process-wide counter changed only by getSeqId; it counts upward from 1 and restarts at 0
     * once it reaches 1000.
     */
    public static int SEQ_ID = 1;
    /**
     * 消息唯一id
     */

    public long seqId;//存到数据库的id
    /**
     * Together with cid, forms the identity used by equals and hashCode; it stays 0 until a source
     * sets it.
     */
    public long messageId;
    public String cid;
    @Expose
    public String sendId;
    /**
     * 发送人姓名
     */
    @Expose
    public String name;
    /**
     * 发送时间
     */
    @Expose
    public long sendTime;
    /**
     * Decides the subclass chosen by getMessageVo(int) and is stored in the msgType column.
     */
    @Expose
    public int type;
    @Expose
    public String content;
    /**
     * 用来表示发送成功失败
     */
    public int status;
    /**
     * Set to 0 by setFromOffline when the feedback status is 3; persisted in the status column of
     * both row types.
     */
    public int unreadCount;
    public boolean isNeedBack;
    public boolean isRead;
    public boolean isReadSuccess;
    public boolean isBida;
    public boolean isShowHistory;
    public boolean isMsmSend;
    public boolean isEnc;//经过了加密
    public boolean isJump;//跳转标识
    /**
     * Persisted in the encrypted column; a null column reads back as false.
     */
    public boolean isDelete;


    /**
     * Leaves numbers at 0, flags false and strings null; the factories and the set* loaders fill
     * the fields afterwards.
     */
    public MessageVo() {
    }

    /**
     * Reads a SingleMessage row through a fixed column mapping, for example seqId from senderId,
     * name from receiver, cid from content and content from attachment. Each pair must match
     * getSingleFromDb, or a saved message reads back with its fields swapped. The extra column is
     * not read here.
     */
    public void setSingleFromDb(SingleMessage single) {

        seqId = single.getSenderId();
        messageId = single.getMessageId();
        content = single.getAttachment();
        sendId = single.getSender();
        name = single.getReceiver();
        sendTime = single.getSendTime();
        type = single.getMsgType();
        cid = single.getContent();
        status = single.getPriority();
        isNeedBack = single.getRead();
        isBida = single.getDeleted();
        unreadCount = single.getStatus();
        isRead = single.getStarred();
        isReadSuccess = single.getRevoked();
        isMsmSend = single.getPinned();
        // The encrypted column is a nullable Boolean, so null is mapped to false explicitly
        // instead of being unboxed.
        isDelete = single.getEncrypted()==null?false:single.getEncrypted();
        // A row still marked sending becomes failed when getNativeTime() is more than 15000 ms past
        // sendTime. For example, native 100000 against sendTime 80000 gives offset 20000,
        // so status becomes STATUS_FAIL.
        if (status == MessageVo.STATUS_SENDING) {
            long nativeTime = AccountManager.getInstance().getNativeTime();
            long offset = nativeTime - sendTime;
            if (offset > 15000) {
                status = MessageVo.STATUS_FAIL;
            }
        }
    }


    /**
     * Group-row counterpart of setSingleFromDb with the same column mapping; keep it aligned with
     * getGroupFromDb.
     */
    public void setGroupFromDb(GroupMessageEntity groupMessageEntity) {
        seqId = groupMessageEntity.getSenderId();
        messageId = groupMessageEntity.getMessageId();
        content = groupMessageEntity.getAttachment();
        sendId = groupMessageEntity.getSender();
        name = groupMessageEntity.getReceiver();
        sendTime = groupMessageEntity.getSendTime();
        type = groupMessageEntity.getMsgType();
        cid = groupMessageEntity.getContent();
        status = groupMessageEntity.getPriority();
        isNeedBack = groupMessageEntity.getRead();
        isBida = groupMessageEntity.getDeleted();
        unreadCount = groupMessageEntity.getStatus();
        isRead = groupMessageEntity.getStarred();
        isReadSuccess = groupMessageEntity.getRevoked();
        isMsmSend = groupMessageEntity.getPinned();
        isDelete = groupMessageEntity.getEncrypted()==null?false:groupMessageEntity.getEncrypted();
        // Same 15000 ms rule as for single messages; only the in-memory status changes, and the
        // stored row is not rewritten here.
        if (status == MessageVo.STATUS_SENDING) {
            long nativeTime = AccountManager.getInstance().getNativeTime();
            long offset = nativeTime - sendTime;
            if (offset > 15000) {
                status = MessageVo.STATUS_FAIL;
            }
        }
    }

    /**
     * Builds a new group row with the inverse of the setGroupFromDb mapping. extra comes from
     * getExtraData(false) and urgent is always false. isShowHistory, isEnc and isJump have no
     * column, so they are not saved.
     */
    public GroupMessageEntity getGroupFromDb() {
        GroupMessageEntity groupMessageEntity = new GroupMessageEntity();
        groupMessageEntity.setSenderId(seqId);
        groupMessageEntity.setContent(cid);
        groupMessageEntity.setAttachment(content);
        groupMessageEntity.setSender(sendId);
        groupMessageEntity.setMessageId(messageId);
        groupMessageEntity.setSendTime(sendTime);
        groupMessageEntity.setMsgType(type);
        groupMessageEntity.setPriority(status);
        groupMessageEntity.setRead(isNeedBack);
        groupMessageEntity.setDeleted(isBida);
        groupMessageEntity.setStatus(unreadCount);
        groupMessageEntity.setStarred(isRead);
        groupMessageEntity.setRevoked(isReadSuccess);
        groupMessageEntity.setReceiver(name);
        groupMessageEntity.setExtra(getExtraData(false));
        groupMessageEntity.setPinned(isMsmSend);
        groupMessageEntity.setEncrypted(isDelete);
        groupMessageEntity.setUrgent(false);
        return groupMessageEntity;
    }

    /**
     * Single-chat counterpart of getGroupFromDb with the identical column mapping, inverse to
     * setSingleFromDb.
     */
    public SingleMessage getSingleFromDb() {
        SingleMessage single = new SingleMessage();
        single.setSenderId(seqId);
        single.setContent(cid);
        single.setAttachment(content);
        single.setSender(sendId);
        single.setMessageId(messageId);
        single.setSendTime(sendTime);
        single.setMsgType(type);
        single.setPriority(status);
        single.setRead(isNeedBack);
        single.setDeleted(isBida);
        single.setStatus(unreadCount);
        single.setStarred(isRead);
        single.setRevoked(isReadSuccess);
        single.setReceiver(name);
        single.setExtra(getExtraData(false));
        single.setPinned(isMsmSend);
        single.setEncrypted(isDelete);
        single.setUrgent(false);
        return single;
    }

    /**
     * Copies identity, timing and flag fields from another message while taking type and content
     * from the arguments. isEnc and isJump are not copied and keep this instance's values.
     */
    public void setFromMessageVo(MessageVo messageVo, int type, String content) {
        this.cid = messageVo.cid;
        this.type = type;
        this.content = content;
        this.seqId = messageVo.seqId;
        this.messageId = messageVo.messageId;
        this.sendId = messageVo.sendId;
        this.name = messageVo.name;
        this.sendTime = messageVo.sendTime;
        this.status = messageVo.status;
        this.unreadCount = messageVo.unreadCount;
        this.isMsmSend = messageVo.isMsmSend;
        this.isNeedBack = messageVo.isNeedBack;
        this.isBida = messageVo.isBida;
        this.isRead = messageVo.isRead;
        this.isReadSuccess = messageVo.isReadSuccess;
        this.isShowHistory = messageVo.isShowHistory;
        this.isDelete = messageVo.isDelete;
    }

    /**
     * 消息是否需要需要标记已读
     *
     * @return true 标记已读
     */
    public boolean isNeedRed() {
        // Both conditions must hold: isNeedBack true with type 999 still returns false, and
        // isNeedBack false always returns false.
        if (isNeedBack) {
            if (type != MessageVo.TYPE_ENC) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns an empty string here whatever save is; both get*FromDb methods store the result in
     * the extra column with save false.
     */
    public String getExtraData(boolean save) {
        return "";
    }

    /**
     * 扩展拿到消息之后的操作
     */
    public void handleExtra(String exdata) {
    }

    /**
     * Fills only content, name, type and seqId from an unpacked ImMessage; every other field keeps
     * its value. A null payload leaves content unchanged, and a present payload is decoded with
     * the platform default charset.
     */
    public void setFromNet(ImMessage imMessage) {
        if (imMessage.getMessage() != null) {
            content = new String(imMessage.getMessage());
        }
        name = imMessage.getUserName();
        type = imMessage.getType();
        long sendseqId = imMessage.getSeqId();
        // A seqId above 0 from the message is kept, and 0 or less falls back to getSeqId(). For
        // example, an incoming seqId of 0 at time T with counter 4 becomes T+4.
        seqId = sendseqId > 0 ? sendseqId : MessageVo.getSeqId();
    }

    /**
     * Fills ids, flags and time from an offline record and then runs handleMessage on this
     * instance. That last step happens after the fields are set, so type 91 conversion and
     * app-sign side effects see the filled values.
     */
    public void setFromOffline(OfflineMsgRecord offlineMsgRecord) {
        isNeedBack = offlineMsgRecord.getNeedFeedBack();
        isBida = offlineMsgRecord.getIsBida();
        messageId = offlineMsgRecord.getMsgId();
        // An empty fromUserId leaves cid and sendId untouched. When it equals "19999", cid keeps
        // that value but sendId becomes the current user's id.
        if(!TextUtils.isEmpty(offlineMsgRecord.getFromUserId())){
            cid = offlineMsgRecord.getFromUserId();
            if(offlineMsgRecord.getFromUserId().equals("19999")){
                sendId = AccountManager.getInstance().getUserId();
            }else{
                sendId = offlineMsgRecord.getFromUserId();
            }

        }
        sendTime = offlineMsgRecord.getSendTime();
        // Feedback status 1 sets isMsmSend, 2 sets isReadSuccess and 3 resets unreadCount to 0;
        // any other value changes none of them.
        if (offlineMsgRecord.getFeedBackStatus() == 1) {
            isMsmSend = true;//已发送
        } else if (offlineMsgRecord.getFeedBackStatus() == 3) {
            unreadCount = 0;
        } else if (offlineMsgRecord.getFeedBackStatus() == 2) {
            isReadSuccess = true;//已读
        }
        // The record's msgType is compared with 17, the same value as TYPE_SCHEDULE.
        isJump = offlineMsgRecord.getMsgType() == 17;
        handleMessage(this);
    }

    /**
     *
     * @param revokeId 撤回人ID
     * @param reovkeName 撤回人姓名
     * @param sendId 消息发送者
     * @param sendName 消息发送者姓名
     * @return 撤回提示内容
     */
    public static String getRevokeContent(String revokeId, String reovkeName, String sendId, String sendName) {
        // Wording depends on who revoked and who sent, relative to the current user. For example,
        // revokeId of another user, a sendId equal to mine and reovkeName "N" give "你发送的消息被N撤回".
        // My revokeId with another sender gives "你撤回了" plus sendName. A null or empty revokeId
        // counts as someone else.
        String strMyId = AccountManager.getInstance().getUserId();
        // 撤回人不是自己
        if (TextUtils.isEmpty(revokeId) || !revokeId.equals(strMyId)) {
            if (TextUtils.isEmpty(sendId)) {
                return reovkeName + "撤回了一条消息";
            } else if (sendId.equals(strMyId)) {
                return "你发送的消息被" + reovkeName + "撤回";
            } else if (sendId.equals(revokeId)) {
                return reovkeName + "撤回了一条消息";
            } else {
                return reovkeName + "撤回了" + sendName + "的一条消息";
            }
        }
        // 自己撤回
        else if (TextUtils.isEmpty(sendId)) {
            return "你撤回了一条消息";
        } else if (!sendId.equals(strMyId)) {
            return "你撤回了" + sendName + "的一条消息";
        } else {
            return "你撤回了一条消息";
        }
    }

    /**
     * Reuses the given seqId as messageId, so two notices with the same cid and seqId are equal
     * under equals.
     */
    public static MessageVo getSystemMsg(String cid, String msg, long seqId, long sendTime) {
        MessageVo vo = new MessageVo();
        vo.cid = cid;
        vo.seqId = seqId;
        vo.messageId = seqId;
        vo.sendTime = sendTime;
        vo.type = MessageVo.TYPE_SYSTEM;
        vo.content = msg;
        return vo;
    }

    /**
     * Variant that takes sendTime from getNativeTime() and draws seqId from getSeqId(), then
     * copies that value into messageId.
     */
    public static MessageVo getSystemMsg(String cid, String msg) {
        long sendTime = AccountManager.getInstance().getNativeTime();
        MessageVo vo = new MessageVo();
        vo.cid = cid;
        vo.seqId = MessageVo.getSeqId();
        vo.messageId = vo.seqId;
        vo.sendTime = sendTime;
        vo.type = MessageVo.TYPE_SYSTEM;
        vo.content = msg;
        return vo;
    }

    /**
     * Builds a message from an unpacked ImMessage. Group-management codes become TYPE_SYSTEM
     * notices whose content is a localized sentence, and other codes become typed subclasses.
     * Returns null when a notice cannot be produced, so callers must check the result.
     */
    public static MessageVo getMsgByType(ImMessage imMessage) {
        MessageVo vo;
        // Codes above 60 other than 14001, 90 and 91 take the notice path. Those three fall
        // through to getMessageVo(int), where 90 and 91 become plain MessageVo instances.
        if (imMessage.getType() > 60 && imMessage.getType() != TYPE_APPROVE && imMessage.getType() != 91 && imMessage.getType() != 90) {
            vo = new MessageVo();
            vo.type = MessageVo.TYPE_SYSTEM;
            // status holds the raw notice code, for example 67 for a KickoutMemberMsg notice,
            // rather than a send state.
            vo.status = imMessage.getType();
            // Stays empty when unpacking fails or the code has no case below, and an empty notice
            // makes the method return null.
            String notice = "";
            switch (imMessage.getType()) {
                case 61:
                    CreateGroupMsg createGroupMsg = new CreateGroupMsg();
                    // The creator check only changes the wording for ordinary groups. For a
                    // security group, both branches choose security_content_mi when groupType is 3
                    // and security_content_shi otherwise, and switch vo.type to
                    // TYPE_SYSTEM_SECURITY.
                    if (PackBuffer.unpackData(imMessage.getMessage(), createGroupMsg)) {
                        if (createGroupMsg.getUserId().equals(AccountManager.getInstance().getUserId())) {
                            if (createGroupMsg.getIsSecurity()) {
                                if (createGroupMsg.getGroupType() == 3) {
                                    notice = ContextHolder.getContext().getResources().getString(R.string.security_content_mi);
                                } else {
                                    notice = ContextHolder.getContext().getResources().getString(R.string.security_content_shi);
                                }
                                vo.type = TYPE_SYSTEM_SECURITY;
                            } else {
                                notice = ContextHolder.getContext().getResources().getString(R.string.create_group_msg_me);
                            }

                        } else {
                            String name = createGroupMsg.getUserName();
                            if (createGroupMsg.getIsSecurity()) {
                                if (createGroupMsg.getGroupType() == 3) {
                                    notice = ContextHolder.getContext().getResources().getString(R.string.security_content_mi);
                                } else {
                                    notice = ContextHolder.getContext().getResources().getString(R.string.security_content_shi);
                                }
                                vo.type = TYPE_SYSTEM_SECURITY;
                            } else {
                                notice = ContextHolder.getContext().getResources().getString(R.string.msg_create_group2, name);
                            }
                        }
                    }
                    break;
                case 67:
                    KickoutMemberMsg kickMsg = new KickoutMemberMsg();
                    if (PackBuffer.unpackData(imMessage.getMessage(), kickMsg)) {
                        // Three wordings: the current user kicked the member, the current user was
                        // kicked, or a third party kicked someone, which uses both names.
                        if (kickMsg.getUserId().equals(AccountManager.getInstance().getUserId())) {
                            notice = ContextHolder.getContext().getResources().getString(R.string.msg_kick_member_me, kickMsg.getMemberName());
                        } else {
                            if (kickMsg.getMemberId().equals(AccountManager.getInstance().getUserId())) {
                                notice = ContextHolder.getContext().getResources().getString(R.string.msg_you_kick_member);
                            } else {
                                notice = ContextHolder.getContext().getResources().getString(R.string.msg_kick_member, kickMsg.getMemberName(), kickMsg.getUserName());
                            }
                        }
                    }
                    break;
                case 68:
                    QuitGroupMsg quitMsg = new QuitGroupMsg();
                    if (PackBuffer.unpackData(imMessage.getMessage(), quitMsg)) {
                        notice = ContextHolder.getContext().getResources().getString(R.string.msg_quit_group, quitMsg.getUserName());
                    }
                    break;
                case 64:
                    AddGroupMemberMsg addMsg = new AddGroupMemberMsg();
                    if (PackBuffer.unpackData(imMessage.getMessage(), addMsg)) {
                        // An activated add returns null at once, so no notice is shown. Otherwise
                        // active members and not-yet-active members are merged, active ones first,
                        // before the text is built.
                        if (!addMsg.getIsActivate()) {
                            ArrayList<GroupUser> members = new ArrayList<GroupUser>();
                            if (addMsg.getMemberList() != null && addMsg.getMemberList().size() > 0) {
                                members.addAll(addMsg.getMemberList());
                            }
                            if (addMsg.getNotactiveList() != null && addMsg.getNotactiveList().size() > 0) {
                                members.addAll(addMsg.getNotactiveList());
                            }
                            notice = getAddMemberContent(members, addMsg.getUserId().equals(AccountManager.getInstance().getUserId()), addMsg.getIsNew(), addMsg.getUserName());
                        } else {
                            return null;
                        }
                    }
                    break;
                case 69:
                    DestroyGroupMsg destroyMsg = new DestroyGroupMsg();
                    if (PackBuffer.unpackData(imMessage.getMessage(), destroyMsg)) {
                        notice = ContextHolder.getContext().getResources().getString(R.string.msg_destroy_group);
                    }
                    break;
                case 70:
                    UnactivatedMemberMsg unMsg = new UnactivatedMemberMsg();
                    if (PackBuffer.unpackData(imMessage.getMessage(), unMsg)) {
                        // Names are joined with "、" and the trailing separator is cut off. The
                        // longer text is chosen when getCount() exceeds 3, so the count comes from
                        // the message rather than from the list size.
                        ArrayList<GroupUser> members = unMsg.getUsers();
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < members.size(); i++) {
                            builder.append(members.get(i).getUserName()).append("、");
                        }
                        String userNames = builder.substring(0, builder.length() - 1);
                        if (unMsg.getCount() > 3) {
                            notice = ContextHolder.getContext().getResources().getString(R.string.unactive_group_msg2, userNames, String.valueOf(unMsg.getCount()));
                        } else {
                            notice = ContextHolder.getContext().getResources().getString(R.string.unactive_group_msg, userNames);
                        }
                    }
                    break;
                case 72:
                    GroupMemberMsg memberMsg = new GroupMemberMsg();
                    if (PackBuffer.unpackData(imMessage.getMessage(), memberMsg)) {
                        ArrayList<GroupUser> members = memberMsg.getMemberList();
                        // A member matching the current user appears as the "you" string, so [me,
                        // B] yields "you、B" inside the admin text. A null or empty list leaves
                        // notice empty, and the method returns null.
                        if (members != null && members.size() > 0) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < members.size(); i++) {
                                GroupUser user = members.get(i);
                                if (i > 0) {
                                    sb.append("、");
                                }
                                if (user.getUserId().equals(AccountManager.getInstance().getUserId())) {
                                    sb.append(ContextHolder.getContext().getResources().getString(R.string.you));
                                } else {
                                    sb.append(user.getUserName());
                                }
                            }
                            notice = ContextHolder.getContext().getResources().getString(R.string.msg_deaprtment_admin, sb.toString());
                        }
                    }
                    break;
                case 73:
                    // Same list building as code 72, reusing the memberMsg variable, but formatted
                    // with the remove-admin text.
                    memberMsg = new GroupMemberMsg();
                    if (PackBuffer.unpackData(imMessage.getMessage(), memberMsg)) {
                        ArrayList<GroupUser> members = memberMsg.getMemberList();
                        if (members != null && members.size() > 0) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < members.size(); i++) {
                                GroupUser user = members.get(i);
                                if (i > 0) {
                                    sb.append("、");
                                }
                                if (user.getUserId().equals(AccountManager.getInstance().getUserId())) {
                                    sb.append(ContextHolder.getContext().getResources().getString(R.string.you));
                                } else {
                                    sb.append(user.getUserName());
                                }
                            }
                            notice = ContextHolder.getContext().getResources().getString(R.string.msg_deaprtment_remove_admin, sb.toString());
                        }
                    }
                    break;
                case 74:
                    OptGroupMsg optMsg = new OptGroupMsg();
                    if (PackBuffer.unpackData(imMessage.getMessage(), optMsg)) {
                        // The operator being the current user selects the first-person text;
                        // otherwise the operator's name is inserted.
                        if (optMsg.getUserId().equals(AccountManager.getInstance().getUserId())) {
                            notice = ContextHolder.getContext().getResources().getString(R.string.msg_update_creator_me);
                        } else {
                            notice = ContextHolder.getContext().getResources().getString(R.string.msg_update_creator, optMsg.getUserName());
                        }
                    }
                    break;
                case 71:
                    ModifyGroupInfoStrMsg infoMsg = new ModifyGroupInfoStrMsg();
                    if (PackBuffer.unpackData(imMessage.getMessage(), infoMsg)) {
                        // Same first-person or named choice as code 74, for the notice-update
                        // texts.
                        if (infoMsg.getUserId().equals(AccountManager.getInstance().getUserId())) {
                            notice = ContextHolder.getContext().getResources().getString(R.string.msg_update_notice_me);
                        } else {
                            notice = ContextHolder.getContext().getResources().getString(R.string.msg_update_notice, infoMsg.getUserName());
                        }
                    }
                    break;
                case 62:
                    ModifyGroupNameMsg nameMsg = new ModifyGroupNameMsg();
                    if (PackBuffer.unpackData(imMessage.getMessage(), nameMsg)) {
                        // Both wordings include the new group name; only the third-party form also
                        // names the operator.
                        if (nameMsg.getUserId().equals(AccountManager.getInstance().getUserId())) {
                            notice = ContextHolder.getContext().getResources().getString(R.string.msg_update_title_me, nameMsg.getGroupName());
                        } else {
                            notice = ContextHolder.getContext().getResources().getString(R.string.msg_update_title, nameMsg.getUserName(), nameMsg.getGroupName());
                        }
                    }
                    break;
                case 79:
                case 81:
                case 82:
                    // Codes 79, 81 and 82 share one payload. At most three names are joined, with
                    // a count suffix when there are more. For A,B,C,D,E the result is "A、B、C等5人";
                    // for A,B it is "A、B"; for A,B,C it is "A、B、C" with no suffix.
                    OptBatchGroupMsg batchGroupMsg = new OptBatchGroupMsg();
                    if (PackBuffer.unpackData(imMessage.getMessage(), batchGroupMsg)) {
                        ArrayList<GroupUser> members = batchGroupMsg.getMemberList();
                        StringBuilder builder = new StringBuilder();
                        int index = 0;
                        int count = members.size();
                        for (GroupUser user : members) {
                            if (index < 3) {
                                builder.append(user.getUserName());
                                if (index == 2) {
                                    if (count > 3) {
                                        builder.append("等" + count + "人");
                                    }
                                } else {
                                    if (index < count - 1) {
                                        builder.append("、");
                                    }
                                }
                            }
                            index = index + 1;
                        }
                        String names = builder.toString();
                        // Wording is chosen by viewpoint: the current user is the operator, the
                        // current user is among the targets, or neither. Within each viewpoint, 79
                        // gives the kick text, 81 the mute text and 82 the unmute text.
                        if (batchGroupMsg.getOptId().equals(AccountManager.getInstance().getUserId())) {
                            if (imMessage.getType() == 79) {
                                notice = ContextHolder.getContext().getResources().getString(R.string.msg_kick_member_me, names);
                            } else if (imMessage.getType() == 81) {
                                notice = names + "已被你禁言";
                            } else if (imMessage.getType() == 82) {
                                notice = names + "被你解除禁言";
                            }
                        } else {
                            // isme becomes true if any target's id matches the current user,
                            // however many targets there are.
                            boolean isme = false;
                            for(GroupUser user : members){
                                if(user.getUserId().equals(AccountManager.getInstance().getUserId())){
                                    isme = true;
                                }
                            }
                            if(isme){
                                if (imMessage.getType() == 79) {
                                    notice = ContextHolder.getContext().getResources().getString(R.string.msg_you_kick_member);
                                } else if (imMessage.getType() == 81) {
                                    notice = "你已被" + batchGroupMsg.getOptName() + "禁言";
                                } else if (imMessage.getType() == 82) {
                                    notice = "你被" + batchGroupMsg.getOptName() + "解除禁言";
                                }
                            }else{
                                if (imMessage.getType() == 79) {
                                    notice = ContextHolder.getContext().getResources().getString(R.string.msg_kick_member, names, batchGroupMsg.getOptName());
                                } else if (imMessage.getType() == 81) {
                                    notice = names + "已被" + batchGroupMsg.getOptName() + "禁言";
                                } else if (imMessage.getType() == 82) {
                                    notice = names + "被" + batchGroupMsg.getOptName() + "解除禁言";
                                }
                            }
                        }
                    }
                    break;
                case 76:
                case 83:
                    JoinGroupMsg joinGroupMsg = new JoinGroupMsg();
                    if (PackBuffer.unpackData(imMessage.getMessage(), joinGroupMsg)) {
                        // Either name is replaced by the "you" string when its id is the current
                        // user's. Code 76 formats msg_join_group with both names, while 83 uses
                        // only the joined user's name.
                        String fromName = joinGroupMsg.getFromName();
                        if(joinGroupMsg.getFromId().equals(AccountManager.getInstance().getUserId())){
                            fromName = ContextHolder.getContext().getString(R.string.you);
                        }
                        String userName = joinGroupMsg.getUserName();
                        if(joinGroupMsg.getUserId().equals(AccountManager.getInstance().getUserId())){
                            userName =  ContextHolder.getContext().getString(R.string.you);
                        }

                        if (imMessage.getType() == 76) {
                            notice = ContextHolder.getContext().getResources().getString(R.string.msg_join_group, userName, fromName);
                        } else {
                            notice = userName + "加入群聊";
                        }
                    }
                    break;

            }

            if (TextUtils.isEmpty(notice)) {
                return null;
            } else {
                vo.content = notice;
                // A new instance starts with seqId 0, so a notice always receives a generated id
                // here.
                if (vo.seqId <= 0) {
                    vo.seqId = MessageVo.getSeqId();
                }
            }
        } else {
            // Ordinary codes pick a subclass first, and setFromNet then sets type to the same code
            // and fills the shared fields.
            vo = getMessageVo(imMessage.getType());
            vo.setFromNet(imMessage);

        }
        return vo;
    }

    /**
     * 获取消息唯一id
     */
    public static long getSeqId() {
        // Adds the counter to the current time in milliseconds. For example, at T with SEQ_ID 5 it
        // returns T+5 and leaves 6. A call that finds 999 returns T+999 and resets the counter to
        // 0, so the next call adds 0.
        long key = System.currentTimeMillis() + MessageVo.SEQ_ID;
        MessageVo.SEQ_ID = MessageVo.SEQ_ID + 1;
        if (MessageVo.SEQ_ID == 1000) {
            MessageVo.SEQ_ID = 0;
        }
        return key;
    }

    /**
     * Shows at most the first three names joined with "、", while the count argument uses the full
     * size. For example, A,B,C,D gives "A、B、C" and "4". An empty members list gives an empty
     * name string.
     */
    public static String getAddMemberContent(List<GroupUser> members, boolean isme, boolean isnew, String name) {
        // Only the first three names are appended, each followed by "、"; the loop stops at the
        // fourth.
        StringBuilder nameList = new StringBuilder();
        for (int i = 0; i < members.size(); i++) {
            if (i < 3) {
                nameList.append(members.get(i).getUserName()).append("、");
            } else {
                break;
            }
        }
        // Cuts the final separator, and guards an empty list so substring is never called with a
        // negative end.
        String str = nameList.length() > 0 ? nameList.substring(0, nameList.length() - 1) : "";
        String notice;
        // isme selects the text for additions by the current user, and isnew the creation text
        // that uses only the adder's name. Otherwise the adder's name is combined with the names,
        // and a single added member who is the current user is shown as "you".
        if (isme) {
            if (members.size() > 3) {
                notice = ContextHolder.getContext().getString(R.string.msg_add_member_me2, str, String.valueOf(members.size()));
            } else {
                notice = ContextHolder.getContext().getString(R.string.msg_add_member_me, str);
            }
        } else {
            if (isnew) {
                notice = ContextHolder.getContext().getString(R.string.msg_create_group, name);
            } else {
                if (members.size() > 3) {
                    notice = ContextHolder.getContext().getString(R.string.msg_add_member2, name, str, String.valueOf(members.size()));
                } else {
                    if(members.size() ==1 && members.get(0).getUserId().equals(AccountManager.getInstance().getUserId())){
                        notice = ContextHolder.getContext().getString(R.string.msg_add_member,name,ContextHolder.getContext().getString(R.string.you));
                    }else{
                        notice = ContextHolder.getContext().getString(R.string.msg_add_member, name, str);
                    }
                }
            }
        }

        return notice;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isNeedBack() {
        return isNeedBack;
    }

    public void setNeedBack(boolean needBack) {
        this.isNeedBack = needBack;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        this.isRead = read;
    }

    public boolean isReadSuccess() {
        return isReadSuccess;
    }

    public void setReadSuccess(boolean readSuccess) {
        this.isReadSuccess = readSuccess;
    }

    public void setIsNeedBack(boolean needBack) {
        this.isNeedBack = needBack;
    }

    public void setIsRead(boolean read) {
        this.isRead = read;
    }

    public void setIsReadSuccess(boolean readSuccess) {
        this.isReadSuccess = readSuccess;
    }

    /**
     * Maps a type code to a new instance and never returns null. TYPE_SYSTEM shares TextMessageVo
     * with TYPE_TXT, 90 and 91 share plain MessageVo with TYPE_SMILE, and codes with no case,
     * including 101 and the group notice codes, yield UnknowMessageVo.
     */
    public static MessageVo getMessageVo(int type) {
        MessageVo vo = null;
        switch (type) {
            case MessageVo.TYPE_TXT:
                vo = new TextMessageVo();
                break;
            case MessageVo.TYPE_IMAGE:
                vo = new ImageMessageVo();
                break;
            case MessageVo.TYPE_VOICE:
                vo = new AudioMessageVo();
                break;
            case MessageVo.TYPE_SMILE:
            case 90:
            case 91:
                vo = new MessageVo();
                break;
            case MessageVo.TYPE_REDPACKET:
                vo = new RedpacketMessageVo();
                break;
            case MessageVo.TYPE_TXT_IMAGE:
            case MessageVo.TYPE_LINK:
                vo = new AssistantMessageVo();
                break;
            case MessageVo.TYPE_DISK:
            case TYPE_NEW_DISK:
                vo = new DiskMessageVo();
                break;
            case MessageVo.TYPE_VOTE:
                vo = new VoteMessageVo();
                break;
            case MessageVo.TYPE_CARD:
                vo = new CardMessageVo();
                break;
            case MessageVo.TYPE_SYSTEM:
                vo = new TextMessageVo();
                break;
            case MessageVo.TYPE_NEW_SMILE:
                vo = new SmileMessageVo();
                break;
            case MessageVo.TYPE_SCHEDULE:
            case MessageVo.TYPE_WORK:
                vo = new ScheduleMessageVo();
                break;
            case MessageVo.TYPE_SIGN:
                vo = new AppMessageVo();
                break;
            case MessageVo.TYPE_NEW_MAIL:
                vo = new MailMessageVo();
                break;
            case MessageVo.TYPE_MULTI_IMAGETXT:
                vo = new MultiImageTxtMessage();
                break;
            case TYPE_OPEN_ACCOUNT:
                vo = new OpenMessageVo();
                break;
            case TYPE_PEDOMETER_SHARE:
                vo = new StepMessageVo();
                break;
            case TYPE_LOG:
                vo = new LogMessageVo();
                break;
            case TYPE_PRAISE:
                vo = new PraiseMessageVo();
                break;
            case TYPE_NEW_SYSTEM:
                vo = new NewSystemMessageVo();
                break;
            case TYPE_POSITION:
                vo = new PositionMessageVo();
                break;
            case TYPE_BONUS:
                vo = new BonusMessageVo();
                break;
            case TYPE_TRAIL:
                vo = new TrailMessageVo();
                break;
            case TYPE_MULTI_MSG:
                vo = new MultiMessageVo();
                break;
            case TYPE_VEDIO:
                vo = new VedioMessageVo();
                break;
            case TYPE_CUSTOM_SMILE:
                vo = new CustomSmileMessageVo();
                break;
            case MessageVo.TYPE_ENC:
                vo = new EncMessageVo();
                break;
            case MessageVo.TYPE_ADD_GROUP:
                vo = new AddGroupMessageVo();
                break;
            case TYPE_SYSTEM_MONEY:
                vo = new MoneySystemMessageVo();
                break;
            case TYPE_APPROVE:
                vo = new ApproveMessageVo();
                break;
            default:
                vo = new UnknowMessageVo();
                break;
        }

        return vo;
    }

    /**
     * Returns null for a null or empty array or a failed unpack. If setFromNet throws, the trace
     * is printed and the partly filled instance is still returned.
     */
    public static MessageVo getMessageVo(byte[] content) {
        MessageVo ret = null;
        if (content == null || content.length == 0) {
            return ret;
        }

        ImMessage message = new ImMessage();
        if (PackBuffer.unpackData(content, message)) {
            ret = getMessageVo(message.getType());
            try {
                ret.setFromNet(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }


    /**
     * Unwraps an EncMessage, decrypting it when the organization key is known and otherwise
     * wrapping it as TYPE_ENC. keyUsed may be null; when given, it collects the org and key ids
     * that were missing so they can be looked up together.
     */
    public static MessageVo getMessageVo(EncMessage message, Map<Long, List<Integer>> keyUsed) {
        byte[] key = null;
        // A null key means no key is held for this orgId and keyId pair, which selects the
        // keep-encrypted branch below.
        key = AccountManager.getInstance().getOrgKey(message.getOrgId(), message.getKeyId());
        MessageVo ret = null;
        ImMessage imMessage = new ImMessage();
        if (PackBuffer.unpackData(message.getContent(), imMessage)) {
            if (key != null) {//已拿到组织密钥，解密
                if (imMessage.getMessage() != null) {
                    byte[] rawContent = imMessage.getMessage();
                    // The payload is URL-safe Base64 text around ciphertext: it is decoded first,
                    // then decrypted with the org key, and written back into the ImMessage.
                    // extdata goes through the same steps with the same key.
                    rawContent = Base64.decode(rawContent, Base64.URL_SAFE);
                    if (rawContent != null) {
                        rawContent = Encryptor.decrypt(rawContent, key);
                        imMessage.setMessage(rawContent);
                    }
                }
                if (imMessage.getExtdata() != null) {
                    byte[] rawContent = imMessage.getExtdata();
                    rawContent = Base64.decode(rawContent, Base64.URL_SAFE);
                    if (rawContent != null) {
                        rawContent = Encryptor.decrypt(rawContent, key);
                        imMessage.setExtdata(rawContent);
                    }
                }
                // Goes through the normal type dispatch, so a decrypted group notice that yields
                // no text makes this method return null as well.
                ret = MessageVo.getMsgByType(imMessage);
            } else {//没有密钥，保留为加密消息
                ret = MessageVo.getMessageVo(MessageVo.TYPE_ENC);
                EncVo encvo = new EncVo();
                encvo.setOrgId(message.getOrgId());
                encvo.setKey(message.getKeyId());
                encvo.setMsgType(imMessage.getType());
                if (imMessage.getMessage() != null) {
                    encvo.setContent(imMessage.getMessage());
                }
                if (imMessage.getExtdata() != null) {
                    encvo.setExtraData(imMessage.getExtdata());
                }
                try {
                    // setFromNet overwrites type with the inner code, so TYPE_ENC is set again
                    // afterwards; the inner code survives in encVo's msgType.
                    ret.setFromNet(imMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ret.setType(MessageVo.TYPE_ENC);
                ((EncMessageVo) ret).encVo = encvo;
                // Creates the list for an orgId on first use and appends the keyId each time, so
                // the same id can appear several times.
                if (keyUsed != null) {
                    List<Integer> keyidList = keyUsed.get(message.getOrgId());
                    if (keyidList == null) {
                        keyidList = new ArrayList<Integer>();
                        keyUsed.put(message.getOrgId(), keyidList);
                    }
                    keyidList.add(message.getKeyId());
                }
            }
        }
        // isEnc is set on every non-null result, whether it was decrypted or kept encrypted.
        if (ret != null) {
            ret.isEnc = true;
        }
        return ret;
    }

    /**
     * Applies type-specific fixes after loading. Code 91 is turned into a TYPE_SYSTEM message with
     * status 91 and a fixed resource text. A TYPE_SIGN AppMessageVo with a non-empty appId may
     * post a task event and update the unread count for that app.
     */
    public static void handleMessage(MessageVo vo) {
        if (vo.type == 91) {
            vo.setType(MessageVo.TYPE_SYSTEM);
            vo.setStatus(91);
            vo.setContent(ContextHolder.getContext().getString(R.string.mate_accept_message));
        }

        if (vo.type == MessageVo.TYPE_SIGN && vo instanceof AppMessageVo) {
            AppMessageVo appMessageVo = (AppMessageVo) vo;
            if (appMessageVo.appMsgVo != null && !TextUtils.isEmpty(appMessageVo.appMsgVo.getAppId())) {
                String appId = appMessageVo.appMsgVo.getAppId();
                // Only this fixed appId posts an EventTaskMessage carrying operType; operType 1
                // also sets the "have_new_member_task" preference to true.
                if ("50551813".equals(appId)) {
                    EventTaskMessage taskMessage = new EventTaskMessage();
                    taskMessage.operType = appMessageVo.appMsgVo.getOperType();
                    EventBus.getDefault().post(taskMessage);
                    if (appMessageVo.appMsgVo.getOperType() == 1) {
                        PreferenceManager.getInstance().putBoolean("have_new_member_task", true);
                    }
                }
                // The unread count is forwarded only when both the count and the orgId are above
                // 0.
                if (appMessageVo.appMsgVo.getUnreadCount() > 0 && appMessageVo.appMsgVo.getOrgId() > 0) {
                    AppContext.getInstance().getAppManager().updateUnreadCount(appId, appMessageVo.appMsgVo.getOrgId(), appMessageVo.appMsgVo.getUnreadCount(), true);
                }

            }

        }
    }

    /**
     * Fills ids, time, unread count and feedback flags from a group record, with cid taken from
     * the argument; name, type and content are left as they are.
     */
    public void setGroupMessage(GroupMsgInfo groupMsgInfo, String cid) {
        messageId = groupMsgInfo.getMsgId();
        this.cid = cid;
        sendId = groupMsgInfo.getFromUserId();
        sendTime = groupMsgInfo.getSendTime();
        unreadCount = groupMsgInfo.getUnreadCount();
        isNeedBack = groupMsgInfo.getNeedFeedBack();
        isBida = groupMsgInfo.getIsBida();
    }

    public boolean isShowHistory() {
        return isShowHistory;
    }

    public void setShowHistory(boolean showHistory) {
        this.isShowHistory = showHistory;
    }

    public boolean isMsmSend() {
        return isMsmSend;
    }

    public void setMsmSend(boolean msmSend) {
        this.isMsmSend = msmSend;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with each boolean stored as an
     * int where 1 means true; changing one side without the other shifts every later field.
     */
    public MessageVo(Parcel in) {
        this.seqId = in.readLong();
        this.messageId = in.readLong();
        this.cid = in.readString();
        this.sendId = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        this.content = in.readString();
        this.sendTime = in.readLong();
        this.status = in.readInt();
        this.unreadCount = in.readInt();
        this.isMsmSend = in.readInt() == 1 ? true : false;
        this.isNeedBack = in.readInt() == 1 ? true : false;
        this.isBida = in.readInt() == 1 ? true : false;
        this.isRead = in.readInt() == 1 ? true : false;
        this.isReadSuccess = in.readInt() == 1 ? true : false;
        this.isShowHistory = in.readInt() == 1 ? true : false;
    }

    /**
     * Returns 0 because only primitives and strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same sequence the Parcel constructor reads. isEnc, isJump and isDelete are not
     * written, so a copy rebuilt from the parcel has them false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(this.seqId);
        dest.writeLong(messageId);
        dest.writeString(cid);
        dest.writeString(sendId);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeLong(sendTime);
        dest.writeInt(status);
        dest.writeInt(unreadCount);
        dest.writeInt(isMsmSend ? 1 : 0);
        dest.writeInt(isNeedBack ? 1 : 0);
        dest.writeInt(isBida ? 1 : 0);
        dest.writeInt(isRead ? 1 : 0);
        dest.writeInt(isReadSuccess ? 1 : 0);
        dest.writeInt(isShowHistory ? 1 : 0);


    }

    /**
     * Always rebuilds a plain MessageVo, so the subclass is not restored; only the type field
     * keeps the original code.
     */
    public static final Parcelable.Creator<MessageVo> CREATOR = new Parcelable.Creator<MessageVo>() {

        public MessageVo createFromParcel(Parcel source) {

            return new MessageVo(source);
        }

        public MessageVo[] newArray(int size) {

            return new MessageVo[size];
        }

    };

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public boolean isBida() {
        return isBida;
    }

    public void setBida(boolean bida) {
        this.isBida = bida;
    }

    /**
     * Two messages are equal when their cids are both null or equal and their messageIds are the
     * same value. For example, cid "c1" with messageId 0 on both sides counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o != null && o instanceof MessageVo) {
            MessageVo other = (MessageVo) o;
            boolean sameCid = (this.cid == null && other.cid == null) || (this.cid != null && this.cid.equals(other.cid));
            boolean sameMessageId = (0 == this.messageId && 0 == other.messageId) || (0 != this.messageId && this.messageId == other.messageId);
            if (sameCid && sameMessageId) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Consistent with equals: combines the cid hash with messageId folded to 32 bits by XOR of its
     * high and low halves. For example, messageId 0x100000001 folds to 0, giving 31 times the cid
     * hash.
     */
    public int hashCode() {
        int result = cid != null ? cid.hashCode() : 0;
        return 31 * result + (int) (messageId ^ (messageId >>> 32));
    }


    /**
     * Sorts by sendTime and breaks ties by seqId. For example, equal sendTime with seqId 5 against
     * 7 gives -1, while an earlier sendTime gives -1 whatever the seqIds are.
     */
    @Override
    public int compareTo(MessageVo another) {
        int ret = 0;
        if (this.sendTime == another.sendTime) {
            if (this.seqId > another.seqId) {
                ret = 1;
            } else if (this.seqId < another.seqId) {
                ret = -1;
            }
        } else if (this.sendTime == another.sendTime) {
            ret = 0;
        } else {
            if (this.sendTime > another.sendTime) {
                ret = 1;
            } else {
                ret = -1;
            }
        }

        return ret;
    }
}
