package com.belrebex.core.widget.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.belrebex.sscy.R;

/**
 * 从外部应用分享进来并发送成功后，问用户留在本应用还是返回来源应用。
 */
public class StayOrBackDialog extends ConfirmDialog {

    public interface StayOrBackListener {
        void onStay();

        void onBack();
    }

    public StayOrBackDialog(Context context, StayOrBackListener listener, String from) {
        super(context, listener::onStay);
        setCancelListener(listener::onBack);
        setCancelable(false);
        setTouchOutsideClose(false);
        setContent(context.getString(R.string.cw_send_success));
        setConfirmText(context.getString(R.string.cw_stay));
        setCancelText(TextUtils.isEmpty(from) ? context.getString(R.string.cw_back)
                : context.getString(R.string.cw_back_to, from));
    }
}
