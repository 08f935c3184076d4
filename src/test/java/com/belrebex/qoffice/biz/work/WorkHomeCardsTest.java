/*
 * Runs MainFragment, the work tab, in a FragmentActivity against a MediaStand serving eight server
 * modules, and checks the tools, cards and data items as they load. Cards load on real worker
 * threads, so a single looper drain is not enough. until() repeatedly lays out the root at 480 by
 * 8000, drains the main looper, collects the visible texts and sleeps 100 ms, until a condition
 * holds or 150 rounds pass. Several tests bind one card holder inside a new FrameLayout from
 * holderView(). They bind once to start the request, wait for the data, then bind again to draw
 * it. first() and texts() search views depth-first.
 */
package com.belrebex.qoffice.biz.work;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.circle.data.CircleRepository2;
import com.belrebex.qoffice.biz.circle.model.CommentVO;
import com.belrebex.qoffice.biz.task.TaskManager;
import com.belrebex.qoffice.biz.task.model.TaskVO;
import com.belrebex.qoffice.biz.work.adapter.newversion.ApproveHandleHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.ApproveStartHolder;
import com.belrebex.qoffice.biz.work.adapter.newversion.TaskHolder;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardApproveHandle;
import com.belrebex.qoffice.biz.work.model.list.CardApproveStart;
import com.belrebex.qoffice.biz.work.model.list.CardTask;
import com.belrebex.qoffice.biz.work.presenter.WorkCardPresenter;
import com.belrebex.qoffice.biz.workbench.model.memo.MemoVO;
import com.belrebex.qoffice.biz.workbench.personalnote.CreateOrEditMemoActivity;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.ApproveSrvModule;
import com.belrebex.stub.server.ClockStatModule;
import com.belrebex.stub.server.HomepageModule;
import com.belrebex.stub.server.OrgStatsModule;
import com.belrebex.stub.server.TaskSrvModule;
import com.belrebex.stub.server.WorkBenchModule;
import com.belrebex.stub.server.WorkCircleModule;
import com.belrebex.stub.server.WorkNumModule;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The work tab against the stand-in: it shows my name, the org's tool groups and
 * cards, and a tool tapped opens its app; the attendance card counts today's team, refuses a day
 * in the future and shows an earlier one; a memo saved for later today shows on the
 * schedule card; my open task shows on the task card and ticking it finishes it; my expense claim
 * shows on the "I started" card and its approver is reminded; a request agreed to is hidden, and one
 * agreed again (a stale card) is hidden with the server's "already handled"; an org
 * name saved in the admin console shows at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WorkHomeCardsTest {
    private MediaStand stand;
    private FragmentActivity activity;
    private MainFragment fragment;

    @Before
    public void setUp() throws Exception {
        // One stand serves every module that the work tab's cards call during a test.
        stand = new MediaStand(new HomepageModule(), new ClockStatModule(), new ApproveSrvModule(),
                new TaskSrvModule(), new WorkBenchModule(), new OrgStatsModule(), new WorkCircleModule(), new WorkNumModule());
        // the cards load on worker threads, as in the app (a card filled during a layout is redrawn after it)
        RxJavaPlugins.reset();
        // Clears any main-thread scheduler override too, so
        // observeOn(AndroidSchedulers.mainThread()) posts to the real main looper that until()
        // drains.
        RxAndroidPlugins.reset();
        // Errors that RxJava cannot deliver to a subscriber go to this handler and are dropped, so
        // they don't fail the test thread.
        RxJavaPlugins.setErrorHandler(e -> { });
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    private void openHome() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new MainFragment();
        // commitNow adds the fragment synchronously, so its view exists when openHome returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "work").commitNow();
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Lays out and runs the main looper until the condition holds; the texts of view then. */
    private List<String> until(View view, Callable<Boolean> condition) throws Exception {
        List<String> out = new ArrayList<>();
        // Up to 150 rounds with a 100 ms sleep each, about 15 s, before the texts are returned
        // anyway. Callers assert afterwards, so a timeout shows up as a failed assertion rather
        // than an exception.
        for (int i = 0; i < 150; i++) {
            // Measuring the root window rather than view lays out everything, so recycler rows far
            // down the list get created.
            View root = view.getRootView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 8000);
            ShadowLooper.idleMainLooper();
            // The list is cleared each round, so the returned texts come only from the last pass.
            out.clear();
            texts(view, out);
            // The condition is checked after the texts are gathered, so when it holds, the
            // returned texts come from that same pass.
            if (condition.call()) {
                break;
            }
            Thread.sleep(100);
        }
        return out;
    }

    private List<String> homeShowing(String text) throws Exception {
        View list = activity.findViewById(R.id.prv_work_list);
        // The lambda collects its own copy of the texts, because until's list can't be reached
        // from inside the condition.
        return until(list, () -> {
            List<String> out = new ArrayList<>();
            texts(list, out);
            return out.contains(text);
        });
    }

    private View holderView(int layout) {
        // The new FrameLayout replaces the activity's content, so only the single inflated item is
        // laid out and on screen.
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        View item = LayoutInflater.from(activity).inflate(layout, root, false);
        root.addView(item);
        return item;
    }

    @Test
    public void homeShowsMeTheToolsAndTheOrgsCards() throws Exception {
        openHome();
        List<String> shown = homeShowing("组织激活");
        // The first visible text in the list is the user's name.
        assertEquals("张三", shown.get(0));
        int tools = shown.indexOf("常用工具");
        // The seven texts after the heading are the tools, in order, with the more entry last;
        // tools + 8 is the exclusive end.
        assertEquals("[任务, 投票, 日程, 提醒, 邮箱, 报表, 更多]", shown.subList(tools + 1, tools + 8).toString());
        assertTrue(shown.toString(), shown.contains("办公应用") && shown.contains("今日日程")
                && shown.contains("待我审批") && shown.contains("团队考勤") && shown.contains("我的任务") && shown.contains("我发起的"));
    }

    @Test
    public void toolTappedOnTheHomeOpensItsApp() throws Exception {
        openHome();
        homeShowing("常用工具");
        View tool = first(activity.findViewById(R.id.prv_work_list), "投票");
        // The tool's label may not be clickable itself, so the loop climbs up the parents until
        // one has a click listener.
        while (!tool.hasOnClickListeners()) {
            tool = (View) tool.getParent();
        }
        tool.performClick();
        // ButterKnife takes the next click (in the next test too) once the main looper has run
        ShadowLooper.idleMainLooper();
        // The started activity is read from the activity's queue and has to be the vote list.
        Intent started = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.belrebex.qoffice.biz.vote.votelist.VoteListActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void colleaguesCircleAnswerDotsTheCircleIcon() throws Exception {
        openHome();
        homeShowing("工作圈");
        // the colleague my comment addresses answers while the circle is closed: the server pushes it
        CircleRepository2.getInstance().addComment(new CommentVO(7003L, 0, "辛苦了", "30001", "张三", "", "", 0)).blockingFirst();
        until(activity.findViewById(R.id.prv_work_list), this::circleDotShown);
        assertTrue(circleDotShown());
    }

    private boolean circleDotShown() {
        TextView name = first(activity.findViewById(R.id.prv_work_list), "工作圈");
        // The dot is looked up in the label's parent, the tool cell.
        return name != null && ((View) name.getParent()).findViewById(R.id.app_dot).getVisibility() == View.VISIBLE;
    }

    /**
     * Matches hidden TextViews as well; returns the first match in depth-first order, or null.
     */
    private static TextView first(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView view = first(((ViewGroup) v).getChildAt(i), text);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    @Test
    public void attendanceCardCountsTodaysTeam() throws Exception {
        openHome();
        // Waiting for the 3/4 attended-over-total label means that the counts below are already
        // bound.
        homeShowing("3/4");
        // four colleagues: the first late, the last on leave, three attended
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_late_count)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_leave_count)).getText().toString());
        // Three attended and one of them was late, so the normal count is 3 − 1 = 2.
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_normal_count)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_early_count)).getText().toString());
    }

    @Test
    public void attendanceDayInTheFutureIsRefusedAndAnEarlierDayIsShown() throws Exception {
        openHome();
        homeShowing("3/4");
        // Tapping the date row opens the date-time picker dialog.
        activity.findViewById(R.id.ll_time).performClick();
        ShadowLooper.idleMainLooper();
        com.belrebex.core.widget.timepicker.DateTimePickerDialog picker =
                (com.belrebex.core.widget.timepicker.DateTimePickerDialog) ShadowDialog.getLatestDialog();
        // The confirm button is found once and clicked for both of the dates.
        View confirm = first(picker.getWindow().getDecorView(), activity.getString(R.string.cw_confirm));
        // Two days ahead (2 × 86 400 000 ms) is later than now, so it is refused with a toast.
        picker.setTime(System.currentTimeMillis() + 2 * 86_400_000L);
        confirm.performClick();
        assertEquals("选择的时间不能大于当前时间", ShadowToast.getTextOfLatestToast());

        long yesterday = System.currentTimeMillis() - 86_400_000L;
        // Yesterday's date in the default locale, in the M月d日 pattern the label is compared
        // against; for example, the fifth of March gives 3月5日.
        String day = new java.text.SimpleDateFormat("M月d日").format(new java.util.Date(yesterday));
        picker.setTime(yesterday);
        confirm.performClick();
        TextView time = activity.findViewById(R.id.tv_time_desc);
        // The label changes only once the earlier day's data arrives, so until() waits on it.
        until(activity.findViewById(R.id.prv_work_list), () -> day.equals(time.getText().toString()));
        assertEquals(day, time.getText().toString());
    }

    @Test
    public void memoForLaterTodayShowsOnTheScheduleCard() throws Exception {
        MemoVO memo = new MemoVO();
        // Two minutes from now (120 000 ms) puts the reminder later in the current day.
        memo.setRemindTime(System.currentTimeMillis() + 120_000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOrEditMemoActivity.class).putExtra("memo", memo);
        Activity screen = Robolectric.buildActivity(CreateOrEditMemoActivity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.content_et)).setText("交周报");
        screen.findViewById(R.id.right_tv).performClick();
        // The memo screen finishes once the save succeeds, so until() waits on isFinishing.
        until(screen.getWindow().getDecorView(), screen::isFinishing);
        assertTrue(screen.isFinishing());

        openHome();
        List<String> shown = homeShowing("交周报");
        assertTrue(shown.toString(), shown.contains("交周报") && !shown.contains("今天没有日程"));
    }

    @Test
    public void openTaskShowsAndTickingFinishesIt() throws Exception {
        TaskVO task = new TaskVO();
        task.setContent("写周报");
        // A deadline one day ahead keeps the task open.
        task.setDeadline(System.currentTimeMillis() + 86_400_000L);
        task.setCreator(TaskManager.currentUser());
        task.setCharger(TaskManager.currentUser());
        task.setMembers(new ArrayList<>());
        TaskManager.getInstance().createTask(task).blockingFirst();

        openHome();
        View item = holderView(R.layout.new_item_task);
        TaskHolder holder = new TaskHolder(item, activity, fragment);
        BaseCardData<CardTask> card = new BaseCardData<>();
        card.setName("我的任务");
        card.setNeedRequest(true);
        // The first bind, with needRequest set, starts the load; show type 3 marks the data as
        // arrived, and the second bind draws it.
        holder.bindCard(card);
        until(item, () -> card.getShowType() == 3);
        holder.bindCard(card);
        List<String> shown = until(item, () -> true);
        assertTrue(shown.toString(), shown.contains("写周报"));

        item.findViewById(R.id.check_icon).performClick();
        // After the tick, until() waits for needRequest to become true again.
        until(item, card::isNeedRequest);
        assertEquals(activity.getString(R.string.task_tips_complete), ShadowToast.getTextOfLatestToast());
        // No unfinished task is left in TaskManager.
        assertTrue(TaskManager.getInstance().fetchUnfinished().isEmpty());
    }

    @Test
    public void myClaimShowsWithItsApproverWhoIsReminded() throws Exception {
        openHome();
        View item = holderView(R.layout.new_item_approve_start);
        ApproveStartHolder holder = new ApproveStartHolder(item, activity, fragment);
        BaseCardData<CardApproveStart> card = new BaseCardData<>();
        card.setName("我发起的");
        card.setNeedRequest(true);
        holder.bind(card);
        until(item, () -> card.getShowType() == 3);
        holder.bind(card);
        List<String> shown = until(item, () -> true);
        // Both texts come from formatted resources: the claim's title with 报销, and the approver
        // line.
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.work_card_approve_my, "报销"))
                && shown.contains(activity.getString(R.string.work_card_approve_wait_person, "赵六")));

        // tv_prompt sends the reminder, and the toast shows once the server answers.
        item.findViewById(R.id.tv_prompt).performClick();
        until(item, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.work_card_approve_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreedRequestIsHiddenAndAgreedAgainSaysSo() throws Exception {
        openHome();
        // ApproveHandle is an inner class, so it needs an enclosing CardApproveHandle to be built.
        CardApproveHandle.ApproveHandle leave = new CardApproveHandle().new ApproveHandle();
        leave.setId("9001");
        leave.setTemplateName("请假");
        // Handles request 9001 with the arguments 0 and 1; the request is expected to be marked
        // gone after the server agrees.
        fragment.onApproveHandleAction(0, leave, 1);
        until(activity.getWindow().getDecorView(), leave::getGone);
        assertTrue(leave.getGone());

        // a second device's stale card: the server says it was handled, and it is hidden there too
        CardApproveHandle.ApproveHandle stale = new CardApproveHandle().new ApproveHandle();
        stale.setId("9001");
        // The same id a second time is already handled on the server; the card is still marked
        // gone, and the approve_handled toast shows.
        fragment.onApproveHandleAction(0, stale, 1);
        until(activity.getWindow().getDecorView(), stale::getGone);
        assertEquals(activity.getString(R.string.approve_handled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestWaitingForMeIsListedAndAgreeingTakesItOff() throws Exception {
        openHome();
        View item = holderView(R.layout.new_item_approve_handle);
        ApproveHandleHolder holder = new ApproveHandleHolder(item, activity, fragment);
        BaseCardData<CardApproveHandle> card = new BaseCardData<>();
        card.setName("待我审批");
        card.setNeedRequest(true);
        holder.bindData(card);
        // needRequest clearing signals that the load started by the first bind has finished.
        until(item, () -> !card.isNeedRequest());
        holder.bindData(card);
        List<String> shown = until(item, () -> true);
        assertEquals(3, card.getShowType());
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.approve_handle_title, "李四", "请假")));

        holder.tvAgree.performClick();
        // The first listed request is the one agreed to; once it is gone, binding again drops it
        // from the card's data.
        CardApproveHandle.ApproveHandle leave = card.getCardData().getData().get(0);
        until(item, leave::getGone);
        holder.bindData(card);
        assertTrue(card.getCardData().getData().isEmpty());
    }

    @Test
    public void dataAreaCountsTheRequestWaitingForMeAndMyOwn() throws Exception {
        openHome();
        // The wait is on 待审批's number reaching "1"; the other items are read after it.
        until(activity.findViewById(R.id.prv_work_list), () -> "1".equals(dataNumber("待审批")));
        assertEquals("1", dataNumber("待审批"));
        assertEquals("1", dataNumber("我要审批"));
        // An item with no number shows "--".
        assertEquals("--", dataNumber("计步器"));
    }

    private String dataNumber(String name) {
        TextView desc = first(activity.findViewById(R.id.prv_work_list), name);
        // The number sits in tv_data beside the name label and is found through the label's
        // parent; null if the name isn't shown.
        return desc == null ? null : ((TextView) ((View) desc.getParent()).findViewById(R.id.tv_data)).getText().toString();
    }

    @Test
    public void loadingDialogClosesWhenTheReminderIsSent() throws Exception {
        openHome();
        ((WorkCardPresenter) fragment.getPresenter()).remindApprove("9002");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading != null && loading.isShowing());
        until(activity.getWindow().getDecorView(), () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.work_card_approve_tips), ShadowToast.getTextOfLatestToast());
        // The loading dialog is closed by the time the reminder's toast shows.
        assertFalse(loading.isShowing());
    }

    @Test
    public void orgNameSavedInTheConsoleShowsOnTheHomeAtOnce() throws Exception {
        // Registers two more modules on the running server, for saving the org name and for the
        // contacts sync.
        new com.belrebex.stub.server.EntAdminModule().register(stand.server);
        new com.belrebex.stub.server.ContactsModule().register(stand.server);
        // the org's name as the login's contacts sync keeps it
        com.belrebex.qoffice.app.AppContext.getInstance().getContactManager().doSync(false);
        openHome();
        homeShowing("示例科技有限公司");
        Activity name = Robolectric.buildActivity(com.belrebex.qoffice.biz.admin.ui.SetOrgNameActivity.class,
                new Intent().putExtra("orgId", 100L)).setup().get();
        ((TextView) name.findViewById(R.id.name_et)).setText("北辰云联科技");
        // Saves the new name; homeShowing then waits for it on the same home, without reopening
        // the tab.
        name.findViewById(R.id.right_tv).performClick();
        assertTrue(homeShowing("北辰云联科技").contains("北辰云联科技"));
    }

    @Test
    public void workTabShowsAgainAfterItsViewIsRebuilt() throws Exception {
        openHome();
        homeShowing("常用工具");
        // an offscreen tab: the view goes, the fragment stays
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertTrue(homeShowing("常用工具").contains("常用工具"));
    }

    @Test
    public void agreeOnARefilledCardTakesTheRequestItShows() throws Exception {
        openHome();
        View item = holderView(R.layout.new_item_approve_handle);
        ApproveHandleHolder holder = new ApproveHandleHolder(item, activity, fragment);
        CardApproveHandle data = new CardApproveHandle();
        CardApproveHandle.ApproveHandle leave = data.new ApproveHandle();
        leave.setId("9001");
        leave.setTemplateName("请假");
        CardApproveHandle.ApproveHandle trip = data.new ApproveHandle();
        trip.setId("9003");
        trip.setTemplateName("出差");
        // Wrapped in an ArrayList so the card's list can drop handled entries, which a bare
        // Arrays.asList list can't do.
        data.setData(new ArrayList<>(java.util.Arrays.asList(leave, trip)));
        BaseCardData<CardApproveHandle> card = new BaseCardData<>();
        card.setName("待我审批");
        // Setting show type 3 and the data directly lets the card draw without making a request.
        card.setShowType(3);
        card.setCardData(data);
        holder.bindData(card);
        // the second page's request is handled there, and the card is drawn again
        ((android.support.v4.view.ViewPager) item.findViewById(R.id.vp_content)).setCurrentItem(1);
        // With the trip marked gone and the card bound again, agree is expected to act on the
        // request now shown, the leave request, and not on page index 1.
        trip.setGone(true);
        holder.bindData(card);
        holder.tvAgree.performClick();
        until(item, leave::getGone);
        assertTrue(leave.getGone());
    }

    @Test
    public void threeDataItemsOfANonAdminFillTheirRowWithOneBlank() throws Exception {
        // Only an activity is built here; the holder is given local items and no stand data.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View item = holderView(R.layout.item_work_data_area);
        List<com.belrebex.qoffice.biz.work.model.WorkData> datas = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            datas.add(new com.belrebex.qoffice.biz.work.model.WorkData(i));
        }
        // Bound with three local WorkData items and false as the second argument.
        new com.belrebex.qoffice.biz.work.adapter.mainholder.DataAreaHolder(item, activity, null).bind(datas, false);
        until(item, () -> true);
        ViewGroup pager = item.findViewById(R.id.vp_content);
        // Three items plus one blank fill the first page's row: 3 + 1 = 4 children.
        assertEquals(4, ((ViewGroup) pager.getChildAt(0)).getChildCount());
    }

    @Test
    public void bigToolWhoseColourHasAnAlphaIsShown() throws Exception {
        openHome();
        View item = holderView(R.layout.item_work_shortcut_group);
        com.belrebex.qoffice.biz.work.adapter.mainholder.ShortcutHolder holder =
                new com.belrebex.qoffice.biz.work.adapter.mainholder.ShortcutHolder(item, activity, fragment);
        com.belrebex.qoffice.biz.work.model.Shortcut tool = new com.belrebex.qoffice.biz.work.model.Shortcut();
        tool.setName("审批");
        // An eight-digit colour with the alpha first and no leading #; the tool still has to be
        // shown.
        tool.setBgColor("FF488FF9");
        com.belrebex.qoffice.biz.work.model.ShortcutGroup group = new com.belrebex.qoffice.biz.work.model.ShortcutGroup();
        group.setType(2);
        group.setShortCuts(new ArrayList<>(java.util.Collections.singletonList(tool)));
        holder.bindGroup(group);
        assertTrue(until(item, () -> true).contains("审批"));
    }
}
