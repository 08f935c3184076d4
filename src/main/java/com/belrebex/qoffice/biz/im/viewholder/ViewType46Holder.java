package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A merged chat history sent by the user (view type 46).
 */
public class ViewType46Holder extends InfoCardHolder {

    public ViewType46Holder(Context context) {
        super(context, true, R.id.chat_multi_layout, MessageCards::multi);
    }
}
