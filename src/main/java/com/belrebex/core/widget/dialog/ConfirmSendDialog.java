package com.belrebex.core.widget.dialog;

import android.content.Context;

import com.belrebex.qoffice.biz.im.data.ChatDataManager;
import com.belrebex.sscy.R;

import java.util.List;

/**
 * 多选会话后的发送确认：列出所选会话的名字，确定即发送。
 */
public class ConfirmSendDialog extends ConfirmDialog {

    public ConfirmSendDialog(Context context, List<ChatDataManager> targets, ConfirmListener listener) {
        super(context, listener);
        StringBuilder names = new StringBuilder();
        for (ChatDataManager target : targets) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(target.getName());
        }
        setTitleAndContent(context.getString(R.string.cw_send_to), names.toString());
        setConfirmText(context.getString(R.string.cw_send));
    }
}
