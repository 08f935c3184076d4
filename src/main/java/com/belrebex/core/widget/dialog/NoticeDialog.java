package com.belrebex.core.widget.dialog;

import android.content.Context;

/**
 * 通知框（如企业公告、强制提示）。NoticeListener 同时收到确定与取消。
 */
public class NoticeDialog extends ConfirmDialog {

    public interface NoticeListener {
        void onConfirm();

        void onCancel();
    }

    public NoticeDialog(Context context) {
        super(context);
    }

    public NoticeDialog(Context context, ConfirmListener listener) {
        super(context, listener);
        hideCancelButton();
    }

    public void setListener(NoticeListener listener) {
        setConfirmListener(listener == null ? null : listener::onConfirm);
        setCancelListener(listener == null ? null : listener::onCancel);
    }
}
