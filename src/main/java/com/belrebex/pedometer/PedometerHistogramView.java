/*
 * Draws one week as a row of PedometerBarView columns with a target line at the goal's height, and
 * highlights the bar under the user's finger. setWeekData and setGoal each compute maxStep as the
 * larger of the profile goal and the highest daily count, then call rebuild. rebuild repositions
 * the target line and recreates every bar on that shared scale. Each bar posts a task that records
 * its bounds in barRects after layout, and onTouchEvent hit-tests touch points against those
 * rectangles. Because this view intercepts every touch, its children never receive touch events.
 */
package com.belrebex.pedometer;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.pedometer.dao.PedometerApi;
import com.belrebex.pedometer.model.PedometerProfile;
import com.belrebex.pedometer.model.WeekData;
import com.belrebex.qoffice.file.EventTracker;
import com.belrebex.qoffice.stat.StatEvents;

import java.util.List;

public class PedometerHistogramView extends LinearLayout {
    @BindView(R.id.ll_histogram)
    LinearLayout mHistogramLayout;
    @BindView(R.id.target_line)
    View mTargetLine;
    @BindView(R.id.tv_target_step)
    TextView mTvTargetStep;
    private Context context;

    /**
     * Fixed at seven slots, so weekData must hold at most seven entries, because rebuild indexes
     * these arrays by list position.
     */
    private PedometerBarView[] bars = new PedometerBarView[7];
    /**
     * An entry stays null until its bar's posted task runs after layout, and null entries are
     * skipped during hit testing.
     */
    private Rect[] barRects = new Rect[7];

    private List<WeekData> weekData;
    private PedometerProfile profile;

    private float barHeight;
    /**
     * 30dp added to the left and right of each bar's rectangle before hit testing.
     */
    private int barOffset;
    /**
     * Shared scale top for both the target line and every bar.
     */
    private int maxStep;

    public PedometerHistogramView(Context context) {
        this(context, null);
    }

    public PedometerHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PedometerHistogramView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        View mainView = LayoutInflater.from(context).inflate(R.layout.pedometer_histogram, this);
        ButterKnife.bind(mainView);

        profile = PedometerApi.getService().getProfile();
        barHeight = context.getResources().getDimension(R.dimen.pedometer_bar_height);
        barOffset = CommonUtils.dpToPxWithDensity(getContext(), 30);
    }

    public void setWeekData(List<WeekData> weekData) {
        this.weekData = weekData;
        // Starting from the goal keeps the target line within the bar area; for example, with a
        // goal of 8000 and a best day of 12000, maxStep becomes 12000.
        maxStep = profile.getGoal();
        for (WeekData d : weekData) {
            if (d.stepCount > maxStep) {
                maxStep = d.stepCount;
            }
        }
        rebuild();
    }

    private void rebuild() {
        //重置目标线的位置
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTargetLine.getLayoutParams();
        double gap = barHeight / (double) maxStep;
        // The line sits at the goal's scaled height plus 34dp; for example, a 300px bar height
        // with a maxStep of 12000 and a goal of 8000 gives 200px plus 34dp.
        int margin = (int) (gap * profile.getGoal()) + CommonUtils.dipToPx(context, 34);
        layoutParams.bottomMargin = margin;

        // Old bars are discarded and new ones are created on every rebuild, so selection state
        // does not survive a rebuild.
        mHistogramLayout.removeAllViews();
        if (weekData != null) {
            for (int i = 0; i < weekData.size(); i++) {
                bars[i] = new PedometerBarView(context, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                bars[i].setLayoutParams(params);
                // Passing maxStep as each bar's goal makes all bars share the same vertical scale.
                bars[i].setData(weekData.get(i).stepCount, maxStep, weekData.get(i).weekName);
                mHistogramLayout.addView(bars[i]);
                final int index = i;
                // Posting defers reading the bounds until the bar has been laid out. A top of 0 is
                // treated as not yet laid out, and the rectangle is left unset.
                bars[i].post(new Runnable() {

                    @Override
                    public void run() {
                        if (bars[index].getTop() != 0) {
                            barRects[index] = new Rect(bars[index].getLeft() + barOffset, bars[index].getTop(),
                                    bars[index].getRight() + barOffset, bars[index].getBottom());
                        }
                    }
                });
            }
        }
        // Needed because the target line margin was changed in place.
        requestLayout();
    }

    /**
     * Changes the goal on the profile object held here, then repeats the maxStep calculation;
     * weekData may still be null if this runs before setWeekData.
     */
    public void setGoal(int goal, String strGoal) {
        mTvTargetStep.setText(getResources().getString(R.string.pedometer_goal, strGoal));
        profile.setGoal(goal);
        maxStep = profile.getGoal();
        if (weekData != null) {
            for (WeekData d : weekData) {
                if (d.stepCount > maxStep) {
                    maxStep = d.stepCount;
                }
            }
        }
        rebuild();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting every event routes all touches to onTouchEvent instead of the child bars.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                EventTracker.onEvent(StatEvents.PEDOMETER_HISTOGRAM_TOUCH);
                //按下后继续按移动处理选中
            case MotionEvent.ACTION_MOVE:
                // Clearing all bars first keeps at most one bar selected; the first rectangle
                // containing the point wins.
                deselectBars();
                if (barRects[0] != null && barRects[0].contains(x, y)) {
                    bars[0].select();
                } else if (barRects[1] != null && barRects[1].contains(x, y)) {
                    bars[1].select();
                } else if (barRects[2] != null && barRects[2].contains(x, y)) {
                    bars[2].select();
                } else if (barRects[3] != null && barRects[3].contains(x, y)) {
                    bars[3].select();
                } else if (barRects[4] != null && barRects[4].contains(x, y)) {
                    bars[4].select();
                } else if (barRects[5] != null && barRects[5].contains(x, y)) {
                    bars[5].select();
                } else if (barRects[6] != null && barRects[6].contains(x, y)) {
                    bars[6].select();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel clears the selection.
                deselectBars();
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    public void deselectBars() {
        if (bars != null && bars.length > 0) {
            for (PedometerBarView b : bars) {
                // Slots that rebuild has not filled yet are null and are skipped.
                if (b != null) {
                    b.deselect();
                }
            }
        }
    }
}
