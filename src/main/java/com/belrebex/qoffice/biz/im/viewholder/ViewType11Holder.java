package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A vote from someone else (view type 11).
 */
public class ViewType11Holder extends InfoCardHolder {

    public ViewType11Holder(Context context) {
        super(context, false, R.id.message_receive_vote, MessageCards::vote);
    }
}
