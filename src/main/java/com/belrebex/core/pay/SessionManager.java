package com.belrebex.core.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.util.DataCallback;
import com.belrebex.sscy.R;

/**
 * Alipay payments and account authorisation for red packets and H5 orders. No Alipay SDK is built
 * in, so every payment and authorisation answers "not finished" (6001): nothing is ever paid.
 */
public class SessionManager {

    static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    private SessionManager() {
    }

    /**
     * Whether Alipay can be used here; tells the user when it cannot.
     */
    public boolean checkAvailable(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtils.showToast(activity, activity.getString(R.string.no_alipay));
            return false;
        }
    }

    public void pay(Context context, String orderInfo, DataCallback<PayResult> callback) {
        answerUnpaid(callback);
    }

    public void authorize(Activity activity, String authInfo, DataCallback<PayResult> callback) {
        answerUnpaid(callback);
    }

    private void answerUnpaid(final DataCallback<PayResult> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onDataReceived(
                new PayResult(PayResult.STATUS_NOT_FINISHED, "", "", "")));
    }
}
