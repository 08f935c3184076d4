package com.belrebex.core.widget.dialog;

import android.content.Context;

/**
 * 只有一个“确定”按钮的消息框。
 */
public class MessageDialog extends ConfirmDialog {

    public MessageDialog(Context context, ConfirmListener listener) {
        super(context, listener);
        hideCancelButton();
    }
}
