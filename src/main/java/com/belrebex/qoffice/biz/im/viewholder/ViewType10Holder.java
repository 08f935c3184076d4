package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A vote sent by the user (view type 10).
 */
public class ViewType10Holder extends InfoCardHolder {

    public ViewType10Holder(Context context) {
        super(context, true, R.id.message_send_vote, MessageCards::vote);
    }
}
