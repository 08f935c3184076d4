package com.belrebex.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.belrebex.core.util.PreferenceManager;
import com.belrebex.core.widget.dialog.ConfirmDialog;

/**
 * The permission to draw over other apps (floating windows): checking it, asking for it once per
 * key, and opening its system settings.
 */
public class FloatWindowPermission {

    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** True once the tip for key was shown. */
    public static boolean isAskedBefore(String key) {
        return PreferenceManager.getInstance().getBoolean(key, false);
    }

    /**
     * Shows message once for key: confirming runs onConfirm, cancelling runs onCancel (may be
     * null).
     */
    public static void showPermissionTip(Activity activity, String key, String message, Runnable onCancel,
                                         Runnable onConfirm) {
        PreferenceManager.getInstance().putBoolean(key, true);
        ConfirmDialog dialog = new ConfirmDialog(activity, () -> {
            if (onConfirm != null) {
                onConfirm.run();
            }
        });
        dialog.setTitle(message);
        if (onCancel != null) {
            dialog.setCancelListener(onCancel::run);
        }
        dialog.show();
    }

    public static void openPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
