package com.belrebex.core.widget.dialog;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * 网络断开时询问是否重试；确定即重试。
 */
public class NetworkRetryDialog extends ConfirmDialog {

    public NetworkRetryDialog(Context context, ConfirmListener retryListener) {
        super(context, retryListener);
        setConfirmText(context.getString(R.string.cw_retry));
    }
}
