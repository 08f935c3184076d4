package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

/**
 * A custom sticker from someone else (view type 44).
 */
public class ViewType44Holder extends ImageMessageHolder {

    public ViewType44Holder(Context context) {
        super(context, false);
    }
}
