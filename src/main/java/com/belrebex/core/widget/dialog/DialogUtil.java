package com.belrebex.core.widget.dialog;

import android.content.Context;

/**
 * 常用确认框的快捷写法。
 */
public class DialogUtil {

    /**
     * 只有正文的确认框。
     */
    public static ConfirmDialog showConfirm(Context context, String content, ConfirmDialog.ConfirmListener listener) {
        return showConfirmDialog(context, "", content, listener);
    }

    public static ConfirmDialog showConfirmDialog(Context context, String content, ConfirmDialog.ConfirmListener listener) {
        return showConfirmDialog(context, "", content, listener);
    }

    public static ConfirmDialog showConfirmDialog(Context context, String title, String content,
                                                  ConfirmDialog.ConfirmListener listener) {
        return showConfirmDialog(context, title, content, listener, null);
    }

    public static ConfirmDialog showConfirmDialog(Context context, String title, String content, String confirmText,
                                                  ConfirmDialog.ConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(context, listener);
        dialog.setTitleAndContent(title, content);
        dialog.setConfirmText(confirmText);
        dialog.show();
        return dialog;
    }

    public static ConfirmDialog showConfirmDialog(Context context, String title, String content,
                                                  ConfirmDialog.ConfirmListener listener,
                                                  ConfirmDialog.CancelListener cancelListener) {
        ConfirmDialog dialog = new ConfirmDialog(context, listener);
        dialog.setTitleAndContent(title, content);
        dialog.setCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    public static ConfirmDialog showDialog(Context context, String title, String content, ConfirmDialog.ConfirmListener listener) {
        return showConfirmDialog(context, title, content, listener);
    }

    public static ConfirmDialog showMessageDialog(Context context, String content,
                                                  ConfirmDialog.ConfirmListener listener,
                                                  ConfirmDialog.CancelListener cancelListener) {
        return showConfirmDialog(context, "", content, listener, cancelListener);
    }
}
