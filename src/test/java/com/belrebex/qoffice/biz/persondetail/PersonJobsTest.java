/*
 * Two checks: UsageManager's remaining call seconds and SMS, read through a callback from the
 * server a ContactsStand runs, and that the person-detail header layout inflates with each named
 * view inside its own row. The helper await() turns the callback API into a blocking call. It
 * polls a shared flag and idles the main looper between sleeps, so callbacks posted to the main
 * thread get to run.
 */
package com.belrebex.qoffice.biz.persondetail;

import android.os.Looper;
import android.support.v4.util.Pair;
import android.view.View;

import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.ContactsStand;
import com.belrebex.sscy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The remaining call seconds and SMS against the stand-in; the profile header's rows hold
 * what they show (hiding a row hides its views).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PersonJobsTest {
    /**
     * A new ContactsStand per test, stopped in tearDown; the usage request is answered by its
     * server.
     */
    private ContactsStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new ContactsStand();
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /** The callback's data, or the error code as an Integer. */
    private static Object await(java.util.function.Consumer<DataCallback<Object>> call) throws InterruptedException {
        // Single-element arrays are used because the anonymous callback can only capture
        // effectively final locals, but it must write the result and the done flag.
        final Object[] out = {null};
        final boolean[] done = {false};
        call.accept(new DataCallback<Object>() {
            @Override
            public void onDataReceived(Object data) {
                out[0] = data;
                done[0] = true;
            }

            @Override
            public void onException(int errId, String errMsg) {
                // An error does not throw; the error id is boxed and returned in place of data.
                out[0] = errId;
                done[0] = true;
            }
        });
        // Polls at most 50 times with 100 ms sleeps, about five seconds. If no callback arrives by
        // then, await returns null.
        for (int i = 0; i < 50 && !done[0]; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return out[0];
    }

    @SuppressWarnings("unchecked")
    private static Pair<Integer, Integer> usage() throws InterruptedException {
        // The raw DataCallback cast lets the Object-typed callback pass where getRemainingUsage
        // expects its own type. The result is cast back to a pair of seconds first and SMS count
        // second.
        return (Pair<Integer, Integer>) await(cb -> AppContext.getInstance().getUsageManager()
                .getRemainingUsage((DataCallback) cb));
    }

    @Test
    public void remainingMinutesAndSmsOfTheAccount() throws Exception {
        Pair<Integer, Integer> left = usage();
        assertEquals(Integer.valueOf(1800), left.first);
        assertEquals(Integer.valueOf(20), left.second);
    }

    @Test
    public void headerRowsHoldWhatTheyShow() {
        // Fresco is initialized only when it has not been already, so running several tests in one
        // process does not initialize it twice. nativeLibraryDir is set to an existing directory,
        // the app's cache dir, before initialize reads it.
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) {
            android.app.Application app = RuntimeEnvironment.getApplication();
            app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getAbsolutePath();
            com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        }
        View header = View.inflate(RuntimeEnvironment.getApplication(), R.layout.view_persondetail_header, null);
        // Each view is looked up inside its row's layout, not the whole header, so the check fails
        // if the view sits in a different row.
        assertNotNull(header.findViewById(R.id.status_layout).findViewById(R.id.tv_status));
        View phone = header.findViewById(R.id.phone_layout);
        assertNotNull(phone.findViewById(R.id.phone_number));
        assertNotNull(phone.findViewById(R.id.img_mobile));
        assertNotNull(phone.findViewById(R.id.btn_show_phone));
        assertNotNull(header.findViewById(R.id.flag_layout).findViewById(R.id.tv_flag_desc));
        assertNotNull(header.findViewById(R.id.operater_layout).findViewById(R.id.sms_layout));
    }
}
