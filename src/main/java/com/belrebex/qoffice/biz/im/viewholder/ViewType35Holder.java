package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

/**
 * A must-read (bida) message sent by the user (view type 35).
 */
public class ViewType35Holder extends BidaMessageHolder {

    public ViewType35Holder(Context context) {
        super(context, true);
    }
}
