/*
 * Adapts a plain Runnable to ConfirmDialog's cancel callback, so cancelling a dialog just runs the
 * wrapped task, as showAdminDialog does with its onCancel.
 */
package com.belrebex.qoffice.biz.umeet;

import com.belrebex.core.widget.dialog.ConfirmDialog;

final class CancelRunnableListener implements ConfirmDialog.CancelListener {
    private final Runnable runnable;

    private CancelRunnableListener(Runnable runnable) {
        this.runnable = runnable;
    }

    static ConfirmDialog.CancelListener create(Runnable runnable) {
        return new CancelRunnableListener(runnable);
    }

    @Override
    public void onCancel() {
        runnable.run();
    }
}
