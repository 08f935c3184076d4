package com.belrebex.qoffice.biz.im.viewholder;

import android.content.Context;

/**
 * A voice message sent by the user (view type 4).
 */
public class ViewType4Holder extends VoiceMessageHolder {

    public ViewType4Holder(Context context) {
        super(context, true);
    }
}
