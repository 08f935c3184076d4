package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

/**
 * A text message replying to another sent by the user (view type 39).
 */
public class ViewType39Holder extends TextMessageHolder {

    public ViewType39Holder(Context context) {
        super(context, true);
    }
}
