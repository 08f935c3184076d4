/*
 * Dialog offering two choices and a cancel. onCreate wires the three buttons; either choice goes
 * through confirm, which closes the dialog and then passes 0 or 1 to the listener, while cancel
 * only closes it and reports nothing.
 */
package com.belrebex.qoffice.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.belrebex.sscy.R;

/**
 * 发起密聊前选择消息的保存时长：0 为较短的一档，1 为较长的一档。
 */
public class SecretDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(int type);
    }

    private OnConfirmListener listener;

    public SecretDialog(Context context) {
        super(context);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Same as setOnConfirmListener; both fill the one listener slot, so the later call wins.
     */
    public void setConfirmListener(OnConfirmListener listener) {
        setOnConfirmListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secret_dialog);
        findViewById(R.id.secret_short).setOnClickListener(v -> confirm(0));
        findViewById(R.id.secret_long).setOnClickListener(v -> confirm(1));
        findViewById(R.id.secret_cancel).setOnClickListener(v -> dismiss());
    }

    private void confirm(int type) {
        // The dialog is closed whether or not a listener is set; without one the choice is simply
        // dropped.
        dismiss();
        if (listener != null) {
            listener.onConfirm(type);
        }
    }
}
