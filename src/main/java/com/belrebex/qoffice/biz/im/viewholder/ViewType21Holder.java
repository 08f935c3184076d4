package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A work log from someone else (view type 21).
 */
public class ViewType21Holder extends InfoCardHolder {

    public ViewType21Holder(Context context) {
        super(context, false, R.id.root, MessageCards::log);
    }
}
