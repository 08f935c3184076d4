package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * An open account card from someone else (view type 30).
 */
public class ViewType30Holder extends InfoCardHolder {

    public ViewType30Holder(Context context) {
        super(context, false, R.id.message_receive_openaccount, MessageCards::open);
    }
}
