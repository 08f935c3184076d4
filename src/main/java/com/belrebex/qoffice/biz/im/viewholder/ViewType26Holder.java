package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A schedule or work card sent by the user (view type 26).
 */
public class ViewType26Holder extends InfoCardHolder {

    public ViewType26Holder(Context context) {
        super(context, true, R.id.message_schedule_root, MessageCards::schedule);
    }
}
