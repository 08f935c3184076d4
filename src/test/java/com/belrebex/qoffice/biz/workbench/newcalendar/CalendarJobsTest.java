/*
 * Tests the calendar screens under Robolectric, with MediaStand serving the workbench and
 * schedule-share modules. create opens CreateOrEditCalendarActivity with type extra 1 and a
 * CalendarVo; the test then types content and confirms with right_tv. The main looper is idled so
 * the save's callbacks run before the test checks that the screen finished. Saved events are read
 * back through WorkbenchDataSource.getWorkbenchs over a window around the event, and one is opened
 * in CalendarDetailActivity by the agenda entry's bid. The last test swaps Geocoder for
 * OnePlaceGeocoder and the io scheduler for a TestScheduler, so it controls when the address
 * lookup runs.
 */
package com.belrebex.qoffice.biz.workbench.newcalendar;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.qoffice.biz.circle.MediaStand;
import com.belrebex.qoffice.biz.workbench.WorkbenchDisplayUtils;
import com.belrebex.qoffice.biz.workbench.data.source.WorkbenchDataSource;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.newcalendar.CalendarVo;
import com.belrebex.sscy.R;
import com.belrebex.stub.server.ScheduleShareSrvModule;
import com.belrebex.stub.server.WorkBenchModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against the stand-in: a calendar event written on the create screen is saved and
 * lands on the agenda, and its detail screen shows it; an event without content is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CalendarJobsTest {
    private static final long HOUR = 3600 * 1000L;
    private MediaStand stand;

    @Before
    public void setUp() throws Exception {
        stand = new MediaStand(new WorkBenchModule(), new ScheduleShareSrvModule());
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    private static CreateOrEditCalendarActivity create(long begin) {
        // Only the begin time is set on the CalendarVo. Content and the whole-day switch are
        // filled in on the screen by each test.
        CalendarVo vo = new CalendarVo();
        vo.setBeginTime(begin);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOrEditCalendarActivity.class)
                .putExtra("type", 1).putExtra("calendarVo", vo);
        return Robolectric.buildActivity(CreateOrEditCalendarActivity.class, intent).setup().get();
    }

    @Test
    public void savedEventIsOnTheAgendaAndItsDetailShowsIt() {
        // tomorrow at 10: the new event's two hours stay within that day (one over midnight is on both days' lists)
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(java.util.Calendar.HOUR_OF_DAY, 10);
        // Minutes, seconds and milliseconds keep their current values, so begin falls tomorrow
        // between 10:00 and 10:59:59.999.
        long begin = tomorrow.getTimeInMillis();
        CreateOrEditCalendarActivity screen = create(begin);
        ((TextView) screen.findViewById(R.id.content_et)).setText("拜访客户");
        screen.findViewById(R.id.right_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        List<WorkbenchDetailVo> agenda = new ArrayList<>();
        for (Map.Entry<Long, ArrayList<WorkbenchDetailVo>> day
                : new WorkbenchDataSource().getWorkbenchs(begin - 24 * HOUR, begin + 24 * HOUR).blockingFirst().entrySet()) {
            agenda.addAll(day.getValue());
        }
        assertEquals(1, agenda.size());
        assertEquals("拜访客户", agenda.get(0).getTitle());

        // The agenda entry's bid is passed as the calendarId extra that the detail screen loads
        // by.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CalendarDetailActivity.class)
                .putExtra("calendarId", agenda.get(0).getBid());
        CalendarDetailActivity detail = Robolectric.buildActivity(CalendarDetailActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("拜访客户", ((TextView) detail.findViewById(R.id.content_tv)).getText().toString());
    }

    @Test
    public void wholeDayEventReadsWholeDayOnItsDayOnly() {
        // tomorrow is tomorrow's day start as DateUtils computes it. The event is created at 10:00
        // that day, and the whole-day switch is turned on before saving.
        long tomorrow = DateUtils.getDayStart(System.currentTimeMillis()) + 24 * HOUR;
        CreateOrEditCalendarActivity screen = create(tomorrow + 10 * HOUR);
        ((TextView) screen.findViewById(R.id.content_et)).setText("年会");
        ((SwitchButton) screen.findViewById(R.id.whole_day_sbtn)).setChecked(true);
        screen.findViewById(R.id.right_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());

        // The window spans the day before through the day after. An entry that spilled into the
        // following day would therefore add a second agenda item and fail the size check.
        Map<Long, ArrayList<WorkbenchDetailVo>> days = new WorkbenchDataSource()
                .getWorkbenchs(tomorrow - 24 * HOUR, tomorrow + 48 * HOUR).blockingFirst();
        List<WorkbenchDetailVo> agenda = new ArrayList<>();
        for (ArrayList<WorkbenchDetailVo> day : days.values()) {
            agenda.addAll(day);
        }
        // on its own day only, read as 全天: the agenda entry ends at the next midnight, not the form's 23:59:59.999
        assertEquals(1, agenda.size());
        // This lookup only succeeds if the map key equals the DateUtils day start used to build
        // tomorrow.
        assertEquals(1, days.get(tomorrow).size());
        assertEquals("全天", WorkbenchDisplayUtils.getTimeRangeText(agenda.get(0)));
    }

    @Test
    public void eventWithoutContentIsRefused() {
        // The content field is never typed into before confirming.
        CreateOrEditCalendarActivity screen = create(System.currentTimeMillis() + HOUR);
        screen.findViewById(R.id.right_tv).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.calendar_content_check), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editScreenWithoutAnEventCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOrEditCalendarActivity.class)
                .putExtra("type", 2);
        // Type 2 with no calendarVo extra: the screen is expected to be finishing as soon as setup
        // returns.
        assertTrue(Robolectric.buildActivity(CreateOrEditCalendarActivity.class, intent).setup().get().isFinishing());
    }

    /** A geocoder that answers one place and notes what it was asked. */
    @Implements(Geocoder.class)
    public static class OnePlaceGeocoder {
        /**
         * Static, so the test can read it without a handle on the shadow instance. It is reset to
         * null before use because a static field outlives any one call.
         */
        static String askedFor;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            askedFor = name;
            Address address = new Address(Locale.CHINA);
            address.setFeatureName(name + "站");
            address.setAddressLine(0, "北京市丰台区");
            address.setLatitude(39.865);
            address.setLongitude(116.379);
            return Collections.singletonList(address);
        }
    }

    /** The place search goes over the network: a keystroke returns before it, and its place is listed after the typed one. */
    @Test
    @Config(shadows = OnePlaceGeocoder.class)
    public void placeSearchRunsOffTheMainThread() {
        // Every io-scheduled task waits on the TestScheduler until triggerActions is called, so
        // the lookup cannot run during setText.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        OnePlaceGeocoder.askedFor = null;
        SelectAddressActivity screen = Robolectric.buildActivity(SelectAddressActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.select_address_et)).setText("北京南");
        RecyclerView.Adapter<?> list = ((RecyclerView) screen.findViewById(R.id.select_address_list)).getAdapter();
        // askedFor still being null shows the lookup did not run during setText. The single row at
        // this point comes from the typed text alone.
        assertNull(OnePlaceGeocoder.askedFor);
        assertEquals(1, list.getItemCount());
        // Runs the queued lookup. The count rising to 2 shows its result reached the adapter.
        io.triggerActions();
        assertEquals(2, list.getItemCount());
    }
}
