package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * An app or approval notice across the middle of the chat (view type 27).
 */
public class ViewType27Holder extends CenterCardHolder {

    public ViewType27Holder(Context context) {
        super(context, R.id.root, MessageCards::app);
    }
}
