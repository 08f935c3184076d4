/*
 * Shows a text message inside a bubble, with a quote line above it when the message replies to
 * another one. The base click handling is turned off through isBodyClickable, and bindBody sets
 * copyClickListener on the body on every bind instead. A null content is formatted as an empty
 * string. The reply is only read from a TextMessageVo that has a textVo.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.core.util.MessageTextFormatter;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.ReplyVo;
import com.belrebex.qoffice.biz.im.model.TextMessageVo;
import com.belrebex.sscy.R;

/**
 * A text message, with smileys; when it replies to another message the quoted message shows
 * above the text. A double tap opens the text full screen.
 */
public class TextMessageHolder extends MessageRowHolder {

    protected TextView textView;
    protected TextView quoteView;

    public TextMessageHolder(Context context, boolean isMe) {
        super(context, isMe);
    }

    /**
     * textView and quoteView are assigned here, while the superclass constructor is still running.
     * They keep these values only because their declarations have no initialisers, since an
     * initialiser would run afterwards and overwrite them.
     */
    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.im_chat_body_text, parent, false);
        textView = (TextView) view.findViewById(R.id.message_text);
        quoteView = (TextView) view.findViewById(R.id.message_quote);
        setMyBubbleBackground(view, isMe);
        return view;
    }

    @Override
    protected boolean isBodyClickable() {
        return false;
    }

    @Override
    protected void bindBody(MessageVo message) {
        // MessageRowHolder gives the body no click listener because isBodyClickable is false, so
        // this is the only click listener the body has.
        body.setOnClickListener(copyClickListener);
        textView.setText(MessageTextFormatter.format(context, message.content == null ? "" : message.content));
        // Any other message class, or a TextMessageVo with no textVo, counts as having no reply.
        ReplyVo reply = message instanceof TextMessageVo && ((TextMessageVo) message).textVo != null
                ? ((TextMessageVo) message).textVo.getReply() : null;
        // A view keeps its visibility from one bind to the next, so both branches set it. Without
        // the GONE branch, a reused row would keep showing an old quote.
        if (reply != null) {
            quoteView.setVisibility(View.VISIBLE);
            quoteView.setText(context.getString(R.string.im_quote, reply.getName(), reply.getContent()));
        } else {
            quoteView.setVisibility(View.GONE);
        }
    }
}
