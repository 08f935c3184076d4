package com.chinamobile.ysx.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.chinamobile.ysx.auther.bean.YSXUser;

import java.util.List;

/**
 * Keeps the logged-in meeting-cloud account in PreferenceUtil (which must be initialized first).
 */
public class AppUtil {

    private static final AppUtil INSTANCE = new AppUtil();

    public static AppUtil getInstance() {
        return INSTANCE;
    }

    /** Stores the account's id, chat id, company and ticket; null values remove their keys. */
    public void saveYSXUser(YSXUser user) {
        PreferenceUtil.saveStringValue(PreferenceUtil.ACCOUNT_ID, user.getUserId());
        PreferenceUtil.saveStringValue(PreferenceUtil.HUAN_XIN_ACCOUNT_ID, user.getIMId());
        PreferenceUtil.saveStringValue(PreferenceUtil.COMPANy_ID, user.getEnterpriseId());
        PreferenceUtil.saveStringValue(PreferenceUtil.TOKEN, user.getToken());
    }

    /** The enterprise id of the last saved account, or null. */
    public String getCompanyId() {
        return PreferenceUtil.readStringValue(PreferenceUtil.COMPANy_ID, null);
    }

    /** True unless one of this app's processes is in the foreground. */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
