package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A red packet sent by the user (view type 48).
 */
public class ViewType48Holder extends InfoCardHolder {

    public ViewType48Holder(Context context) {
        super(context, true, R.id.chat_redpacket_layout, MessageCards::redPacket);
    }
}
