package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A step-count share sent by the user (view type 33).
 */
public class ViewType33Holder extends InfoCardHolder {

    public ViewType33Holder(Context context) {
        super(context, true, R.id.message_send_step_share, MessageCards::step);
    }
}
