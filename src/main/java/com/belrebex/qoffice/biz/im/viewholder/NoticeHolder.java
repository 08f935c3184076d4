/*
 * Shows a message as one line of text across the middle of the chat. The constructor inflates the
 * notice row once, hands it to bindViews and finds the text view. Each bindContent then only
 * replaces the text and the tag. There is no avatar, no bubble, and no click handling beyond long
 * clicks.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.sscy.R;

/**
 * A one-line notice across the middle of the chat: group events, revoked messages, the secret
 * chat hint.
 */
public class NoticeHolder extends BaseMessageViewHolder {

    private final View contentView;
    private final TextView noticeView;

    public NoticeHolder(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.im_chat_row_notice, null);
        bindViews(contentView);
        noticeView = (TextView) contentView.findViewById(R.id.im_notice_text);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    protected void bindContent(int position, MessageVo message) {
        noticeView.setText(message.content);
        // The message goes on the view's tag, as MessageRowHolder does with its body, and then the
        // chat's long-click listener is attached. No click listener is set.
        noticeView.setTag(message);
        noticeView.setOnLongClickListener(longClickListener);
    }
}
