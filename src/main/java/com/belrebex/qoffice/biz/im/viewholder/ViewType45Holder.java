package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A link across the middle of the chat (view type 45).
 */
public class ViewType45Holder extends CenterCardHolder {

    public ViewType45Holder(Context context) {
        super(context, R.id.chat_assistant_root, MessageCards::link);
    }
}
