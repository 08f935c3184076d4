package com.belrebex.mail.activity;

import android.os.Bundle;
import android.view.View;

import com.belrebex.core.AppBaseActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * Base of the mail screens: the app's activity plus the back view the subclass wires. A screen
 * with onEvent methods hears the mail events while it exists.
 */
public class MailBaseActivity extends AppBaseActivity {
    protected View mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noEventMethods) {
            // a screen without onEvent methods hears nothing
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called when the screen closes for the groups whose results would draw into it. Tasks
     * submitted with submitTask already report onCancelled instead of a result once the screen
     * is finished, so nothing is left to stop here.
     */
    public void cancelTaskByGroupName(String group) {
    }
}
