/*
 * Delivers DataCallback results and errors only while the Activity behind the context is still
 * alive. Data goes on to the subclass's onDataSuccess, and error messages become a throttled
 * toast. A non-Activity context skips the lifecycle check. A null context still forwards data but
 * shows no error.
 */
package com.belrebex.core.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.belrebex.component.util.ToastUtils;

public abstract class SafeDataCallback<T> implements DataCallback<T> {

    protected Context mContext;

    public static final int CODE_LOGOUT = 100;

    public SafeDataCallback(Context context) {
        mContext = context;
    }

    @Override
    public void onDataReceived(T data) {
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            // isDestroyed exists only from API 17, so older devices fall back to isFinishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    return;
                }
            } else {
                if (activity.isFinishing()) {
                    return;
                }
            }
        }
        onDataSuccess(data);
    }

    protected abstract void onDataSuccess(T data);

    public void onProgress(Object object, int progress) {
    }

    @Override
    public void onException(int errId, String errMsg) {
        if (mContext != null) {
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (activity.isDestroyed()) {
                        return;
                    }
                } else {
                    if (activity.isFinishing()) {
                        return;
                    }
                }
            }

            // Errors with CODE_LOGOUT and empty messages produce no toast.
            if (errId == CODE_LOGOUT) {
                return;
            }

            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtils.showToastThrottled(mContext, errMsg, 300L);
            }
        }
    }
}
