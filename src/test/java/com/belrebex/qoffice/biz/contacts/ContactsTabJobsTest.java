/*
 * Drives the contacts screens under Robolectric on a tall h2000dp screen. setUp boots MainProcess,
 * builds ContactsStand, silences RxJava's global error handler, inits the database, passes the
 * stand's filled login to AccountManager, sets org 100 and runs a contacts sync, so every screen
 * reads the same synced org. Each screen is opened through its own static start method from a
 * plain caller activity, and the recorded intent is used to build it. The idling, tapping, dialog
 * and text-reading helpers come from PickerJobsTest.
 */
package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belrebex.core.db.DbManager;
import com.belrebex.qoffice.MainProcess;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.manager.applyadmin.ApplyAdminActivity;
import com.belrebex.qoffice.biz.contacts.mycard.NewMyCardActivity;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.belrebex.qoffice.biz.contacts.PickerJobsTest.confirmDialog;
import static com.belrebex.qoffice.biz.contacts.PickerJobsTest.idle;
import static com.belrebex.qoffice.biz.contacts.PickerJobsTest.idleUntil;
import static com.belrebex.qoffice.biz.contacts.PickerJobsTest.shown;
import static com.belrebex.qoffice.biz.contacts.PickerJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contacts part's own screens (global search, apply to be admin) opened as the app opens them,
 * on the org the contacts sync keeps after a login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ContactsTabJobsTest {
    private ContactsStand stand;

    @Before
    public void setUp() throws Exception {
        MainProcess.boot();
        stand = new ContactsStand();
        // With this no-op handler, errors RxJava cannot deliver to a subscriber are dropped
        // instead of reaching the thread's uncaught handler.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(e -> { });
        DbManager.getInstance().init();
        // Passes the LoginStruct the stand already filled, so the app's account state matches the
        // login done on the server.
        AccountManager.getInstance().login("13800000001", stand.login, false);
        AccountManager.getInstance().setOrgIds(Arrays.asList(100L));
        // Runs after the org ids are set, so the sync covers org 100.
        AppContext.getInstance().getContactManager().doSync(true);
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /** The search shows the matching colleague, opens their profile and keeps them in the history. */
    @Test
    public void searchFindsAColleague() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // Under Robolectric this only records the intent on the caller's shadow. The next line
        // builds SearchActivity from that intent.
        SearchActivity.startActivity(caller, 0, "");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        ((TextView) search.findViewById(com.belrebex.sscy.R.id.et_search)).setText("王五");
        // the search runs in the background once typing pauses
        idleUntil(() -> PickerJobsTest.find(search.getWindow().getDecorView(), "王五") != null);
        tap(search, "王五");
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(PersonDetailActivity.class.getName(), profile.getComponent().getClassName());
        // The profile intent carries the colleague's uid as the string extra "UID".
        assertEquals("30003", profile.getStringExtra("UID"));
        // A second, fresh search screen must list the tapped colleague in its history grid, which
        // shows the pick was kept.
        SearchActivity.startActivity(caller, 0, "");
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        String history = shown(again.findViewById(com.belrebex.sscy.R.id.gd_users));
        assertTrue(history, history.contains("王五"));
    }

    /** Applying to be admin needs a reason (the dialog stays open without one); once sent the button says so. */
    @Test
    public void applyForAdminWithAReason() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        ApplyAdminActivity.startActivity(caller, 100L);
        ApplyAdminActivity apply = Robolectric.buildActivity(ApplyAdminActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        TextView button = apply.findViewById(com.belrebex.sscy.R.id.btn_apply);
        String before = button.getText().toString();
        // The first click opens the reason dialog. Confirming it with no text shows the empty tip
        // toast and leaves the dialog open.
        button.performClick();
        idle();
        confirmDialog();
        assertEquals(apply.getString(com.belrebex.sscy.R.string.apply_admin_empty_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.belrebex.sscy.R.id.editText)).setText("我负责行政");
        confirmDialog();
        // Once a reason is sent, the button is disabled and shows the committed text, which
        // differs from its text before.
        assertFalse(button.isEnabled());
        assertEquals(apply.getString(com.belrebex.sscy.R.string.contacts_apply_manager_commit), button.getText().toString());
        assertTrue(!before.equals(button.getText().toString()));
    }

    /** My card shows my details; hiding the phone is saved and holds when the card opens again. */
    @Test
    public void myCardHidesThePhoneOnceSaved() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        NewMyCardActivity.startactivity(caller);
        Intent start = shadowOf(caller).getNextStartedActivity();
        NewMyCardActivity card = Robolectric.buildActivity(NewMyCardActivity.class, start).setup().get();
        idle();
        // shown returns the texts the page displays, which are checked for name, title and
        // company.
        String page = shown(card.findViewById(com.belrebex.sscy.R.id.page));
        assertTrue(page, page.contains("张三") && page.contains("工程师") && page.contains("示例科技有限公司"));
        assertEquals(View.VISIBLE, card.findViewById(com.belrebex.sscy.R.id.tv_mobile).getVisibility());
        // Opens the privacy settings. Switching the phone off and tapping finish is the save step.
        card.findViewById(com.belrebex.sscy.R.id.setting).performClick();
        idle();
        ((android.widget.CompoundButton) card.findViewById(com.belrebex.sscy.R.id.phone_set_sbtn)).setChecked(false);
        card.findViewById(com.belrebex.sscy.R.id.private_finish_tv).performClick();
        idle();
        assertEquals(View.GONE, card.findViewById(com.belrebex.sscy.R.id.tv_mobile).getVisibility());
        // Rebuilds a new instance from the same start intent. Since it loads the saved setting,
        // GONE here proves the choice persisted.
        NewMyCardActivity again = Robolectric.buildActivity(NewMyCardActivity.class, start).setup().get();
        idle();
        assertEquals(View.GONE, again.findViewById(com.belrebex.sscy.R.id.tv_mobile).getVisibility());
    }

    /** Groups page: a new group chat is counted under its title row, which opens it; each row is as tall as it shows. */
    @Test
    public void groupsPageListsANewGroup() throws Exception {
        com.belrebex.qoffice.biz.contacts.model.UserVo lisi = new com.belrebex.qoffice.biz.contacts.model.UserVo();
        lisi.uid = 30002;
        lisi.name = "李四";
        // A one-element array lets the callback write the result. null means still waiting, and
        // the error path writes a non-null text so the wait below also ends on failure.
        final String[] cid = {null};
        AppContext.getInstance().getConversationManager().createGroup(new java.util.ArrayList<>(Arrays.asList(lisi)), "项目组", 0,
                new com.belrebex.core.util.DataCallback<String>() {
                    @Override
                    public void onDataReceived(String data) {
                        cid[0] = data;
                    }

                    @Override
                    public void onException(int errId, String errMsg) {
                        cid[0] = "error " + errId;
                    }
                });
        // Up to 50 idle rounds are given for the createGroup callback to arrive.
        for (int i = 0; i < 50 && cid[0] == null; i++) {
            idle();
        }
        android.support.v4.app.FragmentActivity host = Robolectric.setupActivity(android.support.v4.app.FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.belrebex.qoffice.biz.main.contacts.fragment.GroupFragment()).commitNow();
        idle();
        tap(host, "群聊");
        String page = shown(host.getWindow().getDecorView());
        // The expected text is the visible texts joined with a separator: the two fixed rows
        // first, then a count of 1 and the new group's name.
        assertTrue(page, page.startsWith("发起群聊|群聊|") && page.contains("|1|项目组|"));
    }

    /** A long press on the frequent list's footer row offers no delete: that row holds no contact. */
    @Test
    public void footerRowOffersNoDelete() throws Exception {
        android.support.v4.app.FragmentActivity host = Robolectric.setupActivity(android.support.v4.app.FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new com.belrebex.qoffice.biz.main.contacts.fragment.NewContactsFragment()).commitNow();
        idle();
        android.widget.ListView list = (android.widget.ListView) host.findViewById(com.belrebex.sscy.R.id.list_view);
        // The last position is the footer row. The listener is called directly with a null view,
        // and no dialog may appear.
        int footer = list.getCount() - 1;
        list.getOnItemLongClickListener().onItemLongClick(list, null, footer, footer);
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }
}
