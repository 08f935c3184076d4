/*
 * Renders a message body that holds either text or a voice clip, choosing by the message's runtime
 * type. createBody inflates both views once, and bindBody shows exactly one of them for the
 * message being bound.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.core.util.MessageTextFormatter;
import com.belrebex.core.widget.progress.ChatPlayView;
import com.belrebex.qoffice.biz.im.model.AudioMessageVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.sscy.R;

/**
 * A must-read (Bida) message, text or voice, marked as such.
 */
public class BidaMessageHolder extends MessageRowHolder {

    private TextView textView;
    private ChatPlayView voiceView;

    public BidaMessageHolder(Context context, boolean isMe) {
        super(context, isMe);
    }

    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.im_chat_body_bida, parent, false);
        textView = (TextView) view.findViewById(R.id.message_text);
        voiceView = (ChatPlayView) view.findViewById(R.id.message_voice);
        setMyBubbleBackground(view, isMe);
        return view;
    }

    @Override
    protected boolean isBodyClickable() {
        // Returns false to the base row's isBodyClickable check, so the body is reported as not
        // clickable.
        return false;
    }

    @Override
    protected void bindBody(MessageVo message) {
        // A message counts as voice only when it is an AudioMessageVo with a non-null audio part.
        // Any other case, including a null audio part, shows text.
        if (message instanceof AudioMessageVo && ((AudioMessageVo) message).audio != null) {
            AudioMessageVo audio = (AudioMessageVo) message;
            textView.setVisibility(View.GONE);
            voiceView.setVisibility(View.VISIBLE);
            // The uploaded url wins. When it is null or empty, the local path is handed to the
            // voice view instead.
            String source = TextUtils.isEmpty(audio.audio.getUrl()) ? audio.audio.getPath() : audio.audio.getUrl();
            voiceView.setAudio(source, audio.audio.getDuration());
        } else {
            voiceView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            // Null content becomes an empty string before formatting. Both views' visibility is
            // set on every bind, so no state from an earlier binding lingers.
            textView.setText(MessageTextFormatter.format(context, message.content == null ? "" : message.content));
        }
    }
}
