package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A business card from someone else (view type 13).
 */
public class ViewType13Holder extends InfoCardHolder {

    public ViewType13Holder(Context context) {
        super(context, false, R.id.message_receive_card, MessageCards::card);
    }
}
