/*
 * Tests the login screens with Robolectric: when the password form's submit button is enabled,
 * accounts and passwords filled in from preferences, login by check code, password reset, the
 * guard-device path, the no-permission path and the second try after code 326. Each test boots the
 * main process and clears any in-memory session. Tests that need the server create an ImStand,
 * either logged in or built with false so that no one is, and stop it in finally so its server and
 * login state do not reach the next test. Robolectric does not launch the activities a screen
 * starts, so tests read the started intent and build the next activity from it.
 */
package com.belrebex.qoffice.biz.login;

import android.widget.EditText;

import com.belrebex.core.util.PreferenceManager;
import com.belrebex.qoffice.biz.im.ImStand;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.sscy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The password form: the submit button is enabled only for an 11-digit phone number with a
 * password, a remembered password is filled in for the last account, and a login without a
 * password shows the form's own message instead of calling the server; the remembered (encrypted)
 * password logs in as filled in, and a password typed over it is encrypted again; the check code the
 * stand-in issued logs in and opens the main screen, a wrong one does not; a forgotten password
 * is reset with that code and the login form opens again for the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        com.belrebex.qoffice.MainProcess.boot();
        // a session another test left in memory would skip the form
        com.belrebex.core.util.UserSession.getInstance().clear();
    }

    @Test
    public void submitNeedsPhoneAndPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = (EditText) login.findViewById(R.id.tvPhone);
        EditText password = (EditText) login.findViewById(R.id.tvPasswd);

        // A 7-digit number fails the 11-digit rule, so the button stays disabled even with a
        // password.
        phone.setText("1380000");
        password.setText("123456");
        assertFalse(login.findViewById(R.id.ib_submit).isEnabled());

        phone.setText("13800000001");
        password.setText("123456");
        assertTrue(login.findViewById(R.id.ib_submit).isEnabled());

        // A password of only spaces counts as empty, so the button turns disabled again even with
        // a valid number.
        password.setText("   ");
        assertFalse(login.findViewById(R.id.ib_submit).isEnabled());
    }

    @Test
    public void emptyPasswordShowsTheFormMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Calls the form's login directly with an empty password. The looper is idled so that the
        // form's own message is posted as a toast.
        login.login("13800000001", "", true, false);
        ShadowLooper.idleMainLooper();

        assertEquals(RuntimeEnvironment.getApplication().getString(com.belrebex.base.R.string.need_number_and_word),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lastAccountAndRememberedPasswordAreFilledIn() {
        // The form reads these keys on start: the last account, and a JSON map from account to
        // remembered password.
        PreferenceManager.getInstance().putString("lastestLoginAccount", "13800000001");
        PreferenceManager.getInstance().putString("rememberedAccountInfo", "{\"13800000001\":\"secret\"}");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // The phone field may show the number with spaces between digit groups, so they are
        // removed before comparing.
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.tvPhone)).getText().toString().replace(" ", ""));
        assertEquals("secret", ((EditText) login.findViewById(R.id.tvPasswd)).getText().toString());
    }

    @Test
    public void rememberedPasswordLogsInAsFilledAndWhenTypedOver() throws Exception {
        ImStand stand = new ImStand();
        new com.belrebex.stub.server.PublicConfModule().register(stand.server);
        try {
            // Two passes. With null, the remembered encrypted password stays as filled in. With
            // "123456", the plain text is typed over it and must be encrypted by the form. Both
            // passes must reach the main screen.
            for (String typed : new String[] {null, "123456"}) {
                // Each pass logs out and stores the remembered account again, so the form opens
                // fresh and not on the previous pass's login.
                com.belrebex.qoffice.biz.login.data.AccountManager.getInstance().logoutQuietly(false);
                PreferenceManager.getInstance().putString("lastestLoginAccount", "13800000001");
                PreferenceManager.getInstance().putString("rememberedAccountInfo", "{\"13800000001\":\""
                        + com.belrebex.component.util.EncryptUtils.encrypt("123456") + "\"}");
                LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
                if (typed != null) {
                    ((EditText) login.findViewById(R.id.tvPasswd)).setText(typed);
                }
                login.findViewById(R.id.ib_submit).performClick();
                // waitFor runs the main looper until the form finishes, which follows a successful
                // login that started the main screen.
                ImStand.waitFor(login::isFinishing);
                assertEquals(MainActivity.class.getName(),
                        shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            }
        } finally {
            stand.stop();
        }
    }

    @Test
    public void issuedCheckCodeLogsIn() throws Exception {
        ImStand stand = new ImStand();
        try {
            android.content.Intent intent = new android.content.Intent()
                    .putExtra("phone", "13800000001").putExtra("userId", "30001").putExtra("type", 3);
            InputCodeActivity screen = Robolectric.buildActivity(InputCodeActivity.class, intent).setup().get();
            EditText code = (EditText) screen.findViewById(R.id.register_checkcode);

            // No button is pressed: entering the code alone starts the check. 111111 is not the
            // issued code, so a toast appears and the screen stays open.
            code.setText("111111");
            ImStand.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertFalse(screen.isFinishing());

            // 123456 is the issued code, so the screen finishes and starts the main screen.
            code.setText("123456");
            ImStand.waitFor(screen::isFinishing);
            assertEquals(MainActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            stand.stop();
        }
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() throws Exception {
        ImStand stand = new ImStand();
        try {
            android.content.Intent intent = new android.content.Intent()
                    .putExtra("phone", "13800000001").putExtra("type", 2);
            RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
            ((EditText) screen.findViewById(R.id.register_checkcode)).setText("123456");
            ((EditText) screen.findViewById(R.id.register_password)).setText("111111");
            // Submits the code together with the new password 111111. On success the screen
            // finishes and opens the login form again.
            screen.findViewById(R.id.register_next).performClick();
            ImStand.waitFor(screen::isFinishing);

            assertEquals(LoginActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            // A direct login with the encrypted new password answering 0 shows that the server now
            // holds it.
            assertEquals(0, com.belrebex.protocol.imlogin.IMLoginClient.get().newPasswdLogin("13800000001",
                    com.belrebex.component.util.EncryptUtils.encrypt("111111"), "1.0.0",
                    new com.belrebex.protocol.imlogin.GuardDevice(), false, 0,
                    com.belrebex.component.aace.AceManager.getInstance().clientKey, new com.belrebex.protocol.imlogin.LoginStruct()));
        } finally {
            stand.stop();
        }
    }

    /** The login form with the account filled in and submitted, on a stand that logged no one in. */
    private static LoginActivity submitted(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.tvPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.tvPasswd)).setText("123456");
        // Clicks submit without waiting. Callers wait for whatever screen or dialog follows.
        login.findViewById(R.id.ib_submit).performClick();
        return login;
    }

    /** The class of the next screen the activity started (past the system's permission requests). */
    private static String nextScreen(android.app.Activity activity) throws Exception {
        // The AtomicReference carries the class name out of the lambda, which cannot assign a
        // local variable.
        java.util.concurrent.atomic.AtomicReference<String> next = new java.util.concurrent.atomic.AtomicReference<>();
        ImStand.waitFor(() -> {
            // the screens wait a moment before some steps (the login after a verified check code)
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // getNextStartedActivity removes each intent it returns. Intents without a component
            // are dropped, and the loop keeps waiting for one that names a screen.
            android.content.Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                next.set(started.getComponent().getClassName());
            }
            return next.get() != null;
        });
        return next.get();
    }

    @Test
    public void guardedAccountOnANewDeviceLogsInWithTheCheckCode() throws Exception {
        // With false no one is logged in, so the form logs in account 13800000004 itself, from a
        // new GuardDevice.
        ImStand stand = new ImStand(false);
        try {
            LoginActivity login = submitted("13800000004");
            // peek leaves the intent in place, so the get on the next line can still read it.
            ImStand.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
            android.content.Intent guard = shadowOf(login).getNextStartedActivity();
            assertEquals(AttentionGuardDevicesActivity.class.getName(), guard.getComponent().getClassName());

            // Each following screen is built from the intent the previous one started.
            AttentionGuardDevicesActivity attention = Robolectric.buildActivity(AttentionGuardDevicesActivity.class, guard).setup().get();
            attention.findViewById(R.id.ib_submit).performClick();
            ImStand.waitFor(() -> shadowOf(attention).peekNextStartedActivity() != null);
            GuardDevicesCheckCodeActivity code = Robolectric.buildActivity(GuardDevicesCheckCodeActivity.class,
                    shadowOf(attention).getNextStartedActivity()).setup().get();
            ((EditText) code.findViewById(R.id.register_checkcode)).setText("123456");
            // Entering the issued code starts the login after a short wait; nextScreen idles in
            // 100 ms steps to get past that wait.
            assertEquals(MainActivity.class.getName(), nextScreen(code));
        } finally {
            stand.stop();
        }
    }

    @Test
    public void accountWithoutPermissionIsShownItsOrgAdmins() throws Exception {
        ImStand stand = new ImStand(false);
        try {
            // For account 13800000003 the login ends in a dialog, and its confirm button starts
            // the screen that lists the org's admins.
            LoginActivity login = submitted("13800000003");
            ImStand.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.cw_dialog_confirm) != null);
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.cw_dialog_confirm).performClick();
            LoginnopremissonActivity admins = Robolectric.buildActivity(LoginnopremissonActivity.class,
                    shadowOf(login).getNextStartedActivity()).setup().get();
            android.widget.ExpandableListView list = (android.widget.ExpandableListView) admins.findViewById(R.id.loginp_expandableListView);
            // The admin list arrives from the server, so the test waits for the adapter to be set
            // before reading group 0.
            ImStand.waitFor(() -> list.getExpandableListAdapter() != null);
            assertEquals("示例科技有限公司", list.getExpandableListAdapter().getGroup(0));
            String mobiles = "";
            // Collects every admin mobile of the first org into one string, which also serves as
            // the failure message, and expects 13800000004 among them.
            for (int i = 0; i < list.getExpandableListAdapter().getChildrenCount(0); i++) {
                mobiles += ((com.belrebex.protocol.imlogin.UidOrgInfo) list.getExpandableListAdapter().getChild(0, i)).getAdminMobile() + " ";
            }
            assertTrue(mobiles, mobiles.contains("13800000004"));
        } finally {
            stand.stop();
        }
    }

    /** A server that asks for the second try (code 326) gets the typed password in the same encrypted form again. */
    @Test
    public void secondTryAfter326SendsThePasswordEncrypted() throws Exception {
        ImStand stand = new ImStand();
        new com.belrebex.stub.server.PublicConfModule().register(stand.server);
        final java.util.List<String> sent = new java.util.concurrent.CopyOnWriteArrayList<String>();
        // Replaces the login handler. Each call records argument 1, the password as sent, and
        // always answers 326, so the form makes a second try and then shows an error toast.
        stand.server.register("IMLogin", "newPasswdLogin", call -> {
            sent.add(call.args().str(1));
            return com.belrebex.stub.server.Body.code(326);
        });
        try {
            com.belrebex.qoffice.biz.login.data.AccountManager.getInstance().logoutQuietly(false);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.login("13800000001", "123456", true, false);
            // Two recorded calls are the first and second tries. The toast shows that the second
            // answer was handled.
            ImStand.waitFor(() -> sent.size() == 2 && ShadowToast.getTextOfLatestToast() != null);
            // The second try must send the password in the same encrypted form as the helper
            // produces, not as plain text.
            assertEquals(com.belrebex.component.util.EncryptUtils.encrypt("123456"), sent.get(1));
            // the second try's error toast closes its throttle window, as it does on a device
            ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        } finally {
            stand.stop();
        }
    }
}
