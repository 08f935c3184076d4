/*
 * Inflates the reminder layout into itself and fills in the sender name and content from the
 * message. Both buttons forward to a single listener that the host sets afterwards.
 */
package com.belrebex.qoffice.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.sscy.R;

/**
 * 浮在主界面上的“必达”消息提醒：发送人、内容，以及“查看”“忽略”两个按钮。
 */
public class BidaView extends FrameLayout {

    /**
     * Stays null until set; taps made before then are ignored.
     */
    private BidaDialog.OnConfirmListener listener;

    /**
     * @param index 消息在会话中的位置；查看时由调用方据此定位
     */
    public BidaView(Context context, MessageVo message, int index) {
        super(context);
        // attachToRoot is true, so the inflated layout becomes this view's child.
        LayoutInflater.from(context).inflate(R.layout.bida_view, this, true);
        ((TextView) findViewById(R.id.bida_name)).setText(message.getName());
        ((TextView) findViewById(R.id.bida_content)).setText(message.getContent());
        // The listener is read at click time, so it can be set or replaced after construction.
        findViewById(R.id.bida_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        findViewById(R.id.bida_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void setOnConfirmListener(BidaDialog.OnConfirmListener listener) {
        this.listener = listener;
    }
}
