/*
 * Checks whether a package is installed by asking the package manager for its info.
 */
package com.belrebex.component.util;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.belrebex.component.ContextHolder;

/**
 * 已安装应用查询。
 */
public class AppInstallUtils {

    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which the catch
            // turns into false; flags 0 request no extra data.
            ContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
