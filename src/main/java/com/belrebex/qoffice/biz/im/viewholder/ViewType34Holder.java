package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A step-count share from someone else (view type 34).
 */
public class ViewType34Holder extends InfoCardHolder {

    public ViewType34Holder(Context context) {
        super(context, false, R.id.message_receive_step_share, MessageCards::step);
    }
}
