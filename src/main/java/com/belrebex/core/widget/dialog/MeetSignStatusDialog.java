package com.belrebex.core.widget.dialog;

import android.content.Context;

import com.belrebex.sscy.R;

/**
 * 会议签到结果提示。state 为 0 表示签到成功，其余为签到失败。
 */
public class MeetSignStatusDialog extends ConfirmDialog {

    public MeetSignStatusDialog(Context context, int state, long orgId) {
        super(context);
        hideCancelButton();
        setConfirmText(context.getString(R.string.cw_i_know));
        setContent(context.getString(state == 0 ? R.string.cw_meet_sign_success : R.string.cw_meet_sign_fail));
    }
}
