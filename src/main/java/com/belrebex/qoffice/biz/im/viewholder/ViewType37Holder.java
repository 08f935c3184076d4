package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A location sent by the user (view type 37).
 */
public class ViewType37Holder extends InfoCardHolder {

    public ViewType37Holder(Context context) {
        super(context, true, R.id.chat_position_layout, MessageCards::position);
    }
}
