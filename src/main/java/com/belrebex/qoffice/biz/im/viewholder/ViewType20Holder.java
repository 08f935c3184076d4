package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A work log sent by the user (view type 20).
 */
public class ViewType20Holder extends InfoCardHolder {

    public ViewType20Holder(Context context) {
        super(context, true, R.id.root, MessageCards::log);
    }
}
