package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A file from someone else (view type 7).
 */
public class ViewType7Holder extends InfoCardHolder {

    public ViewType7Holder(Context context) {
        super(context, false, R.id.message_receive_disk, MessageCards::disk);
    }
}
