package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A merged chat history from someone else (view type 47).
 */
public class ViewType47Holder extends InfoCardHolder {

    public ViewType47Holder(Context context) {
        super(context, false, R.id.chat_multi_layout, MessageCards::multi);
    }
}
