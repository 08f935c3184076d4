package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.sscy.R;

/**
 * A message shown as a card in the bubble: a title, a line of text, an optional picture and a
 * label saying what kind of message it is (see MessageCards). A tap goes to doClick with the
 * card's id.
 */
public class InfoCardHolder extends MessageRowHolder {

    private final MessageCards.Describer describer;
    private TextView titleView;
    private TextView contentTextView;
    private TextView labelView;
    private SimpleDraweeView imageView;

    public InfoCardHolder(Context context, boolean isMe, int bodyId, MessageCards.Describer describer) {
        super(context, isMe);
        this.describer = describer;
        body.setId(bodyId);
    }

    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.im_chat_body_card, parent, false);
        titleView = (TextView) view.findViewById(R.id.im_card_title);
        contentTextView = (TextView) view.findViewById(R.id.im_card_content);
        labelView = (TextView) view.findViewById(R.id.im_card_label);
        imageView = (SimpleDraweeView) view.findViewById(R.id.im_card_image);
        setBubbleBorderBackground(view, isMe);
        return view;
    }

    @Override
    protected void bindBody(MessageVo message) {
        MessageCards.Card card = describer.describe(context, message);
        setTextOrHide(titleView, card.title);
        setTextOrHide(contentTextView, card.content);
        setTextOrHide(labelView, card.label);
        if (!TextUtils.isEmpty(card.image)) {
            imageView.setVisibility(View.VISIBLE);
            loadImage(card.image, imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
