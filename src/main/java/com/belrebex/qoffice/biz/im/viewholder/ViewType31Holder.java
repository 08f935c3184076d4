package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A praise across the middle of the chat (view type 31).
 */
public class ViewType31Holder extends CenterCardHolder {

    public ViewType31Holder(Context context) {
        super(context, R.id.chat_praise_root, MessageCards::praise);
    }
}
