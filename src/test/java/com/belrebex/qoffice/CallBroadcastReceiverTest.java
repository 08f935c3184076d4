/*
 * Runs one Robolectric scenario from start to end: it boots the main-process pieces, starts a
 * contacts stand, logs in, sets the org, syncs contacts, fakes a ringing call, sends the
 * phone-state broadcast and reads the name on the last view added to the window manager. The test
 * depends on that order, because the broadcast comes only after the sync has run.
 */
package com.belrebex.qoffice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belrebex.core.db.DbManager;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.ContactsStand;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.sscy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * While a colleague's call rings, the phone-state broadcast shows the caller's card
 * (name from the synced contacts) over the call screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CallBroadcastReceiverTest {

    @Test
    public void ringingColleagueShowsTheCallerCard() throws Exception {
        MainProcess.boot();
        // Created before the try, so the finally block stops it whichever later step throws.
        ContactsStand stand = new ContactsStand();
        try {
            // the syncs a login starts call services this stand leaves out; their errors go nowhere
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(e -> { });
            DbManager.getInstance().init();
            AccountManager.getInstance().login("13800000001", stand.login, false);
            AccountManager.getInstance().setOrgIds(Arrays.asList(100L));
            AppContext.getInstance().getContactManager().doSync(true);

            Context app = RuntimeEnvironment.getApplication();
            // The shadow's call state and the broadcast's extra hold the same ringing number, so a
            // receiver that reads either one sees the same call.
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                    .setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000002");
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "13800000002"));

            // The cast gives access to the shadow's getViews, which holds the views added to this
            // window manager.
            ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
            // the card shows 400 ms after the lookup
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            List<View> views = wm.getViews();
            // The caller card is taken to be the last view added, and its tv_name text must match
            // the expected name.
            assertEquals("李四", ((TextView) views.get(views.size() - 1).findViewById(R.id.tv_name)).getText().toString());
        } finally {
            // Stops the stand even when an assertion or a step above fails.
            stand.stop();
        }
    }
}
