/*
 * Shared call helpers for the detail fragments. callNumber hands a number to PersonDetailDialogs,
 * which offers a choice list. dialNumber builds a tel: intent itself. Both do nothing when the
 * fragment is detached or the number is empty.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belrebex.core.MBaseFragment;
import com.belrebex.qoffice.biz.persondetail.util.PersonDetailDialogs;

/**
 * 个人详情页下半部分的各种页面（同事、好友、陌生人、云端联系人、邮箱联系人）的基类。
 */
public abstract class BasePersonDetailFragment extends MBaseFragment {

    /**
     * 点了一个号码：弹出呼叫方式（本机拨打、商务电话、IP 拨号、复制等）。
     *
     * @param isCallOut 用外呼的选项表
     * @param isVoip    号码能走商务电话（11 位手机号）时为 true，选项里多出商务电话一项
     */
    protected void callNumber(String phone, boolean isCallOut, boolean isVoip) {
        Activity activity = getActivity();
        if (activity == null || TextUtils.isEmpty(phone)) {
            return;
        }
        PersonDetailDialogs.showCallChoices(activity, phone, isCallOut, isVoip, "", "");
    }

    /**
     * 直接把号码交给系统拨号盘（不弹选项）。isCallOut 为 true 时直接呼出（需要通话权限，
     * 没有时退回拨号盘）。
     */
    protected void dialNumber(String phone, boolean isCallOut) {
        Activity activity = getActivity();
        if (activity == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // Only the ends are trimmed, so inner spaces or dashes stay in the tel: URI.
        Uri uri = Uri.parse("tel:" + phone.trim());
        Intent intent = new Intent(isCallOut ? Intent.ACTION_CALL : Intent.ACTION_DIAL, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (SecurityException | ActivityNotFoundException e) {
            // Reached when ACTION_CALL lacks the call permission or no app handles the intent. The
            // retry uses ACTION_DIAL, which needs no permission. If no dialer exists either, the
            // failure is dropped silently.
            try {
                activity.startActivity(new Intent(Intent.ACTION_DIAL, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException ignored) {
                // 没有拨号应用
            }
        }
    }
}
