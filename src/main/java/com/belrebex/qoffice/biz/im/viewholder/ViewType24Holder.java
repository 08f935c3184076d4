package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A mail sent by the user (view type 24).
 */
public class ViewType24Holder extends InfoCardHolder {

    public ViewType24Holder(Context context) {
        super(context, true, R.id.message_mail_root, MessageCards::mail);
    }
}
