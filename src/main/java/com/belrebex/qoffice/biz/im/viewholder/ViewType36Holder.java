package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

/**
 * A must-read (bida) message from someone else (view type 36).
 */
public class ViewType36Holder extends BidaMessageHolder {

    public ViewType36Holder(Context context) {
        super(context, false);
    }
}
