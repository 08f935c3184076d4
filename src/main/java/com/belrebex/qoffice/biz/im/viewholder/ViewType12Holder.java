package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A business card sent by the user (view type 12).
 */
public class ViewType12Holder extends InfoCardHolder {

    public ViewType12Holder(Context context) {
        super(context, true, R.id.message_send_card, MessageCards::card);
    }
}
