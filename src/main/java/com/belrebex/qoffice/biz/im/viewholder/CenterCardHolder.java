/*
 * Shows a centred card whose title, text, label and picture come from a MessageCards.Describer
 * passed in by the caller, so one holder class serves many card kinds. The constructor builds the
 * views once, and each bindContent asks the describer for a Card and shows or hides each part from
 * it.
 */
package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.sscy.R;

/**
 * A card across the middle of the chat, for what services send (app and approval notices, system
 * notices, praise, bonuses, group invitations): title, text, picture and label as MessageCards
 * describes them. A tap goes to doClick with the card's id.
 */
public class CenterCardHolder extends BaseMessageViewHolder {

    private final MessageCards.Describer describer;
    private final View contentView;
    private final View card;
    private final TextView titleView;
    private final TextView textView;
    private final TextView labelView;
    private final SimpleDraweeView imageView;

    public CenterCardHolder(Context context, int cardId, MessageCards.Describer describer) {
        super(context);
        this.describer = describer;
        // Inflated with no parent, so the layout is not attached here; getContentView hands it to
        // the caller.
        contentView = LayoutInflater.from(context).inflate(R.layout.im_chat_row_center_card, null);
        bindViews(contentView);
        card = contentView.findViewById(R.id.im_center_card);
        // The caller's cardId replaces the layout id, so a click handler can tell which card kind
        // was tapped.
        card.setId(cardId);
        titleView = (TextView) contentView.findViewById(R.id.im_card_title);
        textView = (TextView) contentView.findViewById(R.id.im_card_content);
        labelView = (TextView) contentView.findViewById(R.id.im_card_label);
        imageView = (SimpleDraweeView) contentView.findViewById(R.id.im_card_image);
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    protected void bindContent(int position, MessageVo message) {
        MessageCards.Card c = describer.describe(context, message);
        setTextOrHide(titleView, c.title);
        setTextOrHide(textView, c.content);
        setTextOrHide(labelView, c.label);
        // The picture view is hidden whenever the Card has no image, so a picture from an earlier
        // bind is not left showing.
        if (!TextUtils.isEmpty(c.image)) {
            imageView.setVisibility(View.VISIBLE);
            loadImage(c.image, imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // The message is stored in the card's tag so the click and long-click listeners can find
        // which message was tapped.
        card.setTag(message);
        card.setOnClickListener(this);
        card.setOnLongClickListener(longClickListener);
    }
}
