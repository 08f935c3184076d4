/*
 * Drives WageService's password and payslip calls, and the InputPasswardActivity screen, against a
 * ServicesStand serving WageModule. setUp starts a new stand for each test and tearDown stops it.
 * The service test sets a password, checks verification, then lists payslips and reads one detail.
 * The screen tests build the activity with a salaryId extra and work it through its two fields and
 * its OK button. The last test ages the saved password by writing a timestamp preference under
 * "wage_pwd_time_" plus the user id.
 */
package com.belrebex.qoffice.biz.wage;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belrebex.core.util.PreferenceManager;
import com.belrebex.protocol.salarynote.SalaryDetailCo;
import com.belrebex.protocol.salarynote.SalaryListCo;
import com.belrebex.qoffice.biz.clouddisk.ServicesStand;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.wage.passward.InputPasswardActivity;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.WageModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Payslips behind their password through WageService against the stand-in: a first use sets the
 * password, a wrong one is refused, the right one opens the list's payslips; the password screen
 * asks for the password twice on first use and refuses two different ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WageJobsTest {
    private ServicesStand stand;
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own
     * WageService.
     */
    private final WageService service = new WageService();

    @Before
    public void setUp() throws Exception {
        // Each test gets its own stand, and tearDown stops it again, so servers from different
        // tests never run at once.
        stand = new ServicesStand(new WageModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    @Test
    public void payslipsOpenWithThePassword() {
        assertTrue(service.isFirstUse().blockingFirst());
        // A password containing letters fails the static check before any server call; the
        // password set next is six digits.
        assertFalse(WageService.isValidPassword("12ab56"));
        service.setPassword("246810").blockingAwait();
        assertFalse(service.isFirstUse().blockingFirst());
        assertFalse(service.isPasswordTooOld().blockingFirst());
        // A wrong six-digit password comes back as false rather than as an error, because
        // blockingFirst would throw on an error.
        assertFalse(service.verifyPassword("000000").blockingFirst());
        assertTrue(service.verifyPassword("246810").blockingFirst());

        List<SalaryListCo> slips = service.listSalaries().blockingFirst();
        // The seeded module lists three payslips; the first one's detail is expected to have a
        // real pay of "10236.50" and two main items.
        assertEquals(3, slips.size());
        SalaryDetailCo detail = service.getDetail(slips.get(0).getId()).blockingFirst();
        assertEquals("10236.50", detail.getReal());
        assertEquals(2, detail.getMain().size());
        // materialize turns the error from getDetail(1) into a Notification, so blockingFirst
        // returns it instead of throwing; codeOf then reads the server's code, expected to be -8.
        assertEquals(-8, ServicesStand.codeOf(service.getDetail(1).materialize().blockingFirst().getError()));
    }

    @Test
    public void firstUseAsksTwiceAndRefusesDifferentPasswords() {
        // The screen is built with a salaryId extra, as when it is opened for one payslip.
        Intent intent = new Intent().putExtra("salaryId", 1000101L);
        InputPasswardActivity activity = Robolectric.buildActivity(InputPasswardActivity.class, intent).setup().get();
        // No password is set yet, so the confirm field is visible and first use asks for the
        // password twice.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.confirm_et).getVisibility());
        ((EditText) activity.findViewById(R.id.password_et)).setText("135790");
        ((EditText) activity.findViewById(R.id.confirm_et)).setText("135791");
        activity.findViewById(R.id.btn_ok).performClick();
        // Two different entries end in this mismatch toast, and isFirstUse still being true shows
        // that nothing was saved.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(service.isFirstUse().blockingFirst());
    }

    @Test
    public void aPasswordTooOldIsAskedForBeforeANewOneIsSet() {
        service.setPassword("246810").blockingAwait();
        // Backdates the saved time by PASSWORD_MAX_AGE plus one more minute (60000 ms), so the
        // password counts as too old.
        PreferenceManager.getInstance().putLong("wage_pwd_time_" + AccountManager.getInstance().getUserId(),
                System.currentTimeMillis() - WageService.PASSWORD_MAX_AGE - 60000L);
        Intent intent = new Intent().putExtra("salaryId", 1000101L);
        InputPasswardActivity activity = Robolectric.buildActivity(InputPasswardActivity.class, intent).setup().get();
        // With a password already set, the confirm field starts hidden and the screen asks only
        // for the current password.
        assertEquals(View.GONE, activity.findViewById(R.id.confirm_et).getVisibility());
        ((EditText) activity.findViewById(R.id.password_et)).setText("246810");
        activity.findViewById(R.id.btn_ok).performClick();
        // After the right old password is entered, the confirm field appears for a new password
        // and the screen stays open.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.confirm_et).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
