package com.belrebex.qoffice.biz.im.data;

import com.belrebex.core.db.entity.CustomSmileEntity;
import com.belrebex.core.util.DataCallback;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.qoffice.biz.im.bean.AtMember;
import com.belrebex.qoffice.biz.im.model.AudioVo;
import com.belrebex.qoffice.biz.im.model.CardVo;
import com.belrebex.qoffice.biz.im.model.DiskVo;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.im.model.ImVoteVo;
import com.belrebex.qoffice.biz.im.model.MailVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.PictureVo;
import com.belrebex.qoffice.biz.im.model.PositionVo;
import com.belrebex.qoffice.biz.im.model.ReplyVo;
import com.belrebex.qoffice.biz.im.model.SmileVo;
import com.belrebex.qoffice.biz.im.model.VedioVo;

import java.util.List;

import io.reactivex.Observable;

/**
 * One conversation (single chat 1, group 2, open account 3): its messages, how they load and sync,
 * and how each kind of message is sent.
 */
public interface ChatDataManager {

    String getCid();

    int getType();

    String getName();

    List<GroupUser> getMembers();

    MessageVo getLastMessage();

    long getTopTime();

    boolean isNotify();

    int getLoadedCount();

    void setLoadedCount(int loadedCount);

    boolean isHasAtMe();

    int getStatusFlags();

    boolean isSecret();

    long getMaxMessageId();

    String getDraft();

    boolean isFlagged();

    String getGroupToken();

    String getChatBackground();

    int getGroupKind();

    /**
     * The chat type the message views are set up with.
     */
    int getChatMode();

    int getChatType();

    String getConversationId();

    boolean isGroup();

    /**
     * The id of the account the chat is with (the cid).
     */
    String getAccountId();

    int getUnreadCount();

    /**
     * Pinned to the top of the conversation list.
     */
    boolean isTop();

    /**
     * The server's history of one message type (2 pictures) before seqId; the callback gets a
     * List of MessageVo.
     */
    void loadMessages(long seqId, int msgType, DataCallback callback);

    /**
     * Emits the stored messages (a List of MessageVo) before seqId, or the recent ones for 0.
     */
    Observable loadMessages(long seqId);

    void syncMessages(List<MessageVo> oldList, long seqId);

    void loadHistory(long seqId, int rangeLen, DataCallback<List<MessageVo>> callback);

    void loadMoreMessages(MessageVo vo, DataCallback<Void> callback);

    void updateMessage(MessageVo vo);

    void updateActionState(MessageVo vo);

    /**
     * Marks a message as opened: its action card state, and the read receipt it asks for.
     */
    void markRead(MessageVo vo);

    void markAsRead(List<MessageVo> messageList);

    boolean isGroupEncrypted();

    void deleteMessage(long mid);

    void deleteMessages(List<MessageVo> messages);

    void revokeMessage(MessageVo vo, boolean isTimeOut, DataCallback<Void> callback);

    void uploadAndSend(MessageVo messageVo);

    void sendTextMessage(String message, boolean isAtAll, List<AtMember> atMemberList, ReplyVo reply, boolean isShowNick, boolean isBida);

    void sendEmotionMessage(String message, boolean isShowNick);

    void sendSmileMessage(String message, SmileVo smileVo, boolean isShowNick);

    void sendCustomSmileMessage(CustomSmileEntity entity, boolean isShowNick);

    void sendPictureMessage(PictureVo vo, boolean isShowNick);

    void sendPictureMessages(List<PictureVo> pictures, boolean isShowNick);

    void sendUrlPictureMessage(String url, int width, int height, boolean isShowNick);

    void sendVideoMessage(VedioVo vedioVo, boolean isShowNick);

    void sendAudioMessage(AudioVo audioVo, boolean isNeedBack, boolean isBida);

    void sendDiskMessage(String message, DiskVo diskVo, boolean isShowNick);

    void sendDiskMessages(String[] paths, boolean isShowNick);

    void sendMailMessage(String message, MailVo mailVo, boolean isShowNick);

    void sendVoteMessage(String message, ImVoteVo voteVo, boolean isShowNick);

    void sendCardMessage(String message, CardVo cardVo, boolean isShowNick);

    void sendPositionMessage(PositionVo vo, boolean isShowNick);

    void sendMateGreeting(String message);

    void forwardMessage(ForwardMessageVo forwardVo, boolean needBack, boolean isBida);

    void forwardMessages(List<ForwardMessageVo> list);
}
