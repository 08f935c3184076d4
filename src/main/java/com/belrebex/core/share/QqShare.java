/*
 * Shares to QQ only after checking that the QQ package is installed; when it is missing, a toast
 * is shown instead. Both methods build their send intents through ShareIntents, addressed to the
 * QQ package as a whole rather than to one screen.
 */
package com.belrebex.core.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.sscy.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Shares to QQ through QQ's own share screen.
 */
public class QqShare {

    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static final QqShare instance = new QqShare();

    public static QqShare getInstance() {
        return instance;
    }

    private QqShare() {
    }

    /**
     * Shares a link card; the picture address is not used by the share screen.
     */
    public void share(Context context, String title, String desc, String picUrl, String link) {
        if (!ShareIntents.isInstalled(context, QQ_PACKAGE)) {
            ToastUtils.showToast(context, context.getString(R.string.no_qq));
            return;
        }
        // Title, description and link are joined by newlines. With a null class name, any QQ
        // activity that accepts the send intent may take it.
        ShareIntents.sendText(context, QQ_PACKAGE, null, title, ShareIntents.text(title, desc, link));
    }

    public void shareImage(Activity activity, Bitmap bitmap, IUiListener listener) {
        if (!ShareIntents.isInstalled(activity, QQ_PACKAGE)) {
            ToastUtils.showToast(activity, activity.getString(R.string.no_qq));
            // -1 reports that QQ is not installed, and -2 that the send failed.
            if (listener != null) {
                listener.onError(new UiError(-1, "QQ not installed", null));
            }
            return;
        }
        // True only means QQ's screen was started, not that the user finished sharing.
        boolean sent = ShareIntents.sendImage(activity, QQ_PACKAGE, null, bitmap);
        if (listener != null) {
            if (sent) {
                listener.onComplete(null);
            } else {
                listener.onError(new UiError(-2, "share failed", null));
            }
        }
    }
}
