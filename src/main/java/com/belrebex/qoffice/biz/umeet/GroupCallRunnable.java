/*
 * Wraps a GroupPhoneCallActivity in a Runnable whose run hands that activity to
 * GroupCallEndAction.onAction; instances come only from create.
 */
package com.belrebex.qoffice.biz.umeet;

final class GroupCallRunnable implements Runnable {
    private final GroupPhoneCallActivity activity;

    private GroupCallRunnable(final GroupPhoneCallActivity activity) {
        this.activity = activity;
    }

    static Runnable create(GroupPhoneCallActivity activity) {
        return new GroupCallRunnable(activity);
    }

    @Override
    public void run() {
        GroupCallEndAction.onAction(activity);
    }
}
