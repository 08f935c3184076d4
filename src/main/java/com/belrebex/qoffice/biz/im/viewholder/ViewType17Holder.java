package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A link from someone else (view type 17).
 */
public class ViewType17Holder extends InfoCardHolder {

    public ViewType17Holder(Context context) {
        super(context, false, R.id.message_link_root, MessageCards::link);
    }
}
