package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

/**
 * A text message sent by the user (view type 0).
 */
public class ViewType0Holder extends TextMessageHolder {

    public ViewType0Holder(Context context) {
        super(context, true);
    }
}
