/*
 * Lets the user choose a daily step goal with a section seek bar, previewing the calories,
 * distance and time that goal implies, and saves the choice on confirm. The profile is read once
 * in onCreate, and every preview is computed from that profile's weight and height. The goal field
 * is shared state: the slider callbacks write it through updateViews, and the OK handler saves it.
 * A successful save writes the goal to preferences, posts a StepGoalChangedEvent and closes the
 * screen. A failed save shows a toast and keeps the screen open.
 */
package com.belrebex.pedometer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.util.PreferenceManager;
import com.belrebex.pedometer.dao.PedometerApi;
import com.belrebex.pedometer.dao.PedometerService2;
import com.belrebex.pedometer.event.StepGoalChangedEvent;
import com.belrebex.pedometer.model.PedometerProfile;
import com.belrebex.pedometer.widget.PedometerSectionSeekBar;
import com.belrebex.qoffice.file.EventTracker;
import com.belrebex.qoffice.stat.StatEvents;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;

public class GoalActivity extends AppBaseActivity implements PedometerSectionSeekBar.SeekBarListener {
    @BindView(R.id.tv_mile)
    TextView tvConsume;
    @BindView(R.id.tv_goal)
    TextView tvGoal;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.section_seek_bar)
    PedometerSectionSeekBar mSectionSeekBar;

    private PedometerService2 pedometerService;
    private PedometerProfile profile;
    /**
     * Current goal in steps, expected to lie between 4000 and 50000; this is the value saved when
     * OK is pressed.
     */
    private int goal;
    /**
     * Context used by the error toast inside the save callback.
     */
    private Context activityContext;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GoalActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal);
        pedometerService = PedometerApi.getService();
        activityContext = this;
        // Binding must come before setListener and updateViews, which both touch the bound views.
        ButterKnife.bind(this);
        profile = pedometerService.getProfile();
        goal = profile.getGoal();
        mSectionSeekBar.setListener(this);
        updateViews(goal, true);
    }

    @Override
    protected int getColor() {
        return getResources().getColor(R.color.c_dark);
    }

    /**
     * The action flag is true when the seek bar should be moved to match the goal, and false when
     * the change came from the slider itself and it is already in place.
     */
    protected void updateViews(int goal, boolean action) {
        this.goal = goal;
        double calorie = StepConverter.getCalorie(profile.weight, profile.height, goal);
        tvConsume.setText((long) calorie + "");
        tvGoal.setText(goal + "");
        double distance = StepConverter.getDistance(profile.height, goal);
        // The BigDecimal constructor throws NumberFormatException on NaN or infinity, so those
        // values are shown as 0.
        if (Double.isNaN(distance) || Double.isInfinite(distance)) {
            distance = 0d;
        }
        // Cutting at the dot truncates toward zero rather than rounding, so 3456.78 is shown as
        // "3456".
        String distanceStr = new BigDecimal(distance).toString();
        int index = distanceStr.indexOf(".");
        if (index != -1) {
            distanceStr = distanceStr.substring(0, index);
        }
        tvDistance.setText(distanceStr);
        // The distance is divided by 1000 before being passed to getTime, and the result is
        // truncated to a whole long.
        long minutes = (long) StepConverter.getTime(distance / 1000);
        tvTime.setText(minutes + "");
        if (action) {
            // Maps a goal in the range 4000 to 50000 onto a 0 to 1 fraction; for example, 27000
            // gives 23000 / 46000 = 0.5.
            mSectionSeekBar.setProgressPercent((float) (goal - 4000) / 46000, false);
        }
    }

    @OnClick(R.id.btn_ok)
    void onClickBtnOk() {
        EventTracker.onEvent(StatEvents.PEDOMETER_GOAL_CONFIRM);
        // The save runs on the IO scheduler and its result is delivered on the main thread. Adding
        // the subscription to mCompositeSubscription ties it to this screen's lifetime.
        mCompositeSubscription.add(pedometerService.saveGoal(goal)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((integer) -> {
                    PreferenceManager.getInstance().putInt("step_goal", goal);
                    EventBus.getDefault().post(new StepGoalChangedEvent(goal));
                    finish();
                }, (e) -> {
                    ToastUtils.showToast(activityContext, "设置目标步数失败,请重试");
                }));
    }

    @OnClick(R.id.back)
    public void back() {
        EventTracker.onEvent(StatEvents.PEDOMETER_GOAL_BACK);
        finish();
    }

    //进度0-100对应4000-50000步
    @Override
    public void onProgressChanging(int progress) {
        // Integer arithmetic, not rounded while dragging so the preview follows the finger; for
        // example, progress 50 gives 46000 * 50 / 100 + 4000 = 27000.
        goal = 46000 * progress / 100 + 4000;
        updateViews(goal, false);
    }

    @Override
    public void onProgressChangeEnd(int progress) {
        // On release the same mapping is passed through roundToThousands, and updateViews is
        // called with true so the bar snaps to the rounded goal.
        goal = CommonUtils.roundToThousands(46000 * progress / 100 + 4000);
        updateViews(goal, true);
        EventTracker.onEvent(StatEvents.PEDOMETER_GOAL_SLIDE);
    }
}
