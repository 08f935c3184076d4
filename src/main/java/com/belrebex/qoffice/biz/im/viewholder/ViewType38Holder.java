package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A location from someone else (view type 38).
 */
public class ViewType38Holder extends InfoCardHolder {

    public ViewType38Holder(Context context) {
        super(context, false, R.id.chat_position_layout, MessageCards::position);
    }
}
