package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A schedule or work card from someone else (view type 25).
 */
public class ViewType25Holder extends InfoCardHolder {

    public ViewType25Holder(Context context) {
        super(context, false, R.id.message_schedule_root, MessageCards::schedule);
    }
}
