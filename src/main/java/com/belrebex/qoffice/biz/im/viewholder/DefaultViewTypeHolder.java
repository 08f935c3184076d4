package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

/**
 * A message this version cannot show (type 22 and anything unknown).
 */
public class DefaultViewTypeHolder extends CenterCardHolder {

    public DefaultViewTypeHolder(Context context) {
        super(context, com.belrebex.sscy.R.id.root, MessageCards::unknown);
    }
}
