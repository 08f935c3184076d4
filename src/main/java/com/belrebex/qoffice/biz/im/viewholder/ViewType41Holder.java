package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A trail sent by the user (view type 41).
 */
public class ViewType41Holder extends InfoCardHolder {

    public ViewType41Holder(Context context) {
        super(context, true, R.id.message_send_trail, MessageCards::trail);
    }
}
