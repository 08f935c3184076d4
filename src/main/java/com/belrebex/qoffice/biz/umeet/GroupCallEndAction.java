package com.belrebex.qoffice.biz.umeet;

/**
 * The action GroupCallRunnable runs for a group call screen: the call ends here and the screen
 * closes (as after a failed server call).
 */
final class GroupCallEndAction {

    private GroupCallEndAction() {
    }

    static void onAction(GroupPhoneCallActivity activity) {
        activity.endCallLocally();
    }
}
