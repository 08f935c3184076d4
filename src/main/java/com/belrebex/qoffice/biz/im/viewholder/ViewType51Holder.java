package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A money notice across the middle of the chat (view type 51).
 */
public class ViewType51Holder extends CenterCardHolder {

    public ViewType51Holder(Context context) {
        super(context, R.id.money_system_root, MessageCards::money);
    }
}
