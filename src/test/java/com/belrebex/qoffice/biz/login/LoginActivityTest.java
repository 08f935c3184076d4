package com.belrebex.qoffice.biz.login;

import android.widget.EditText;

import com.belrebex.core.util.PreferenceManager;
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

/**
 * The password form: the submit button is enabled only for an 11-digit phone number with a
 * password, a remembered password is filled in for the last account, and a login without a
 * password shows the form's own message instead of calling the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        com.belrebex.qoffice.MainProcess.boot();
    }

    @Test
    public void submitNeedsPhoneAndPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = (EditText) login.findViewById(R.id.tvPhone);
        EditText password = (EditText) login.findViewById(R.id.tvPasswd);

        phone.setText("1380000");
        password.setText("123456");
        assertFalse(login.findViewById(R.id.ib_submit).isEnabled());

        phone.setText("13800000001");
        password.setText("123456");
        assertTrue(login.findViewById(R.id.ib_submit).isEnabled());

        password.setText("   ");
        assertFalse(login.findViewById(R.id.ib_submit).isEnabled());
    }

    @Test
    public void emptyPasswordShowsTheFormMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.login("13800000001", "", true, false);
        ShadowLooper.idleMainLooper();

        assertEquals(RuntimeEnvironment.getApplication().getString(com.belrebex.base.R.string.need_number_and_word),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lastAccountAndRememberedPasswordAreFilledIn() {
        PreferenceManager.getInstance().putString("lastestLoginAccount", "13800000001");
        PreferenceManager.getInstance().putString("rememberedAccountInfo", "{\"13800000001\":\"secret\"}");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals("13800000001", ((EditText) login.findViewById(R.id.tvPhone)).getText().toString().replace(" ", ""));
        assertEquals("secret", ((EditText) login.findViewById(R.id.tvPasswd)).getText().toString());
    }
}
