/*
 * Shows a sticker as a bare picture with no bubble. Taps are turned off through isBodyClickable,
 * so the body gets no click listener from MessageRowHolder, but it still gets the long-click
 * listener. A SmileMessageVo is drawn by bindSmile. For any other message, the content is first
 * tried as an md5.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.im.model.SmileMessageVo;
import com.belrebex.sscy.R;

/**
 * A big sticker: a built-in one by its md5 (type 12), or an old-style one whose content is the
 * md5 (type 4).
 */
public class SmileMessageHolder extends MessageRowHolder {

    public SmileMessageHolder(Context context, boolean isMe) {
        super(context, isMe);
    }

    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.im_chat_body_image, parent, false);
    }

    @Override
    protected boolean isBodyClickable() {
        return false;
    }

    @Override
    protected void bindBody(MessageVo message) {
        SimpleDraweeView view = (SimpleDraweeView) body;
        if (message instanceof SmileMessageVo) {
            bindSmile((SmileMessageVo) message, view);
        } else if (!loadSmileByMd5(message.content, view)) {
            loadImage(message.content, view);
        }
    }
}
