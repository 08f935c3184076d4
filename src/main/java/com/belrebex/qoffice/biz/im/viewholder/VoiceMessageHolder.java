/*
 * Binds a voice row whose body is a ChatPlayView given one audio source and a duration. The source
 * is chosen in order: the local recording path while that file still exists, then the uploaded
 * URL, then the message's content.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.core.widget.progress.ChatPlayView;
import com.belrebex.qoffice.biz.im.model.AudioMessageVo;
import com.belrebex.qoffice.biz.im.model.AudioVo;
import com.belrebex.qoffice.biz.im.model.MessageVo;

/**
 * A voice message: its length; a tap plays it (the local recording until it is uploaded) and a
 * second tap stops it.
 */
public class VoiceMessageHolder extends MessageRowHolder {

    public VoiceMessageHolder(Context context, boolean isMe) {
        super(context, isMe);
    }

    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup parent) {
        ChatPlayView view = new ChatPlayView(context);
        setMyBubbleBackground(view, isMe);
        return view;
    }

    @Override
    protected boolean isBodyClickable() {
        return false;
    }

    @Override
    protected void bindBody(MessageVo message) {
        // Only an AudioMessageVo carries audio. Any other MessageVo leaves audio null, so content
        // is used unchanged and the duration stays 0.
        AudioVo audio = message instanceof AudioMessageVo ? ((AudioMessageVo) message).audio : null;
        String source = message.content;
        int duration = 0;
        if (audio != null) {
            duration = audio.getDuration();
            // Checking that the file exists means a path that is set but whose file is gone falls
            // through to the URL. For example, a missing file with a URL set passes the URL. If
            // both are empty, content is kept.
            if (!TextUtils.isEmpty(audio.getPath()) && new java.io.File(audio.getPath()).exists()) {
                source = audio.getPath();
            } else if (!TextUtils.isEmpty(audio.getUrl())) {
                source = audio.getUrl();
            }
        }
        ((ChatPlayView) body).setAudio(source, duration);
    }
}
