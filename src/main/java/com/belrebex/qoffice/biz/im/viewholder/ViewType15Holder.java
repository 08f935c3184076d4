package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A traffic bonus across the middle of the chat (view type 15).
 */
public class ViewType15Holder extends CenterCardHolder {

    public ViewType15Holder(Context context) {
        super(context, R.id.message_receive_bonus, MessageCards::bonus);
    }
}
