package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

/**
 * A sticker sent by the user (view type 8).
 */
public class ViewType8Holder extends SmileMessageHolder {

    public ViewType8Holder(Context context) {
        super(context, true);
    }
}
