package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

/**
 * A sticker from someone else (view type 9).
 */
public class ViewType9Holder extends SmileMessageHolder {

    public ViewType9Holder(Context context) {
        super(context, false);
    }
}
