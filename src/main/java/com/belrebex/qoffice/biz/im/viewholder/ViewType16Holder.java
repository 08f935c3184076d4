package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A link sent by the user (view type 16).
 */
public class ViewType16Holder extends InfoCardHolder {

    public ViewType16Holder(Context context) {
        super(context, true, R.id.message_link_root, MessageCards::link);
    }
}
