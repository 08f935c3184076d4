package com.belrebex.core.widget.dialog;

import android.content.Context;

/**
 * 普通提示框，行为同 ConfirmDialog。
 */
public class CommonDialog extends ConfirmDialog {

    public CommonDialog(Context context) {
        super(context);
    }
}
