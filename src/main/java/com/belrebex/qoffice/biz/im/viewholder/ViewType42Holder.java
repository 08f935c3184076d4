package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A trail from someone else (view type 42).
 */
public class ViewType42Holder extends InfoCardHolder {

    public ViewType42Holder(Context context) {
        super(context, false, R.id.message_receive_trail, MessageCards::trail);
    }
}
