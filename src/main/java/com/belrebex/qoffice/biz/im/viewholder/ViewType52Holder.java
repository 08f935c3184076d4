package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

/**
 * The hint that a chat is secret (view type 52).
 */
public class ViewType52Holder extends NoticeHolder {

    public ViewType52Holder(Context context) {
        super(context);
    }
}
