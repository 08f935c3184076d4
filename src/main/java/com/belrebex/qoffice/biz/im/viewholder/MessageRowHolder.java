package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.im.data.ChatDataManager;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.sscy.R;

/**
 * A message row with the sender's avatar on its side: the own side (isMe, avatar right, sending
 * and failed marks, read receipt count) or the other side (avatar left, the sender's name in a
 * group). Subclasses make and fill the body inside the bubble; the body carries the message as its
 * tag, takes clicks through doClick (by its id) and long clicks through the chat's listener.
 */
public abstract class MessageRowHolder extends BaseMessageViewHolder {

    protected final boolean isMe;
    protected final View contentView;
    protected final AvatarImageView avatarView;
    protected final TextView nameView;
    protected final View sendingView;
    protected final View failedView;
    protected final TextView unreadView;
    protected final View body;
    protected MessageVo message;

    protected MessageRowHolder(Context context, boolean isMe) {
        super(context);
        this.isMe = isMe;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(isMe ? R.layout.im_chat_row_send : R.layout.im_chat_row_receive, null);
        bindViews(contentView);
        avatarView = (AvatarImageView) contentView.findViewById(R.id.im_row_avatar);
        nameView = (TextView) contentView.findViewById(R.id.im_row_name);
        sendingView = contentView.findViewById(R.id.im_row_sending);
        failedView = contentView.findViewById(R.id.im_row_failed);
        unreadView = (TextView) contentView.findViewById(R.id.unread_count);
        ViewGroup container = (ViewGroup) contentView.findViewById(R.id.im_row_content);
        body = createBody(inflater, container);
        container.addView(body);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    /**
     * The view inside the bubble.
     */
    protected abstract View createBody(LayoutInflater inflater, ViewGroup parent);

    /**
     * Fills the body with the message.
     */
    protected abstract void bindBody(MessageVo message);

    /**
     * Whether a click on the body goes to doClick.
     */
    protected boolean isBodyClickable() {
        return true;
    }

    @Override
    protected void bindContent(int position, MessageVo message) {
        this.message = message;
        avatarView.loadAvatar(message.name, message.sendId);
        if (nameView != null) {
            setTextOrHide(nameView, !isMe && chatType == 2 ? message.name : null);
        }
        body.setTag(message);
        if (isBodyClickable()) {
            body.setOnClickListener(this);
        }
        body.setOnLongClickListener(longClickListener);
        if (isMe) {
            bindSendState(message);
        } else if (message.isNeedRed() && !message.isRead && !message.isReadSuccess && selectedMessages != null) {
            selectedMessages.add(message);
        }
        bindBody(message);
    }

    /**
     * Sending, failed (tap to send again), and how many have not read a message that asked for a
     * receipt (tap in a group to see who).
     */
    private void bindSendState(final MessageVo message) {
        sendingView.setVisibility(message.status == MessageVo.STATUS_SENDING ? View.VISIBLE : View.GONE);
        failedView.setVisibility(message.status == MessageVo.STATUS_FAIL ? View.VISIBLE : View.GONE);
        failedView.setOnClickListener(v -> {
            ChatDataManager chat = AppContext.getInstance().getImDataSource().getConversation(message.cid);
            if (chat != null) {
                message.status = MessageVo.STATUS_SENDING;
                chat.uploadAndSend(message);
            }
        });
        if ((message.isNeedBack || message.isBida) && message.status == MessageVo.STATUS_SECCUSS) {
            unreadView.setVisibility(View.VISIBLE);
            if (message.unreadCount <= 0) {
                unreadView.setText(R.string.im_all_read);
            } else if (chatType == 2) {
                unreadView.setText(context.getString(R.string.im_unread_count, message.unreadCount));
            } else {
                unreadView.setText(R.string.im_unread);
            }
            unreadView.setTag(message);
            unreadView.setOnClickListener(chatType == 2 ? this : null);
        } else {
            unreadView.setVisibility(View.GONE);
        }
    }
}
