/*
 * Robolectric tests that open PersonDetailActivity for org 100 and check the texts the profile
 * shows and the intents it starts. setUp builds the shared state in a fixed order: boot, a
 * ContactsStand, an RxJava error handler that drops errors, the database, the login, the org ids,
 * a contacts sync, and last a plain caller Activity. The helper colleague() starts a profile from
 * that caller, builds it from the intent the caller recorded, and idles so loaded data reaches the
 * views. Each test reads those views through shown() or this class's texts(), then clicks rows and
 * consumes the recorded intents in order.
 */
package com.belrebex.qoffice.biz.persondetail;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belrebex.core.db.DbManager;
import com.belrebex.qoffice.MainProcess;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.ContactsStand;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.activity.MycenterActivity;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.biz.persondetail.activity.PersonRemarkActivity;
import com.belrebex.qoffice.biz.umeet.PhoneSelectActivity;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static com.belrebex.qoffice.biz.contacts.PickerJobsTest.idle;
import static com.belrebex.qoffice.biz.contacts.PickerJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A person's profile (PersonDetailActivity) opened as the search and the contacts open it, on the
 * org the contacts sync keeps after a login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PersonDetailJobsTest {
    /**
     * Made fresh for each test and stopped after it. Its server and login feed setUp, and some
     * tests register extra modules on its server before opening a profile.
     */
    private ContactsStand stand;
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        MainProcess.boot();
        stand = new ContactsStand();
        // Every error that reaches RxJava's global handler is dropped here, so it does not go on
        // to the thread's uncaught-exception handler and end the run.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(e -> { });
        DbManager.getInstance().init();
        // The login comes before the org ids and the sync, so the sync runs for a logged-in
        // account whose org list holds 100, the same org every profile here is opened with.
        AccountManager.getInstance().login("13800000001", stand.login, false);
        AccountManager.getInstance().setOrgIds(Arrays.asList(100L));
        AppContext.getInstance().getContactManager().doSync(true);
        // A real started activity is needed as the Context to start profiles from; its shadow
        // records each started intent for colleague() and the stranger test to pick up.
        caller = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Under Robolectric, startWithOrg only records an intent on the caller. This helper takes that
     * intent (one per call, so calls must not overlap), builds the activity through its full
     * setup, then idle() runs pending main-thread work so fetched details are bound before the
     * caller reads the views.
     */
    private PersonDetailActivity colleague(String name, String uid, String mobile) throws InterruptedException {
        PersonDetailActivity.startWithOrg(caller, 100L, name, uid, mobile, FriendSource.SOURCE_CONTACTS);
        PersonDetailActivity profile = Robolectric.buildActivity(PersonDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        return profile;
    }

    /** A colleague's profile shows their department, title and mobile; my own opens "me". */
    @Test
    public void colleagueProfileShowsTheirDetails() throws Exception {
        PersonDetailActivity profile = colleague("李四", "30002", "13800000002");
        String texts = shown(profile.getWindow().getDecorView());
        assertTrue(texts, texts.contains("李四") && texts.contains("研发部") && texts.contains("测试工程师")
                && texts.contains("13800000002"));

        // This opens the uid and mobile of the logged-in account. The activity does not stay a
        // profile but starts MycenterActivity, which is checked by its class name.
        PersonDetailActivity me = colleague("张三", "30001", "13800000001");
        assertEquals(MycenterActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }

    /** A colleague who is out today shows it on the profile (UserStatus, seed userStatus.30003). */
    @Test
    public void colleagueOutShowsItOnTheProfile() throws Exception {
        // The status module is registered before the profile opens, so the status request made
        // while it loads finds it. The other tests leave it unregistered.
        new com.belrebex.stub.server.UserStatusModule().register(stand.server);
        PersonDetailActivity profile = colleague("王五", "30003", "13800000003");
        String texts = shown(profile.getWindow().getDecorView());
        assertTrue(texts, texts.contains("外出"));
    }

    /** The job title row is labelled 职位, not 部门 like the department row above it. */
    @Test
    public void titleRowIsLabelledJobTitle() throws Exception {
        PersonDetailActivity profile = colleague("王五", "30003", "13800000003");
        String texts = shown(profile.getWindow().getDecorView());
        // Each expected piece puts a label and its value next to each other, with a bar after
        // each. So a label passes only when its own value follows it directly, not just when both
        // appear somewhere.
        assertTrue(texts, texts.contains("部门|总经办/市场部|") && texts.contains("职位|市场专员|"));
    }

    /** From the profile, a chat, an SMS and a call go to that colleague. */
    @Test
    public void profileContactsTheColleague() throws Exception {
        PersonDetailActivity profile = colleague("李四", "30002", "13800000002");
        // Each click is followed by idle() and then by taking the next started intent, so the
        // chat, SMS and call intents are checked in the order they were started.
        profile.findViewById(com.belrebex.base.R.id.chat_layout).performClick();
        idle();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("30002", chat.getStringExtra("cid"));
        profile.findViewById(com.belrebex.sscy.R.id.sms_layout).performClick();
        idle();
        Intent sms = shadowOf(profile).getNextStartedActivity();
        // The SMS row starts an intent whose data is an smsto: URI holding the colleague's mobile.
        assertEquals("smsto:13800000002", sms.getDataString());
        profile.findViewById(com.belrebex.base.R.id.call_layout).performClick();
        idle();
        Intent call = shadowOf(profile).getNextStartedActivity();
        assertEquals(PhoneSelectActivity.class.getName(), call.getComponent().getClassName());
        // The call row hands PhoneSelectActivity a serializable list under "members". Only its
        // first entry is checked, by joining name and phone with a space.
        PhoneMemberVo called = ((List<PhoneMemberVo>) call.getSerializableExtra("members")).get(0);
        assertEquals("李四 13800000002", called.getName() + " " + called.getPhone());
    }

    /** A remark written on the profile is saved and shown there, also when it opens again. */
    @Test
    public void remarkIsSavedAndShown() throws Exception {
        PersonDetailActivity profile = colleague("李四", "30002", "13800000002");
        // The remark row starts PersonRemarkActivity for a result, so the intent is taken from
        // getNextStartedActivityForResult and used to build the editor.
        profile.findViewById(com.belrebex.sscy.R.id.beizhu_item).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(PersonRemarkActivity.class.getName(), edit.getComponent().getClassName());
        PersonRemarkActivity remark = Robolectric.buildActivity(PersonRemarkActivity.class, edit).setup().get();
        ((TextView) remark.findViewById(com.belrebex.sscy.R.id.content)).setText("  大学同学  ");
        remark.findViewById(com.belrebex.base.R.id.save).performClick();
        idle();
        assertTrue(remark.isFinishing());
        // receiveResult hands the editor's result intent back to the profile, as onActivityResult
        // would be called after the editor finishes.
        shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, shadowOf(remark).getResultIntent());
        idle();
        // texts() is used because it reads every TextView whether laid out or not. The failure
        // message adds the finishing state and shown() output to help tell why the remark is
        // missing.
        assertTrue(profile.isFinishing() + " " + shown(profile.getWindow().getDecorView()), texts(profile.getWindow().getDecorView()).contains("大学同学"));

        // A second, freshly built profile for the same colleague still shows the remark, so it is
        // kept beyond the first activity's views.
        PersonDetailActivity again = colleague("李四", "30002", "13800000002");
        assertTrue(texts(again.getWindow().getDecorView()).contains("大学同学"));
    }

    /** A stranger whose number uses the app can be asked as a friend; an unknown number cannot. */
    @Test
    public void strangerOnTheAppCanBeAskedAsFriend() throws Exception {
        // The friend module is registered before the stranger's profile opens. The profile uses
        // start, not startWithOrg, with an empty uid and the mobile source.
        new com.belrebex.stub.server.FriendCenterModule().register(stand.server);
        PersonDetailActivity.start(caller, "钱七", "", "13800000005", FriendSource.SOURCE_MOBILE);
        PersonDetailActivity stranger = Robolectric.buildActivity(PersonDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        stranger.findViewById(com.belrebex.sscy.R.id.fnn_buttom_text).performClick();
        idle();
        // Asking as a friend starts an activity for a result; only the end of its class name is
        // checked.
        Intent verify = shadowOf(stranger).getNextStartedActivityForResult().intent;
        assertTrue(verify.getComponent().getClassName().endsWith("VerificationActivity"));

        PersonDetailActivity.start(caller, "路人", "", "13900000099", FriendSource.SOURCE_MOBILE);
        PersonDetailActivity unknown = Robolectric.buildActivity(PersonDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        // For a number the server does not know, the no-account view is shown and the bottom
        // button row is gone, so there is no friend request to make.
        assertEquals(android.view.View.VISIBLE, unknown.findViewById(com.belrebex.sscy.R.id.person_nocaiyun).getVisibility());
        assertEquals(android.view.View.GONE, unknown.findViewById(com.belrebex.sscy.R.id.fnn_buttom_text_layout).getVisibility());
    }

    /** The texts under a view, shown or not yet laid out. */
    private static String texts(android.view.View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
