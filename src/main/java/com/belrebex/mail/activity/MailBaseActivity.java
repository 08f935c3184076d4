package com.belrebex.mail.activity;

import android.view.View;

import com.belrebex.core.AppBaseActivity;

/**
 * Base of the mail screens: the app's activity plus the back view the subclass wires.
 */
public class MailBaseActivity extends AppBaseActivity {
    protected View mBack;

    /**
     * Called when the screen closes for the groups whose results would draw into it. Tasks
     * submitted with submitTask already report onCancelled instead of a result once the screen
     * is finished, so nothing is left to stop here.
     */
    public void cancelTaskByGroupName(String group) {
    }
}
