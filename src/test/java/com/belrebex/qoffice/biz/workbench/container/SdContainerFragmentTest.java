/*
 * Robolectric tests of the agenda tab and its forms. Each test runs against a MediaStand built
 * from the workbench, meeting-invite, team-remind and team-schedule modules, and the stand is
 * stopped afterwards. Most tests open OutsideActivity with the extra target = 1. They then act on
 * WorkbenchFragment or SdContainerFragment found among its fragments, or on the add dialog behind
 * fab_add. Other tests drive the meeting form directly, or build a CalendarWeekView on its own to
 * check what "today" selects.
 */
package com.belrebex.qoffice.biz.workbench.container;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.core.widget.calendar.CalendarWeekView;
import com.belrebex.core.widget.calendar.WeekCalendarData;
import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.main.OutsideActivity;
import com.belrebex.qoffice.biz.workbench.main.WorkbenchFragment;
import com.belrebex.qoffice.biz.workbench.meetremind.CreateOrEditMeetActivity;
import com.belrebex.qoffice.biz.workbench.model.meetinvite.MeetInviteVo;
import com.belrebex.qoffice.biz.workbench.newcalendar.CreateOrEditCalendarActivity;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.MeetingInviteModule;
import com.belrebex.stub.server.TeamRemindModule;
import com.belrebex.stub.server.TeamScheduleModule;
import com.belrebex.stub.server.WorkBenchModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The agenda tab against the stand-in: its "+" offers a meeting, a memo reminder, a team
 * reminder and a calendar event; the first opens the meeting form, the last the calendar form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdContainerFragmentTest {
    private MediaStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new MediaStand(new WorkBenchModule(), new MeetingInviteModule(), new TeamRemindModule(), new TeamScheduleModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    /**
     * Opens the add dialog, checks it offers exactly four items and clicks the one at position.
     * getNextStartedActivity consumes the intent it returns, so a second call reports only the
     * activity opened by the second pick.
     */
    private static String pick(OutsideActivity agenda, int position) {
        agenda.findViewById(R.id.fab_add).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = menu.findViewById(R.id.cw_list_view);
        assertEquals(4, items.getAdapter().getCount());
        // The item view comes from the adapter, because performItemClick needs a view for the
        // clicked position.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        ShadowLooper.idleMainLooper();
        return shadowOf(agenda).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void addMenuOpensTheMeetingAndCalendarForms() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OutsideActivity.class).putExtra("target", 1);
        OutsideActivity agenda = Robolectric.buildActivity(OutsideActivity.class, start).setup().get();
        ShadowLooper.idleMainLooper();
        // Only positions 0 and 3 are checked; the two middle items open nothing that is asserted
        // here.
        assertEquals(CreateOrEditMeetActivity.class.getName(), pick(agenda, 0));
        assertEquals(CreateOrEditCalendarActivity.class.getName(), pick(agenda, 3));
    }

    /** A sent meeting closes the form and still says 创建成功. */
    @Test
    public void sentMeetingSaysItWasCreated() {
        MeetInviteVo meeting = new MeetInviteVo();
        // 24 × 3600 × 1000 = 86,400,000 ms puts the meeting one day ahead; the L makes the product
        // a long.
        meeting.setBeginTime(System.currentTimeMillis() + 24 * 3600 * 1000L);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CreateOrEditMeetActivity.class)
                .putExtra("type", 1).putExtra("meetInviteVo", meeting);
        CreateOrEditMeetActivity form = Robolectric.buildActivity(CreateOrEditMeetActivity.class, start).setup().get();
        ((TextView) form.findViewById(R.id.content_et)).setText("周会");
        // right_tv sends the form; idling runs the posted work before the activity is checked for
        // finishing.
        form.findViewById(R.id.right_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(form.isFinishing());
        assertEquals(form.getString(R.string.create_successful), ShadowToast.getTextOfLatestToast());
    }

    /** The day's date, set as the title while the pager creates its pages, shows whole, on one line. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void titleShowsTheWholeDate() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OutsideActivity.class).putExtra("target", 1);
        OutsideActivity agenda = Robolectric.buildActivity(OutsideActivity.class, start).setup().get();
        TextView title = agenda.findViewById(R.id.txt_wb_title);
        // Advances the main looper by up to 50 steps of 100 ms (5 s in all) and stops as soon as
        // the title fits on one line.
        for (int i = 0; i < 50 && title.getLineCount() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(DateUtils.formatDate(System.currentTimeMillis()), title.getText().toString());
        assertEquals(1, title.getLineCount());
    }

    /** A day picked in month view more than a year ahead, past the day view's weeks, then day view. */
    @Test
    public void dayViewOpensAfterAFarDayInMonthView() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OutsideActivity.class).putExtra("target", 1);
        OutsideActivity agenda = Robolectric.buildActivity(OutsideActivity.class, start).setup().get();
        ShadowLooper.idleMainLooper();
        // get() throws if the activity holds no WorkbenchFragment, which fails the test.
        WorkbenchFragment workbench = (WorkbenchFragment) agenda.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WorkbenchFragment).findFirst().get();
        workbench.switchToMonthView(true);
        Calendar day = DateUtils.getCalendarInstance();
        // Two years ahead is past the weeks the day view covers, which is the case this test
        // exercises.
        day.add(Calendar.YEAR, 2);
        workbench.onDateSelected(day);
        workbench.switchToDayView(true);
        ShadowLooper.idleMainLooper();
        // After switching back, a view type of 1 is what the test expects for day view.
        assertEquals(1, workbench.getViewType());
    }

    /** With no team (gone, or none made), a team refresh shows the personal board. */
    @Test
    public void teamRefreshWithoutATeamShowsThePersonalBoard() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OutsideActivity.class).putExtra("target", 1);
        OutsideActivity agenda = Robolectric.buildActivity(OutsideActivity.class, start).setup().get();
        ShadowLooper.idleMainLooper();
        SdContainerFragment container = (SdContainerFragment) agenda.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SdContainerFragment).findFirst().get();
        container.refreshTeam();
        // With no team, a refresh should leave mode 1 and the wb_view_assistant title.
        assertEquals(1, container.getScheduleMode());
        assertEquals(agenda.getString(R.string.wb_view_assistant),
                ((TextView) agenda.findViewById(R.id.txt_wb_title)).getText().toString());
    }

    /** "Today" on a week of this month without today selects the week's first day. */
    @Test
    public void todayOnAWeekWithoutTodaySelectsItsFirstDay() {
        Calendar first = DateUtils.getCalendarInstance();
        // With the week starting on first, it covers days 1 to 7 when today is past the 7th, or
        // days 8 to 14 when today is in 1 to 7, so it never holds today. On the 20th, for example,
        // first becomes the 1st.
        first.set(Calendar.DAY_OF_MONTH, first.get(Calendar.DAY_OF_MONTH) > 7 ? 1 : 8);
        CalendarWeekView week = new CalendarWeekView(RuntimeEnvironment.getApplication());
        week.setCal(new WeekCalendarData(first));
        // A one-element array lets the lambda store the day, since a lambda cannot assign a local
        // variable.
        Calendar[] selected = new Calendar[1];
        week.setOnDateSelectedListener(day -> selected[0] = day);
        // Refreshing makes the view choose a day and report it through the listener set above.
        week.refreshSelection();
        assertEquals(first.get(Calendar.DAY_OF_MONTH), selected[0].get(Calendar.DAY_OF_MONTH));
    }
}
