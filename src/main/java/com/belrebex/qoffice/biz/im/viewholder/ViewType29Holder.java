package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * An open account card sent by the user (view type 29).
 */
public class ViewType29Holder extends InfoCardHolder {

    public ViewType29Holder(Context context) {
        super(context, true, R.id.message_send_openaccount, MessageCards::open);
    }
}
