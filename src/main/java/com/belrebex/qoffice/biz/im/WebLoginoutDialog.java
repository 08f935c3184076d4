/*
 * Shows a confirm dialog whose positive button asks the login service to kick out the web login;
 * the negative button only dismisses.
 */
package com.belrebex.qoffice.biz.im;

import android.app.AlertDialog;
import android.content.Context;

import com.belrebex.core.util.SafeDataCallback;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.sscy.R;

/**
 * Asks whether to log the web (PC) client out, and does it.
 */
public final class WebLoginoutDialog {

    /**
     * Private constructor, since only the static show method is meant to be used.
     */
    private WebLoginoutDialog() {
    }

    public static void show(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.im_web_logged_in)
                .setPositiveButton(R.string.im_web_logout, (dialog, which) ->
                        AppContext.getInstance().getLoginService().kickOutWebLogin(new SafeDataCallback<Void>(context) {
                            // The success handler is empty, so a successful logout gives no
                            // feedback beyond the dialog having closed.
                            @Override
                            protected void onDataSuccess(Void data) {
                            }
                        }))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
