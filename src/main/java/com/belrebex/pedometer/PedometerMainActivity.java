/*
 * Hosts the three pedometer pages as fragments. All three are added once to one container and are
 * then shown or hidden, so each page keeps its state across tab switches. The activity forwards
 * EventBus step counts and goal changes to the pages, and it answers SportFragment's refresh,
 * pause and resume callbacks. The 'pedometerpause' preference is written here on pause and resume,
 * and it is read on create and by PedometerApi.start.
 */
package com.belrebex.pedometer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.pedometer.dao.PedometerApi;
import com.belrebex.pedometer.event.RankJumpEvent;
import com.belrebex.pedometer.event.StepCountEvent;
import com.belrebex.pedometer.event.StepGoalChangedEvent;
import com.belrebex.pedometer.rank.PedometerRankFragment;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The pedometer app: today's steps (SportFragment), the leaderboards (PedometerRankFragment) and
 * my profile (PedometerInfoFragment), switched by the bottom tabs. A page index "1.x" from a
 * shared link opens the leaderboards.
 */
public class PedometerMainActivity extends AppBaseActivity implements SportFragment.EnabledListener,
        SportFragment.OnPauseClickListener {

    private SportFragment sportFragment;
    private PedometerRankFragment rankFragment;
    private PedometerInfoFragment infoFragment;
    private TextView tabSport;
    private TextView tabRank;
    private TextView tabMe;

    public static void start(Context context) {
        start(context, null, null);
    }

    public static void start(Context context, String pageIndex, String fromUid) {
        Intent intent = new Intent(context, PedometerMainActivity.class);
        intent.putExtra("pageIndex", pageIndex);
        intent.putExtra("fromUid", fromUid);
        // A non-activity context, such as a service or the application, has no task to launch
        // into, so FLAG_ACTIVITY_NEW_TASK is required there.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, String pageIndex, String fromUid) {
        start(context, pageIndex, fromUid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedometer_main);
        tabSport = (TextView) findViewById(R.id.tab_sport);
        tabRank = (TextView) findViewById(R.id.tab_rank);
        tabMe = (TextView) findViewById(R.id.tab_me);
        tabSport.setOnClickListener(v -> showTab(0));
        tabRank.setOnClickListener(v -> showTab(1));
        tabMe.setOnClickListener(v -> showTab(2));

        sportFragment = new SportFragment();
        rankFragment = PedometerRankFragment.newInstance(0, -1L);
        infoFragment = new PedometerInfoFragment();
        // commitNow runs the transaction before the following lines, so showTab and the event
        // handlers always work on fragments that are already added.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.pedometer_content, sportFragment)
                .add(R.id.pedometer_content, rankFragment)
                .add(R.id.pedometer_content, infoFragment)
                .hide(rankFragment)
                .hide(infoFragment)
                .commitNow();
        // Registration happens only after the fragments exist, because the onEventMainThread
        // handlers call into sportFragment and infoFragment.
        EventBus.getDefault().register(this);

        // A missing flag reads as paused here, so on a first run the service starts on create only
        // after onResumed has stored false.
        if (!PreferenceManager.getInstance().getBoolean("pedometerpause", true)) {
            PedometerApi.getInstance().start();
        }

        String pageIndex = getIntent().getStringExtra("pageIndex");
        // Any non-empty index that starts with "1" opens the leaderboard tab, for example "1.0" as
        // set by PedometerApi.getShareUrl. The sticky post keeps the event so that a subscriber
        // registering later still receives it.
        if (!TextUtils.isEmpty(pageIndex) && pageIndex.startsWith("1")) {
            EventBus.getDefault().postSticky(new RankJumpEvent(pageIndex, getIntent().getStringExtra("fromUid")));
            showTab(1);
        } else {
            showTab(0);
        }
    }

    /**
     * 0 steps, 1 leaderboards, 2 my profile.
     */
    void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The arrays are in tab order, so one index selects both the page and the tab. An index
        // outside 0..2 hides every page and deselects every tab.
        Fragment[] pages = {sportFragment, rankFragment, infoFragment};
        TextView[] tabs = {tabSport, tabRank, tabMe};
        for (int i = 0; i < pages.length; i++) {
            if (i == index) {
                ft.show(pages[i]);
            } else {
                ft.hide(pages[i]);
            }
            tabs[i].setSelected(i == index);
        }
        // Allowing state loss lets a tab switch that arrives after the activity's state was saved
        // go through instead of throwing.
        ft.commitAllowingStateLoss();
    }

    public void hideInfoFragment() {
        showTab(0);
    }

    /**
     * Shows the local count at once, then the goal and the week from the Step service.
     */
    @Override
    public void refresh() {
        sportFragment.setGoal(PedometerApi.getInstance().getProfile().getGoal());
        sportFragment.setStep(PedometerApi.getInstance().getTodaySteps(), true);
        // syncSteps never errors and may store a new goal, which is why the goal is read again
        // before the week is shown. An error from getWeekData is dropped, and the screen keeps the
        // local values set just above.
        mCompositeSubscription.add(PedometerApi.getInstance().syncSteps(this)
                .flatMap(ok -> PedometerApi.getInstance().getWeekData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(week -> {
                    sportFragment.setGoal(PedometerApi.getInstance().getProfile().getGoal());
                    sportFragment.setWeekData(week);
                }, e -> {
                }));
        // Detaching and reattaching rebuilds the profile page's view without replacing the
        // fragment. An error leaves the page as it was.
        mCompositeSubscription.add(PedometerApi.getInstance().loadTotalInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // the profile page reads the kept totals when its view is made
                .subscribe(total -> getSupportFragmentManager().beginTransaction()
                        .detach(infoFragment).attach(infoFragment).commitAllowingStateLoss(), e -> {
                }));
    }

    @Override
    public void onPaused() {
        // The flag is written before the service stops, so any later PedometerApi.start call
        // returns without restarting it.
        PreferenceManager.getInstance().putBoolean("pedometerpause", true);
        stopService(new Intent(this, PedometerService.class));
    }

    @Override
    public void onResumed() {
        // The flag must be cleared first, because PedometerApi.start returns early while it is
        // true.
        PreferenceManager.getInstance().putBoolean("pedometerpause", false);
        PedometerApi.getInstance().start();
    }

    /**
     * Receives each StepCountEvent that PedometerApi.addSteps posts after it saves the new total,
     * on the main thread.
     */
    public void onEventMainThread(StepCountEvent event) {
        sportFragment.setStep(event.getStepCount(), false);
    }

    public void onEventMainThread(StepGoalChangedEvent event) {
        sportFragment.setGoal(event.getGoal());
        infoFragment.updateGoal(event.getGoal());
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the fragments of a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
