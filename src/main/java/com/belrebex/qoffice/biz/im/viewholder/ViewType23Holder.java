package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * A mail from someone else (view type 23).
 */
public class ViewType23Holder extends InfoCardHolder {

    public ViewType23Holder(Context context) {
        super(context, false, R.id.message_mail_root, MessageCards::mail);
    }
}
