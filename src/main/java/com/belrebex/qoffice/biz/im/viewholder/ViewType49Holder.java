package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A red packet from someone else (view type 49).
 */
public class ViewType49Holder extends InfoCardHolder {

    public ViewType49Holder(Context context) {
        super(context, false, R.id.chat_redpacket_layout, MessageCards::redPacket);
    }
}
