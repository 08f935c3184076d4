package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

/**
 * A custom sticker sent by the user (view type 43).
 */
public class ViewType43Holder extends ImageMessageHolder {

    public ViewType43Holder(Context context) {
        super(context, true);
    }
}
