package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * An app, approval or system notice in a single chat (view type 50).
 */
public class NewSignHolder extends CenterCardHolder {

    public NewSignHolder(Context context) {
        super(context, R.id.root, MessageCards::app);
    }
}
