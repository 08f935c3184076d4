package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

/**
 * A text message from someone else (view type 1).
 */
public class ViewType1Holder extends TextMessageHolder {

    public ViewType1Holder(Context context) {
        super(context, false);
    }
}
