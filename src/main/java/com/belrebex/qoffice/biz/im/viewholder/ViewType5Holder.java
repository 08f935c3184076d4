package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

/**
 * A voice message from someone else (view type 5).
 */
public class ViewType5Holder extends VoiceMessageHolder {

    public ViewType5Holder(Context context) {
        super(context, false);
    }
}
