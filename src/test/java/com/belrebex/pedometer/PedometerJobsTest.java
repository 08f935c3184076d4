/*
 * Drives the pedometer's own service, receiver, activities and adapter under Robolectric against a
 * MediaStand serving the step module, with user 30001 logged in. Replies come back from workers,
 * so tests poll with PedometerTestSupport.waitFor, which idles the main looper between checks.
 * State lives in statics shared across tests: StepDetector's fields, PedometerApi,
 * PreferenceManager and the default EventBus. For that reason setUp resets the detector and writes
 * today's row, and tearDown stops the stand. Assertions rest on seeded data: three colleagues with
 * fixed step counts and a week of earlier walking.
 */
package com.belrebex.pedometer;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.core.util.PreferenceManager;
import com.belrebex.pedometer.dao.PedometerApi;
import com.belrebex.pedometer.dao.StepCountService;
import com.belrebex.pedometer.event.StepCountEvent;
import com.belrebex.pedometer.model.PedometerItem;
import com.belrebex.pedometer.protocol.LeaderboardParam;
import com.belrebex.pedometer.rank.PraiseMeActivity;
import com.belrebex.pedometer.rank.SingleRankActivity;
import com.belrebex.pedometer.rank.adapter.RankAdapter;
import com.belrebex.core.util.DataCallback;
import com.belrebex.qoffice.biz.circle.MediaStand;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pedometer's jobs through its own classes against the backend stand-in: counting steps from
 * the accelerometer, uploading them (receiver, badge service), the leaderboard with likes, who
 * liked me, the daily goal, and the week histogram on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PedometerJobsTest {
    /**
     * A fresh stand for each test; one test stops its server midway so that calls fail.
     */
    private MediaStand stand;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Logs in 30001, saves today's local row with 0 steps and goal 8000, and registers the
        // debug routers.
        stand = PedometerTestSupport.start();
        context = RuntimeEnvironment.getApplication();
        StepDetector.stepWindow = 0;
        StepDetector.pendingSteps = 0;
    }

    @After
    public void tearDown() {
        // stop ignores null, so a setUp that failed before assigning stand does not add a second
        // error here.
        PedometerTestSupport.stop(stand);
    }

    /** One accelerometer reading, afterMs after the previous one (StepDetector reads the clock). */
    private static void feed(SensorManager sm, Sensor sensor, long afterMs, float y) throws InterruptedException {
        // The sleep comes first because StepDetector compares wall-clock times; a reading only 100
        // ms after the last one is dropped.
        Thread.sleep(afterMs);
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{0f, y, 0f}).build();
        shadowOf(sm).sendSensorEventToListeners(event);
    }

    @Test
    public void serviceCountsStepsFromTheAccelerometerIntoTodaysTotal() throws Exception {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(accelerometer);
        // Registered before the service starts so it sees every StepCountEvent; unregistered in
        // finally so a failure doesn't leave it on the shared default bus.
        CountSubscriber subscriber = new CountSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            Robolectric.buildService(PedometerService.class).create();
            // Trace: 10 sets the level, then 30, 10, 30, 10, 30, 10 are six jumps of 20, so six
            // steps; the final 12 is a change of 2 and counts nothing.
            feed(sm, accelerometer, 520, 10f);
            for (int i = 0; i < 6; i++) {
                feed(sm, accelerometer, 520, i % 2 == 0 ? 30f : 10f);
            }
            // a small shake is no step
            feed(sm, accelerometer, 520, 12f);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        assertEquals(6, PedometerApi.getInstance().getTodaySteps());
        // The last event carries the running total, and -1 would show no event ever arrived.
        assertEquals(6, subscriber.lastCount.get());
    }

    /** Hears the step counter's StepCountEvent. */
    public static class CountSubscriber {
        /**
         * -1 means no event received yet.
         */
        final AtomicInteger lastCount = new AtomicInteger(-1);

        /**
         * This EventBus version finds handlers by this public method name and its event parameter
         * type.
         */
        public void onEvent(StepCountEvent event) {
            lastCount.set(event.getStepCount());
        }
    }

    @Test
    public void receiverUploadsTodaysStepsAndTheBadgeServiceCountsThem() throws Exception {
        // Today's row was seeded with 0 steps, so the local total becomes exactly 1234.
        PedometerApi.getInstance().addSteps(1234);
        // The receiver is called directly with the upload action rather than through a broadcast.
        new StepCounterReceiver().onReceive(context, new Intent(PedometerService.ACTION_UPLOAD));

        final AtomicReference<List<PedometerItem>> board = new AtomicReference<>();
        // The upload is asynchronous, so the leaderboard is queried again on each pass until row 0
        // shows 1234.
        PedometerTestSupport.waitFor(() -> {
            if (board.get() == null || board.get().get(0).stepCount != 1234) {
                LeaderboardParam param = new LeaderboardParam();
                param.setType(3);
                PedometerApi.getInstance().queryLeaderboard(param, new DataCallback<List<PedometerItem>>() {
                    @Override
                    public void onDataReceived(List<PedometerItem> data) {
                        board.set(data);
                    }

                    @Override
                    public void onException(int errId, String errMsg) {
                    }
                });
                // Spaces out the queries; a late reply from an earlier query may still overwrite
                // board.
                Thread.sleep(200);
                return false;
            }
            return true;
        });
        // Row 0 is the caller's own entry, marked by type 0. With colleagues at 12650, 7420 and
        // 3980 all above 1234, it ranks fourth.
        PedometerItem me = board.get().get(0);
        assertEquals(0, me.type);
        // seed: 李四 12650, 王五 7420, 赵六 3980; my 1234 is last of four
        assertEquals(4, me.rank);
        // blockingFirst waits for the first value of the count stream, which must equal the
        // uploaded steps.
        assertEquals(1234, new StepCountService().fetchUnreadCount().blockingFirst().intValue());
    }

    @Test
    public void leaderboardListsColleaguesAndALikeIsCountedOnce() throws Exception {
        final AtomicReference<List<PedometerItem>> board = new AtomicReference<>();
        LeaderboardParam param = new LeaderboardParam();
        param.setType(3);
        PedometerApi.getInstance().queryLeaderboard(param, new DataCallback<List<PedometerItem>>() {
            @Override
            public void onDataReceived(List<PedometerItem> data) {
                board.set(data);
            }

            @Override
            public void onException(int errId, String errMsg) {
            }
        });
        // Nothing has been uploaded in this test, so the caller's rows carry no steps.
        PedometerTestSupport.waitFor(() -> board.get() != null);
        List<PedometerItem> items = board.get();
        // Row 0 is the caller's own entry, so the colleagues' ranking starts at index 1, highest
        // first.
        assertEquals("李四", items.get(1).name);
        assertEquals(12650, items.get(1).stepCount);
        assertEquals(1, items.get(1).rank);
        assertEquals("赵六", items.get(3).name);
        // my own row is also in the ranking, last with no steps yet
        assertEquals("30001", items.get(4).uid);

        RankAdapter adapter = new RankAdapter(context, items, false, -1L);
        // Builds by hand the view the adapter's click handler reads: a ll_praise layout whose tag
        // holds the liked user's uid, with a fi_praise icon inside. The assertions then read row
        // 1.
        LinearLayout praiseView = new LinearLayout(context);
        praiseView.setId(R.id.ll_praise);
        praiseView.setTag("30002");
        com.belrebex.core.widget.fonticon.FontIcon icon = new com.belrebex.core.widget.fonticon.FontIcon(context);
        icon.setId(R.id.fi_praise);
        praiseView.addView(icon);

        // The like goes to the server; the row's isPraise and praiseNumber change only once the
        // reply is back on the main looper.
        adapter.onClick(praiseView);
        PedometerTestSupport.waitFor(() -> items.get(1).isPraise);
        assertEquals(1, items.get(1).praiseNumber);

        // liking the same colleague again is refused by the service
        adapter.onClick(praiseView);
        // Same tag again; after the refusal the failure toast shows and the count stays at 1.
        PedometerTestSupport.waitFor(() -> "点赞失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, items.get(1).praiseNumber);
    }

    @Test
    public void praiseMeScreenListsWhoLikedMe() throws Exception {
        ActivityController<PraiseMeActivity> controller = Robolectric.buildActivity(PraiseMeActivity.class,
                new Intent(context, PraiseMeActivity.class)).setup();
        final RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.praise_list);
        // The seed holds two likes for user 30001; the list fills after the server replies.
        PedometerTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, controller.get().findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void goalIsSavedOnTheServerAndAFailureKeepsTheScreen() throws Exception {
        ActivityController<GoalActivity> controller = Robolectric.buildActivity(GoalActivity.class,
                new Intent(context, GoalActivity.class)).setup();
        GoalActivity activity = controller.get();
        // releasing the slider at 33% gives 19180 steps, rounded to 19000
        activity.onProgressChangeEnd(33);
        // 19180 is rounded to the thousand, giving 19000.
        assertEquals("19000", ((TextView) activity.findViewById(R.id.tv_goal)).getText().toString());
        activity.findViewById(R.id.btn_ok).performClick();
        // On timeout, the failure message carries the latest toast and the saved goal.
        try {
            PedometerTestSupport.waitFor(activity::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError("goal not saved; toast=" + ShadowToast.getTextOfLatestToast() + " goal=" + PreferenceManager.getInstance().getInt("step_goal", 0));
        }
        // The goal reaches local preferences only after the server accepts it.
        assertEquals(19000, PreferenceManager.getInstance().getInt("step_goal", 0));

        // With the server stopped, the next save cannot succeed.
        stand.server.stop();
        ActivityController<GoalActivity> c2 = Robolectric.buildActivity(GoalActivity.class,
                new Intent(context, GoalActivity.class)).setup();
        c2.get().onProgressChangeEnd(50);
        c2.get().findViewById(R.id.btn_ok).performClick();
        // the call waits out its 10 s timeout before failing
        PedometerTestSupport.waitFor(() -> "设置目标步数失败,请重试".equals(ShadowToast.getTextOfLatestToast()), 60000);
        // On failure the screen stays open and the saved goal keeps its earlier 19000.
        assertFalse(c2.get().isFinishing());
        assertEquals(19000, PreferenceManager.getInstance().getInt("step_goal", 0));
    }

    @Test
    public void mainScreenShowsTodaysStepsAndTheWeekHistogram() throws Exception {
        // Grouped digits: 4321 is shown as 4,321.
        PedometerApi.getInstance().addSteps(4321);
        ActivityController<PedometerMainActivity> controller = Robolectric.buildActivity(PedometerMainActivity.class,
                new Intent(context, PedometerMainActivity.class)).setup();
        final LinearLayout bars = (LinearLayout) controller.get().findViewById(R.id.ll_histogram);
        // The histogram is filled after a server reply, with one bar per day for seven days.
        PedometerTestSupport.waitFor(() -> bars.getChildCount() == 7);
        assertEquals("4,321", ((TextView) controller.get().findViewById(R.id.step_count)).getText().toString());
        // The last bar is labelled yesterday, so the seven bars end the day before today.
        TextView lastDay = (TextView) bars.getChildAt(6).findViewById(R.id.tv_week_name);
        assertEquals(context.getString(R.string.yestoday), lastDay.getText().toString());
    }

    @Test
    public void countingPausedByTheUserStaysPausedUntilResumed() throws Exception {
        ActivityController<PedometerMainActivity> controller = Robolectric.buildActivity(PedometerMainActivity.class,
                new Intent(context, PedometerMainActivity.class)).setup();
        // Each click toggles counting, and the looper is idled after each one.
        View pause = controller.get().findViewById(R.id.pause);
        // resume, then pause
        pause.performClick();
        // Resume, then idle the looper before pausing.
        ShadowLooper.idleMainLooper();
        pause.performClick();
        ShadowLooper.idleMainLooper();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains the queue of started services so that later checks see only new starts.
        while (app.getNextStartedService() != null) {
        }
        // the work page's shortcuts start the pedometer (WorkMapper)
        PedometerApi.getInstance().start();
        // While paused by the user, a start from elsewhere starts no service.
        assertEquals(null, app.getNextStartedService());

        // A third click resumes counting, which starts PedometerService.
        pause.performClick();
        assertEquals(PedometerService.class.getName(), app.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void myTabShowsTheLifetimeTotalsOnTheFirstOpen() throws Exception {
        ActivityController<PedometerMainActivity> controller = Robolectric.buildActivity(PedometerMainActivity.class,
                new Intent(context, PedometerMainActivity.class)).setup();
        // The totals load from the server on this first open of the tab.
        controller.get().findViewById(R.id.tab_me).performClick();
        // the seed's week of walking: seven days
        PedometerTestSupport.waitFor(() -> "7".equals(((TextView) controller.get().findViewById(R.id.txt_total_day)).getText().toString()));
    }

    @Test
    public void aSharedRankOlderThanThirtyDaysShowsTheEmptyView() {
        Intent intent = new Intent(context, SingleRankActivity.class);
        // 40L keeps 40 × 86,400,000 ms (3,456,000,000) from overflowing int; 40 days is past the
        // 30-day limit, while 1 day is within it.
        intent.putExtra("rankDate", System.currentTimeMillis() - 40L * 86400000L);
        SingleRankActivity activity = Robolectric.buildActivity(SingleRankActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());

        Intent recent = new Intent(context, SingleRankActivity.class);
        recent.putExtra("rankDate", System.currentTimeMillis() - 86400000L);
        SingleRankActivity shown = Robolectric.buildActivity(SingleRankActivity.class, recent).setup().get();
        assertEquals(View.GONE, shown.findViewById(R.id.empty_view).getVisibility());
        // Only a shown rank puts its fragment into id_content.
        assertTrue(shown.getSupportFragmentManager().findFragmentById(R.id.id_content) != null);
    }
}
