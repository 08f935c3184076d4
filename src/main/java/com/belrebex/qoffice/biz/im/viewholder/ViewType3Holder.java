package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

/**
 * A picture from someone else (view type 3).
 */
public class ViewType3Holder extends ImageMessageHolder {

    public ViewType3Holder(Context context) {
        super(context, false);
    }
}
