package com.belrebex.qoffice.biz.umeet;

/**
 * The action GroupCallRunnable runs for a group call screen: the call ends here and the screen
 * closes (as after a failed server call).
 */
final class GroupPhoneCallActivity$Callback$1 {

    private GroupPhoneCallActivity$Callback$1() {
    }

    static void onAction(GroupPhoneCallActivity activity) {
        activity.endCallLocally();
    }
}
