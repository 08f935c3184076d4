/*
 * Shows the amount to pay and a WeChat Pay or Alipay hint, chosen by payType. Tapping pay closes
 * the dialog and passes the same payType to the listener. Cancel or a tap on the background only
 * closes it.
 */
package com.belrebex.qoffice.biz.redpacket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrebex.qoffice.widget.ImageItemView;
import com.belrebex.sscy.R;

/**
 * Asks how a red packet whose money the balance cannot cover is paid: WeChat Pay or Alipay.
 */
public class WxOrAliPayDialog extends Dialog {

    public interface OnPayListener {
        void onPay(PayType payType);
    }

    View dialogBg;
    TextView cancelTv;
    TextView titleTv;
    TextView hintTv;
    ImageItemView imageItemView;
    TextView goPayTv;
    TextView bottomHintTv;

    public WxOrAliPayDialog(Context context, final PayType payType, String amount, final OnPayListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wx_or_ali_pay, null);
        setContentView(view);
        // ButterKnife fills the view fields here, so they cannot be used before this line.
        ButterKnife.bind(this, view);
        titleTv.setText(amount);
        hintTv.setText(payType == PayType.PAY_WX ? R.string.red_packet_pay_wx : R.string.red_packet_pay_ali);
        bottomHintTv.setText(R.string.red_packet_pay_limit);
        cancelTv.setOnClickListener(v -> dismiss());
        dialogBg.setOnClickListener(v -> dismiss());
        goPayTv.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, and with a null listener the tap
            // only closes it.
            dismiss();
            if (listener != null) {
                listener.onPay(payType);
            }
        });
    }
}
