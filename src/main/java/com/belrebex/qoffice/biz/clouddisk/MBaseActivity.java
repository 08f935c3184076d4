package com.belrebex.qoffice.biz.clouddisk;

import android.os.Bundle;

import com.belrebex.core.widget.swipeback.SwipeBackActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * Base of the older screens (search, votes, mail list, org picker, ...): a swipe-back activity
 * without a presenter of its own type. A screen with onEvent methods hears its events while it exists.
 */
public class MBaseActivity extends SwipeBackActivity {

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
}
