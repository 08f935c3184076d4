/*
 * Drives the person and department pickers in Robolectric through the same start methods their
 * callers use, on an org that a contacts sync loads after the login in setUp, then checks what
 * each picker hands back or starts next. Shared helpers find views by their shown text, tap the
 * nearest clickable ancestor or list row, and pump the main looper in sleep-and-idle rounds so
 * background work can post its results. Most tests start the picker from a plain caller activity,
 * take the intent that caller started, build the picker from it, and read the picker's result
 * code, result intent or next started activity. Several tests open a mail detail screen from a
 * locally saved message to check its share, scroll and delete paths.
 */
package com.belrebex.qoffice.biz.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrebex.core.db.DbManager;
import com.belrebex.qoffice.MainProcess;
import com.belrebex.qoffice.app.AppContext;
import com.belrebex.qoffice.biz.contacts.model.BranchVo;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.ChatDetailActivity;
import com.belrebex.qoffice.biz.im.data.ChatDataManager;
import com.belrebex.qoffice.biz.im.model.ForwardMessageVo;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.umeet.GroupPhoneCallActivity;
import com.belrebex.qoffice.biz.umeet.PhoneMeetingUtils;
import com.belrebex.qoffice.biz.umeet.model.PhoneMemberVo;
import com.belrebex.qoffice.biz.workbench.model.teamremind.TeamRemindVo;
import com.belrebex.qoffice.biz.workbench.newremind.CreateOrEditNewRemindActivity;
import com.belrebex.qoffice.WeakExtraStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The person picker (SelectPersonActivity) opened as its callers open it, on the org the contacts
 * sync keeps after a login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PickerJobsTest {
    /**
     * Created fresh in setUp and stopped in tearDown, so each test gets its own; its login value
     * is what the account logs in with, and its server is where some tests register extra modules.
     */
    private ContactsStand stand;

    @Before
    public void setUp() throws Exception {
        MainProcess.boot();
        stand = new ContactsStand();
        // A no-op RxJava error handler: without one, an error RxJava cannot deliver, for example
        // after a subscriber is disposed, goes to the thread's uncaught exception handler and can
        // fail a test that has already passed its checks.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(e -> { });
        DbManager.getInstance().init();
        AccountManager.getInstance().login("13800000001", stand.login, false);
        // Sets org 100 before the sync; every picker below is opened on org 100 by id.
        AccountManager.getInstance().setOrgIds(Arrays.asList(100L));
        // Fills the contact data the pickers list; tests later read users by uid from the user
        // DAO, such as 30002 and 30004.
        AppContext.getInstance().getContactManager().doSync(true);
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Ten rounds of a 50 ms sleep and then 60 ms of main-looper time, roughly half a second of
     * wall time. The sleep gives background threads time to finish and post to the main thread,
     * and the idle runs those posts along with any delayed messages due in the window. Work slower
     * than that is not waited for; idleUntil and the polling loops in the tests cover it.
     */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(60));
        }
    }

    /** Idles as idle() does until the condition holds, for at most 30 s (work in the background may be slow). */
    public static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time; the condition is checked before each round, so one that
        // already holds returns without idling, and one that never holds returns after 30 s
        // without failing, leaving the caller's assertion to report it.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(60));
        }
    }

    /** The picker as the caller's start method opens it. */
    private static SelectPersonActivity open(Activity caller) throws InterruptedException {
        // Takes the intent the caller's start method queued and removes it from the shadow's
        // queue, so each open consumes one start.
        Intent start = shadowOf(caller).getNextStartedActivity();
        // setup() runs the create, start and resume steps; the idle afterwards lets the picker's
        // asynchronous loads reach the screen before the first tap.
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, start).setup().get();
        idle();
        return picker;
    }

    /** Taps the nearest clickable view around the shown text. */
    public static void tap(Activity screen, String text) throws InterruptedException {
        // Depth-first from the decor view, so when two visible views show the same text the first
        // in tree order is the one tapped.
        View v = find(screen.getWindow().getDecorView(), text);
        if (v == null) {
            // The failure message lists every visible text, which shows what the screen held
            // instead.
            throw new AssertionError(text + " not shown: " + shown(screen.getWindow().getDecorView()));
        }
        // Walks up from the text view until it reaches a view with its own click listener or a
        // direct child of an AdapterView; list rows usually have no listener of their own and get
        // their clicks through the list's item click.
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            // The row's adapter position comes from the list itself; the id argument is 0 because
            // only the position is used here.
            list.performItemClick(v, list.getPositionForView(v), 0);
        }
        idle();
    }

    /** Opens the department on the org list's row that shows its name. */
    public static void openDept(Activity picker, String dept) throws InterruptedException {
        // Tapping a department's name selects it, as pickedDepartmentsComeBack shows, so this
        // walks up to the row holding the department_next view and clicks that instead to go into
        // the department.
        View row = find(picker.getWindow().getDecorView(), dept);
        while (row.findViewById(com.belrebex.sscy.R.id.department_next) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(com.belrebex.sscy.R.id.department_next).performClick();
        idle();
    }

    /**
     * Depth-first search for a visible TextView whose whole text equals the given string.
     * EditTexts are skipped so the search box, after setText, never matches its own query. isShown
     * also requires every ancestor to be visible, so rows of a hidden page are ignored. Returns
     * null when nothing matches.
     */
    public static View find(View v, String text) {
        if (v instanceof TextView && !(v instanceof android.widget.EditText) && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Joins every visible text in tree order with a trailing bar, for instance "a|b|", and is used
     * only in failure messages. Unlike find, it includes EditText contents.
     */
    public static String shown(View v) {
        if (v instanceof TextView && v.isShown()) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                sb.append(shown(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Keeps the list's order, so the assertions below also check the order of picks.
     */
    private static List<String> names(List<UserVo> users) {
        List<String> names = new ArrayList<>();
        for (UserVo u : users) {
            names.add(u.name);
        }
        return names;
    }

    public static void confirmDialog() throws InterruptedException {
        // Clicks the confirm button of the most recently shown dialog and then lets its handler
        // run.
        ShadowDialog.getLatestDialog().findViewById(com.belrebex.sscy.R.id.cw_dialog_confirm).performClick();
        idle();
    }

    /** 添加好友 → 短信邀请 (needType 520): an address-book contact can be picked and gets the invitation. */
    @Test
    public void smsInviteGoesToAnAddressBookContact() throws Exception {
        // Registers the app's contacts provider class for the ContactsContract authority, so the
        // address-book query the picker makes reads the rows inserted below.
        Robolectric.setupContentProvider(com.belrebex.qoffice.PhoneDevice.Contacts.class, android.provider.ContactsContract.AUTHORITY);
        android.content.ContentResolver phone = RuntimeEnvironment.getApplication().getContentResolver();
        // An empty raw contact is enough; its id, parsed from the returned URI, links the data
        // rows to it.
        long id = android.content.ContentUris.parseId(phone.insert(android.provider.ContactsContract.RawContacts.CONTENT_URI, new android.content.ContentValues()));
        // Two data rows, a structured name and a phone number, each keeping its value in the data1
        // column as the platform's contacts schema does.
        for (String[] row : new String[][]{{"vnd.android.cursor.item/name", "王小明"}, {"vnd.android.cursor.item/phone_v2", "13900000021"}}) {
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("raw_contact_id", id);
            values.put("mimetype", row[0]);
            values.put("data1", row[1]);
            phone.insert(android.provider.ContactsContract.Data.CONTENT_URI, values);
        }
        com.belrebex.qoffice.biz.friends.AddFriendsActivity add = Robolectric.setupActivity(com.belrebex.qoffice.biz.friends.AddFriendsActivity.class);
        // the tap as ButterKnife hands it on (its debounce flag may still be held by an earlier test's click)
        add.onClick(add.findViewById(com.belrebex.sscy.R.id.sms_invite));
        // peek keeps the intent queued so open can still consume it; the request code is needed to
        // route the result back by hand.
        int request = shadowOf(add).peekNextStartedActivityForResult().requestCode;
        SelectPersonActivity picker = open(add);
        // Switches to the phone address-book tab before the contact can be tapped.
        tap(picker, "手机通讯录");
        tap(picker, "王小明");
        picker.findViewById(com.belrebex.sscy.R.id.btn_confirm).performClick();
        // Robolectric does not pass a result from one activity to another, so the picker's result
        // code and intent are handed to the caller's onActivityResult here.
        shadowOf(add).callOnActivityResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The caller reacts by starting an SMS intent whose data URI carries the picked contact's
        // number.
        assertEquals("smsto:13900000021", shadowOf(add).getNextStartedActivity().getDataString());
    }

    /** Picks made in the org tree come back to the caller; one past the limit is refused. */
    @Test
    public void pickedColleaguesComeBack() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // The refusal toast below names a limit of two, so the third tap must be refused.
        SelectPersonActivity.startOrgActivityForResult(caller, 1, 2, 1, 100L, "示例科技有限公司", 127, null, 7);
        SelectPersonActivity picker = open(caller);
        // The second department is reached from inside the first, as the org tree nests them.
        openDept(picker, "总经办");
        tap(picker, "赵六");
        openDept(picker, "研发部");
        tap(picker, "李四");
        tap(picker, "周九");
        assertEquals("最多只能选择2人", ShadowToast.getTextOfLatestToast());
        picker.findViewById(com.belrebex.sscy.R.id.btn_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picked list travels through WeakExtraStore under RET_KEY rather than as a plain
        // intent extra.
        List<UserVo> picked = WeakExtraStore.getFromIntent(shadowOf(picker).getResultIntent(), SelectPersonActivity.RET_KEY);
        // Tap order is kept and the refused pick is absent.
        assertEquals(Arrays.asList("赵六", "李四"), names(picked));
    }

    @Test
    public void recentReceiversListTheGroupsConfirmedBefore() throws Exception {
        // as SelectReceiverActivity records a group confirmed on its page; 发起群聊 offers it again
        AppContext.getInstance().getLatestReceiverManager().addLatestReceiver(Arrays.asList(
                DbManager.getInstance().getUserDao().getUserByUid(30002L), DbManager.getInstance().getUserDao().getUserByUid(30004L)));
        // The recent receivers recorded above are offered on the picker's recent page.
        Activity caller = Robolectric.setupActivity(Activity.class);
        SelectPersonActivity.startChatActivity(caller, 1, 2, 113);
        SelectPersonActivity picker = open(caller);
        tap(picker, "最近的接收人");
        // The recent entry is labelled with its members' names joined by a separator.
        tap(picker, "李四、赵六");
        tap(picker, "赵六");
        // The confirm button's label shows picked count over limit; the test expects two picked
        // and a limit of 1000 after these taps.
        assertEquals("确定(2/1000)", ((TextView) picker.findViewById(com.belrebex.sscy.R.id.btn_confirm)).getText().toString());
    }

    /** 发起群聊 (itemType 113 takes friends in): a search lists the matching friend under 好友 too. */
    @Test
    public void pickerSearchListsMatchingFriends() throws Exception {
        // Registers the friend module on the stand's server so the friend search has results to
        // return.
        new com.belrebex.stub.server.FriendCenterModule().register(stand.server);
        Activity caller = Robolectric.setupActivity(Activity.class);
        SelectPersonActivity.startChatActivity(caller, 1, 2, 113);
        SelectPersonActivity picker = open(caller);
        ((TextView) picker.findViewById(com.belrebex.base.R.id.et_search)).setText("李四");
        // Waits until the friends section header shows, which means the friend results have been
        // added to the list.
        idleUntil(() -> find(picker.getWindow().getDecorView(), "好友") != null);
        // the friend's row shows the friend's mobile (李四's colleague row shows the department)
        assertTrue(shown(picker.getWindow().getDecorView()), find(picker.getWindow().getDecorView(), "13800000002") != null);
    }

    /** A meeting's 记录人 (selectMeType 2, at most 4) with me the only recorder: 添加 counts me once, so three more fit. */
    @Test
    public void recordersAddedCountMeOnce() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // Opens the receiver page with a preset list of one user, uid 30001, and a limit of four.
        SelectReceiverActivity.startCommonActivityForResult(caller, 1, 4, 2, 177,
                new ArrayList<>(Arrays.asList(DbManager.getInstance().getUserDao().getUserByUid(30001L))), 5);
        // The receiver page is built from the intent the caller queued, the same way open builds
        // the picker.
        Activity receivers = Robolectric.buildActivity(SelectReceiverActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        tap(receivers, "添加");
        SelectPersonActivity picker = open(receivers);
        // One of four already taken: the preset user is counted once.
        assertEquals("确定(1/4)", ((TextView) picker.findViewById(com.belrebex.sscy.R.id.btn_confirm)).getText().toString());
        // Taps the org's name row to go into the org before opening its departments.
        tap(picker, "示例科技有限公司");
        openDept(picker, "总经办");
        tap(picker, "赵六");
        openDept(picker, "研发部");
        tap(picker, "李四");
        tap(picker, "周九");
        // Back goes up one level, to the list that shows the next department.
        picker.onBackPressed();
        idle();
        openDept(picker, "市场部");
        tap(picker, "王五");
        // Four are already picked, the preset plus three, so the fifth tap is refused.
        assertEquals("最多只能选择4人", ShadowToast.getTextOfLatestToast());
        picker.findViewById(com.belrebex.sscy.R.id.btn_confirm).performClick();
        List<UserVo> picked = WeakExtraStore.getFromIntent(shadowOf(picker).getResultIntent(), SelectPersonActivity.RET_KEY);
        // The preset user comes first, then the picks in tap order.
        assertEquals(Arrays.asList("张三", "赵六", "李四", "周九"), names(picked));
    }

    /** A mail's recipients become a reminder carrying the mail's subject. */
    @Test
    public void mailRecipientsBecomeAReminder() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // The last argument is the mail subject, which the reminder below carries as its content.
        SelectPersonActivity.startMailActivity(caller, 9, 1, 20, 1, 127, null, 0, "周会");
        SelectPersonActivity picker = open(caller);
        tap(picker, "示例科技有限公司");
        openDept(picker, "总经办");
        tap(picker, "赵六");
        // Confirming here starts the reminder editor instead of returning a result.
        picker.findViewById(com.belrebex.sscy.R.id.btn_confirm).performClick();
        Intent remind = shadowOf(picker).getNextStartedActivity();
        assertEquals(CreateOrEditNewRemindActivity.class.getName(), remind.getComponent().getClassName());
        // The reminder arrives as a serialized extra under "remindVo".
        TeamRemindVo vo = (TeamRemindVo) remind.getSerializableExtra("remindVo");
        assertEquals("周会", vo.getContent());
        // The reminder records source value 1 for a mail.
        assertEquals(1, vo.getFromSource());
        assertEquals("赵六", vo.getMembers().get(0).getName());
    }

    /** 发到聊天 on a mail from 李四 lists the mail's colleagues, known by their mail addresses. */
    @Test
    @SuppressWarnings("unchecked")
    public void mailSharedToChatListsTheMailsColleagues() throws Exception {
        // The mail library writes message bodies to temporary files while parsing, so it needs a
        // directory; the app's cache directory is used.
        com.fsck.k9.mail.internet.BinaryTempFileBody.setTempDirectory(RuntimeEnvironment.getApplication().getCacheDir());
        com.belrebex.mail.Account account = new com.belrebex.mail.Account("zhangsan@example.com", "mail123");
        // Builds a raw MIME message from the colleague to the account holder with a subject, a
        // plain-text body and an HTML body.
        byte[] raw = com.belrebex.mail.model.MimeCodec.build(new com.fsck.k9.mail.Address("lisi@example.com", "李四"),
                new com.fsck.k9.mail.Address[]{new com.fsck.k9.mail.Address("zhangsan@example.com")}, null, null,
                "本周周报", "周报见附件", "<p>周报见附件</p>", null, null);
        // Saved in the local store under INBOX with uid 1, so the detail screen can load it
        // without a mail server.
        com.belrebex.mail.manager.MailManager.getInstance().getLocalStore().save(account, "INBOX", "1", raw, new com.fsck.k9.mail.Flag[0]);
        Activity inbox = Robolectric.setupActivity(Activity.class);
        com.belrebex.mail.activity.detail.MailDetailActivity.start(inbox, account, "1", "INBOX");
        Activity mail = Robolectric.buildActivity(com.belrebex.mail.activity.detail.MailDetailActivity.class,
                shadowOf(inbox).getNextStartedActivity()).setup().get();
        mail.findViewById(com.belrebex.sscy.R.id.action_chat).performClick();
        Intent select = null;
        // Polls up to 50 idle rounds, about 25 s, for the share screen's start, since gathering
        // the recipients runs in the background.
        for (int i = 0; i < 50 && select == null; i++) {
            idle();
            select = shadowOf(mail).getNextStartedActivity();
        }
        // The "users" extra holds the people offered for the share.
        List<String> shown = names((List<UserVo>) select.getSerializableExtra("users"));
        // mailShareVO is a static field, so without this reset it would carry into the tests that
        // run after this one.
        SelectPersonActivity.mailShareVO = null; // as the member picker leaves it when it closes
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("李四", "张三")));
    }

    /** 下一封 from 赵六's mail to 王五's: 发到聊天 lists 王五's mail's colleagues, not 赵六. */
    @Test
    @SuppressWarnings("unchecked")
    public void mailSharedToChatAfterNextListsOnlyTheShownMailsColleagues() throws Exception {
        com.fsck.k9.mail.internet.BinaryTempFileBody.setTempDirectory(RuntimeEnvironment.getApplication().getCacheDir());
        com.belrebex.mail.Account account = new com.belrebex.mail.Account("zhangsan@example.com", "mail123");
        com.fsck.k9.mail.Address[] me = {new com.fsck.k9.mail.Address("zhangsan@example.com")};
        // Two mails, uids 3 and 4, from different senders, so the lists offered for each can be
        // told apart.
        com.belrebex.mail.manager.MailManager.getInstance().getLocalStore().save(account, "INBOX", "3", com.belrebex.mail.model.MimeCodec.build(
                new com.fsck.k9.mail.Address("zhaoliu@example.com", "赵六"), me, null, null, "季度计划", "请提交", "<p>请提交</p>", null, null),
                new com.fsck.k9.mail.Flag[0]);
        com.belrebex.mail.manager.MailManager.getInstance().getLocalStore().save(account, "INBOX", "4", com.belrebex.mail.model.MimeCodec.build(
                new com.fsck.k9.mail.Address("wangwu@example.com", "王五"), me, null, null, "会议通知", "三点开会", "<p>三点开会</p>", null, null),
                new com.fsck.k9.mail.Flag[0]);
        Activity inbox = Robolectric.setupActivity(Activity.class);
        // The switch list lets the detail screen move from mail 3 to mail 4 with nextMail.
        com.belrebex.mail.activity.detail.MailDetailActivity.start(inbox, account, "3", "INBOX", new ArrayList<>(Arrays.asList(
                new com.belrebex.mail.vo.SwitchBean(account, "3", "INBOX"), new com.belrebex.mail.vo.SwitchBean(account, "4", "INBOX"))));
        Activity mail = Robolectric.buildActivity(com.belrebex.mail.activity.detail.MailDetailActivity.class,
                shadowOf(inbox).getNextStartedActivity()).setup().get();
        mail.findViewById(com.belrebex.sscy.R.id.action_chat).performClick();
        // Waits for the first share to start, then discards that intent so the next peek sees only
        // the share made after switching.
        idleUntil(() -> shadowOf(mail).peekNextStartedActivity() != null);
        shadowOf(mail).getNextStartedActivity();
        mail.findViewById(com.belrebex.sscy.R.id.nextMail).performClick();
        idle();
        mail.findViewById(com.belrebex.sscy.R.id.action_chat).performClick();
        idleUntil(() -> shadowOf(mail).peekNextStartedActivity() != null);
        List<String> shown = names((List<UserVo>) shadowOf(mail).getNextStartedActivity().getSerializableExtra("users"));
        SelectPersonActivity.mailShareVO = null;
        assertTrue(shown.toString(), shown.contains("王五") && !shown.contains("赵六"));
    }

    /** Two quick taps on a mail's attachment count scroll the mail on the main thread. */
    @Test
    @Config(qualifiers = "h400dp")
    public void mailAttachmentCountScrollsOnTheMainThread() throws Exception {
        // This test's qualifiers override the class's tall screen; on the shorter screen the
        // mail's content is taller than its scroll view, so it can scroll.
        com.fsck.k9.mail.internet.BinaryTempFileBody.setTempDirectory(RuntimeEnvironment.getApplication().getCacheDir());
        com.belrebex.mail.Account account = new com.belrebex.mail.Account("zhangsan@example.com", "mail123");
        java.io.File plan = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "计划.txt");
        java.nio.file.Files.write(plan.toPath(), "第一季度".getBytes("UTF-8"));
        byte[] raw = com.belrebex.mail.model.MimeCodec.build(new com.fsck.k9.mail.Address("zhaoliu@example.com", "赵六"),
                new com.fsck.k9.mail.Address[]{new com.fsck.k9.mail.Address("zhangsan@example.com")}, null, null,
                "季度计划", "请提交", "<p>请提交</p>", Arrays.asList(plan, plan, plan, plan, plan, plan), null);
        com.belrebex.mail.manager.MailManager.getInstance().getLocalStore().save(account, "INBOX", "5", raw, new com.fsck.k9.mail.Flag[0]);
        Activity inbox = Robolectric.setupActivity(Activity.class);
        com.belrebex.mail.activity.detail.MailDetailActivity.start(inbox, account, "5", "INBOX");
        Activity mail = Robolectric.buildActivity(com.belrebex.mail.activity.detail.MailDetailActivity.class,
                shadowOf(inbox).getNextStartedActivity()).setup().get();
        idle();
        android.widget.ScrollView scroll = (android.widget.ScrollView) mail.findViewById(com.belrebex.sscy.R.id.detail_scrollview);
        List<Thread> scrolledOn = new ArrayList<>();
        // Records the thread of each scroll change, so the assertion can check where scrolling
        // happened.
        scroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> scrolledOn.add(Thread.currentThread()));
        mail.findViewById(com.belrebex.sscy.R.id.tv_mail_detail_attachment_top).performClick();
        mail.findViewById(com.belrebex.sscy.R.id.tv_mail_detail_attachment_top).performClick();
        idle();
        assertTrue(scroll.getScrollY() > 0);
        // Exactly one scroll change was recorded for the two taps, and it ran on the main looper's
        // thread.
        assertEquals(java.util.Collections.singletonList(Looper.getMainLooper().getThread()), scrolledOn);
    }

    /** 删除 on a mail while its server can't be reached says so and keeps the mail open. */
    @Test
    public void mailDeleteThatCannotReachTheServerKeepsTheMailOpen() throws Exception {
        com.fsck.k9.mail.internet.BinaryTempFileBody.setTempDirectory(RuntimeEnvironment.getApplication().getCacheDir());
        com.belrebex.mail.Account account = new com.belrebex.mail.Account("zhangsan@example.com", "mail123");
        // Port 0 gets a free ephemeral port; the socket closes at the end of the try, so the IMAP
        // settings point at a port with nothing listening and the delete cannot reach a server.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            account.setImap("127.0.0.1", closed.getLocalPort(), false);
        }
        byte[] raw = com.belrebex.mail.model.MimeCodec.build(new com.fsck.k9.mail.Address("lisi@example.com", "李四"),
                new com.fsck.k9.mail.Address[]{new com.fsck.k9.mail.Address("zhangsan@example.com")}, null, null,
                "问候", "你好", "<p>你好</p>", null, null);
        com.belrebex.mail.manager.MailManager.getInstance().getLocalStore().save(account, "INBOX", "2", raw, new com.fsck.k9.mail.Flag[0]);
        Activity inbox = Robolectric.setupActivity(Activity.class);
        com.belrebex.mail.activity.detail.MailDetailActivity.start(inbox, account, "2", "INBOX");
        Activity mail = Robolectric.buildActivity(com.belrebex.mail.activity.detail.MailDetailActivity.class,
                shadowOf(inbox).getNextStartedActivity()).setup().get();
        mail.findViewById(com.belrebex.sscy.R.id.delete_mail).performClick();
        // Waits until either a toast shows or the screen starts finishing, whichever happens
        // first.
        idleUntil(() -> ShadowToast.getLatestToast() != null || mail.isFinishing());
        // The mail screen stays open and the toast shows the delete failure message.
        assertTrue(!mail.isFinishing());
        assertEquals(mail.getString(com.belrebex.sscy.R.string.delete_failure), ShadowToast.getTextOfLatestToast());
    }

    /** bizType 12: a single pick is returned once "share to Uban" is confirmed. */
    @Test
    public void personSharedToUbanAfterConfirm() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // This overload has the org id first; bizType 12 per the test's description, with a single
        // pick.
        SelectPersonActivity.startOrgActivityForResult(caller, 100L, 12, 1, 1, 127, 3);
        SelectPersonActivity picker = open(caller);
        openDept(picker, "总经办");
        tap(picker, "赵六");
        // The pick is not returned until the share dialog is confirmed.
        confirmDialog();
        List<UserVo> picked = WeakExtraStore.getFromIntent(shadowOf(picker).getResultIntent(), SelectPersonActivity.RET_KEY);
        assertEquals(Arrays.asList("赵六"), names(picked));
    }

    /** bizType 14: the picked colleague is made admin and shows among the org's admins. */
    @Test
    public void pickedColleagueBecomesAdmin() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // Same overload with bizType 14, which makes the pick an admin once confirmed.
        SelectPersonActivity.startOrgActivityForResult(caller, 100L, 14, 1, 1, 127, 3);
        SelectPersonActivity picker = open(caller);
        openDept(picker, "总经办");
        openDept(picker, "市场部");
        tap(picker, "王五");
        confirmDialog();
        assertEquals("已设为管理员", ShadowToast.getTextOfLatestToast());
        List<String> admins = new ArrayList<>();
        // Reads admins from a new ContactManager; blockingFirst waits for the first emission of
        // the stream.
        for (com.belrebex.qoffice.biz.contacts.model.AdminInfo a : new com.belrebex.qoffice.biz.contacts.data.impl.ContactManager()
                .getAllAdminInfosByOrgId(100).blockingFirst()) {
            // Each admin is rendered as uid and roles, so the check covers both at once.
            admins.add(a.getUid() + ":" + a.getRoles());
        }
        // The colleague tapped above has uid 30003 and now holds role 0.
        assertTrue(admins.toString(), admins.contains("30003:[0]"));
    }

    /** Several picks start a group chat named after me. */
    @Test
    public void picksStartAGroupChat() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        SelectPersonActivity.startChatActivity(caller, 1, 2, 113);
        SelectPersonActivity picker = open(caller);
        tap(picker, "示例科技有限公司");
        openDept(picker, "总经办");
        tap(picker, "赵六");
        openDept(picker, "研发部");
        tap(picker, "李四");
        picker.findViewById(com.belrebex.sscy.R.id.btn_confirm).performClick();
        // Lets the group be created before the chat screen is started.
        idle();
        Intent chat = shadowOf(picker).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), chat.getComponent().getClassName());
        // The new group holds the account holder plus both picks, compared as sorted names.
        assertEquals(Arrays.asList("张三", "李四", "赵六"), members(chat.getStringExtra("cid")));
    }

    /** Picks join an existing group chat. */
    @Test
    public void picksJoinAGroupChat() throws Exception {
        // The existing group's first member; only uid and name are set.
        UserVo lisi = new UserVo();
        lisi.uid = 30002;
        lisi.name = "李四";
        // A one-element array so the anonymous callback can store the group id.
        final String[] cid = {null};
        AppContext.getInstance().getConversationManager().createGroup(new ArrayList<>(Arrays.asList(lisi)), "项目组", 0,
                new com.belrebex.core.util.DataCallback<String>() {
                    @Override
                    public void onDataReceived(String data) {
                        cid[0] = data;
                    }

                    @Override
                    public void onException(int errId, String errMsg) {
                        // An error is stored as text, so the later member check fails showing the
                        // error code instead of hanging.
                        cid[0] = "error " + errId;
                    }
                });
        // Polls up to 50 idle rounds until the callback has run.
        for (int i = 0; i < 50 && cid[0] == null; i++) {
            idle();
        }
        Activity caller = Robolectric.setupActivity(Activity.class);
        // The existing members and the group id are passed so the picks are added to that group.
        SelectPersonActivity.startChatAddActivity(caller, 3, 2, 113, new ArrayList<>(Arrays.asList(lisi)), cid[0]);
        SelectPersonActivity picker = open(caller);
        tap(picker, "示例科技有限公司");
        openDept(picker, "总经办");
        tap(picker, "赵六");
        picker.findViewById(com.belrebex.sscy.R.id.btn_confirm).performClick();
        idle();
        // After adding, the picker finishes instead of returning a picked list.
        assertTrue(picker.isFinishing());
        assertEquals(Arrays.asList("张三", "李四", "赵六"), members(cid[0]));
    }

    /** A chat message forwarded to the picked colleague reaches them (who echo it back). */
    @Test
    public void messageIsForwardedToThePick() throws Exception {
        // Registers the single chat module, which echoes a message back to the sender.
        new com.belrebex.stub.server.SingleChatModule().register(stand.server);
        ForwardMessageVo message = new ForwardMessageVo();
        message.setType(1);
        message.setContent("明天开会");
        Activity caller = Robolectric.setupActivity(Activity.class);
        SelectPersonActivity.startForwardActivity(caller, 10, message, true, false, 4);
        SelectPersonActivity picker = open(caller);
        tap(picker, "示例科技有限公司");
        openDept(picker, "总经办");
        openDept(picker, "研发部");
        tap(picker, "李四");
        picker.findViewById(com.belrebex.sscy.R.id.btn_confirm).performClick();
        // Forwarding asks for confirmation in a dialog after the confirm button.
        confirmDialog();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ChatDataManager chat = null;
        // Polls up to 60 rounds until the conversation's last message was sent by uid 30002, which
        // means the echo arrived.
        for (int i = 0; i < 60 && (chat == null || chat.getLastMessage() == null
                || !"30002".equals(chat.getLastMessage().sendId)); i++) {
            idle();
            // The conversation is looked up again each round because it may not exist until the
            // forwarded message is stored.
            chat = AppContext.getInstance().getConversationManager().getConversation("30002");
        }
        assertEquals("明天开会", chat.getLastMessage().content);
    }

    /** bizType 15: the picks start a phone meeting; my own number (a fixed pick) is left out of those called. */
    @Test
    public void picksStartAPhoneMeeting() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // The select mode comes from PhoneMeetingUtils, as the phone meeting screens use it.
        SelectPersonActivity.startCommonActivity(caller, 15, 128, 20, 2, PhoneMeetingUtils.getSelectMode());
        SelectPersonActivity picker = open(caller);
        tap(picker, "示例科技有限公司");
        openDept(picker, "总经办");
        openDept(picker, "研发部");
        tap(picker, "李四");
        picker.findViewById(com.belrebex.sscy.R.id.btn_confirm).performClick();
        Intent call = shadowOf(picker).getNextStartedActivity();
        assertEquals(GroupPhoneCallActivity.class.getName(), call.getComponent().getClassName());
        List<String> called = new ArrayList<>();
        // The called members arrive as a serialized list under "callMembers".
        for (PhoneMemberVo m : (List<PhoneMemberVo>) call.getSerializableExtra("callMembers")) {
            called.add(m.getName() + " " + m.getPhone());
        }
        // Only the pick is called; the account holder's own number is left out.
        assertEquals(Arrays.asList("李四 13800000002"), called);
    }

    /** Departments picked in the tree and by search come back; one past the limit is refused. */
    @Test
    public void pickedDepartmentsComeBack() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // Department picker on org 100 with a limit of two, matching the refusal toast below.
        SelectDepartActivity.startActivity(caller, 100L, 2, 8);
        Activity picker = Robolectric.buildActivity(SelectDepartActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        openDept(picker, "总经办");
        tap(picker, "研发部");
        // Opens the search box; each setText below runs a new search.
        picker.findViewById(com.belrebex.sscy.R.id.search).performClick();
        ((TextView) picker.findViewById(com.belrebex.base.R.id.et_search)).setText("市场");
        idle();
        tap(picker, "市场部");
        ((TextView) picker.findViewById(com.belrebex.base.R.id.et_search)).setText("总经");
        idle();
        // Two departments are already picked, so this one is refused.
        tap(picker, "总经办");
        assertEquals("最多选择2个部门", ShadowToast.getTextOfLatestToast());
        picker.findViewById(com.belrebex.sscy.R.id.btn_confirm).performClick();
        List<String> names = new ArrayList<>();
        // Departments come back through WeakExtraStore under "userList".
        for (BranchVo b : WeakExtraStore.<List<BranchVo>>getFromIntent(shadowOf(picker).getResultIntent(), "userList")) {
            names.add(b.name);
        }
        assertEquals(Arrays.asList("研发部", "市场部"), names);
    }

    /** Single pick: a department picked over a preset one comes back alone. */
    @Test
    public void singlePickReplacesThePresetDepartment() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // A preset department is passed in, identified by org 100 and branch id 202.
        SelectDepartActivity.startActivity(caller, 100L, new ArrayList<>(Arrays.asList(new BranchVo(100L, 202L, "市场部"))), 1, 8);
        Activity picker = Robolectric.buildActivity(SelectDepartActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        idle();
        openDept(picker, "总经办");
        // In single-pick mode the tap returns the result at once, with no confirm click.
        tap(picker, "研发部");
        List<String> names = new ArrayList<>();
        for (BranchVo b : WeakExtraStore.<List<BranchVo>>getFromIntent(shadowOf(picker).getResultIntent(), "userList")) {
            names.add(b.name);
        }
        // Only the new pick comes back; the preset one is replaced.
        assertEquals(Arrays.asList("研发部"), names);
    }

    /** A group chat's members as the chat screens fetch them, sorted. */
    private static List<String> members(String cid) throws InterruptedException {
        // Collects the member names, or an error text if the fetch fails, so every outcome shows
        // up in the comparison.
        final List<String> out = new ArrayList<>();
        // A one-element flag the callback sets so the loop below can stop early.
        final boolean[] done = {false};
        AppContext.getInstance().getConversationManager().fetchUsers(cid, new com.belrebex.core.util.DataCallback<List<UserVo>>() {
            @Override
            public void onDataReceived(List<UserVo> data) {
                out.addAll(names(data));
                done[0] = true;
            }

            @Override
            public void onException(int errId, String errMsg) {
                out.add("error " + errId);
                done[0] = true;
            }
        });
        // Polls up to 50 idle rounds for the callback; if it never runs, the list stays empty and
        // the caller's assertion fails.
        for (int i = 0; i < 50 && !done[0]; i++) {
            idle();
        }
        // Sorted so the server's member order does not matter; callers compare against lists in
        // the same sorted order.
        java.util.Collections.sort(out);
        return out;
    }
}
