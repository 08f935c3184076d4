package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

/**
 * A picture sent by the user (view type 2).
 */
public class ViewType2Holder extends ImageMessageHolder {

    public ViewType2Holder(Context context) {
        super(context, true);
    }
}
