package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

/**
 * A text message replying to another from someone else (view type 40).
 */
public class ViewType40Holder extends TextMessageHolder {

    public ViewType40Holder(Context context) {
        super(context, false);
    }
}
