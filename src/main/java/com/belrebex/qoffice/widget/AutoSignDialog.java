/*
 * Builds a small dialog for a completed automatic check-in. It picks the title from type, shows
 * the time as hours and minutes, and makes the whole view clickable only when a URL is given. A
 * tap closes the dialog before opening the URL in the shared web view screen.
 */
package com.belrebex.qoffice.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.sscy.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 自动打卡成功的提示：打卡时间；有跳转地址时点一下打开打卡详情。
 * type 2 上班打卡，3 下班打卡，4 外勤打卡。
 */
public class AutoSignDialog extends Dialog {

    public AutoSignDialog(Context context, int type, long time, String url) {
        super(context);
        setContentView(R.layout.auto_sign_dialog);
        TextView titleView = (TextView) findViewById(R.id.auto_sign_title);
        TextView timeView = (TextView) findViewById(R.id.auto_sign_time);
        int title;
        // Any type other than 3 or 4 falls through to the sign-on title, including 2 and unknown
        // values.
        if (type == 3) {
            title = R.string.auto_sign_off;
        } else if (type == 4) {
            title = R.string.auto_sign_outside;
        } else {
            title = R.string.auto_sign_on;
        }
        titleView.setText(title);
        // 24-hour clock in the device's default time zone; for example, a time stamp at 18:05
        // local time shows "18:05".
        timeView.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time)));
        // Without a URL, no click listener is set, so tapping does nothing.
        if (!TextUtils.isEmpty(url)) {
            findViewById(R.id.auto_sign_root).setOnClickListener(v -> {
                dismiss();
                CommonWebViewActivity.start(getContext(), url);
            });
        }
    }
}
