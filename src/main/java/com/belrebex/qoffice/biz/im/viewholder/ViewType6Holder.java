package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A file sent by the user (view type 6).
 */
public class ViewType6Holder extends InfoCardHolder {

    public ViewType6Holder(Context context) {
        super(context, true, R.id.message_send_disk, MessageCards::disk);
    }
}
