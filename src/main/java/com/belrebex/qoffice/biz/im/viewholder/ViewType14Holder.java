package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

/**
 * A system notice, such as a group event or a revoked message (view type 14).
 */
public class ViewType14Holder extends NoticeHolder {

    public ViewType14Holder(Context context) {
        super(context);
    }
}
