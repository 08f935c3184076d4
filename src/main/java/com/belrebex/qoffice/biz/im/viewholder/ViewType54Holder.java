package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A short video from someone else (view type 54).
 */
public class ViewType54Holder extends InfoCardHolder {

    public ViewType54Holder(Context context) {
        super(context, false, R.id.vedio_image, MessageCards::video);
    }
}
