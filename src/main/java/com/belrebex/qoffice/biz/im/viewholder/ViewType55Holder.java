package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A group invitation across the middle of the chat (view type 55).
 */
public class ViewType55Holder extends CenterCardHolder {

    public ViewType55Holder(Context context) {
        super(context, R.id.add_group_root, MessageCards::addGroup);
    }
}
