package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A system notice across the middle of the chat (view type 32).
 */
public class ViewType32Holder extends CenterCardHolder {

    public ViewType32Holder(Context context) {
        super(context, R.id.root, MessageCards::system);
    }
}
