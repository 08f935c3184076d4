package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A short video sent by the user (view type 53).
 */
public class ViewType53Holder extends InfoCardHolder {

    public ViewType53Holder(Context context) {
        super(context, true, R.id.vedio_image, MessageCards::video);
    }
}
