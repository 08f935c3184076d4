/*
 * One column of the weekly step histogram, made of a bar image, a day label, and a step count that
 * is visible only while the column is selected. setData, select and deselect each change state and
 * then call updateBar, which redraws the text, height and background from the current fields. The
 * bar height scales the day's steps against the larger of the profile goal and the goal passed in.
 * The background uses the "lack" drawables when steps are below the profile goal and the "beyond"
 * drawables otherwise, with pressed variants while selected.
 */
package com.belrebex.pedometer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.pedometer.dao.PedometerApi;
import com.belrebex.pedometer.model.PedometerProfile;

/**
 * 计步器的柱状图，一个柱
 */
public class PedometerBarView extends LinearLayout {
    @BindView(R.id.tv_step_count)
    TextView mTvStepCount;
    @BindView(R.id.img_pedometer_bar)
    ImageView mImgPedometerBar;
    @BindView(R.id.tv_week_name)
    TextView mTvWeekName;


    //柱子的最大高度
    private float barHeight;
    //总步数
    private int steps;
    //一周中的最大步数
    private int goal;
    //日期
    private String weekName;
    /**
     * Kept for the dp-to-pixel conversion in updateBar.
     */
    private Context context;
    //选中状态
    private boolean selected;
    /**
     * Read once at construction; its goal is read again on every updateBar.
     */
    private PedometerProfile profile;

    public PedometerBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PedometerBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pedometer_bar, this);
        ButterKnife.bind(view);
        profile = PedometerApi.getService().getProfile();
        barHeight = context.getResources().getDimension(R.dimen.pedometer_bar_height);
    }

    private void updateBar() {
        if (selected) {
            mTvStepCount.setVisibility(VISIBLE);
            mTvStepCount.setText(CommonUtils.formatThousands(steps));
        } else {
            mTvStepCount.setVisibility(INVISIBLE);
        }
        mTvWeekName.setText(weekName);

        // The scale top is whichever is larger; for example, with a 200px bar height and a maxStep
        // of 10000, 5000 steps gives a height of 100px.
        int maxStep = profile.getGoal() > goal ? profile.getGoal() : goal;
        double gap = barHeight / (double) maxStep;

        // Clamped to at least 2dp so a day with zero or very few steps still shows a visible
        // sliver.
        int height = (int) (gap * steps) > CommonUtils.dpToPxWithDensity(context, 2) ? (int) (gap * steps)
                : CommonUtils.dpToPxWithDensity(context, 2);
        // The existing layout params are changed in place; the new height is applied on the next
        // layout pass.
        mImgPedometerBar.getLayoutParams().height = height;

        // A day that exactly meets the goal counts as "beyond".
        if (steps < profile.getGoal()) {
            if (selected) {
                mImgPedometerBar.setBackgroundResource(R.drawable.bar_lack_bg_pressed);
            } else {
                mImgPedometerBar.setBackgroundResource(R.drawable.bar_lack_bg);
            }
        } else {
            if (selected) {
                mImgPedometerBar.setBackgroundResource(R.drawable.bar_beyond_bg_pressed);
            } else {
                mImgPedometerBar.setBackgroundResource(R.drawable.bar_beyond_bg);
            }
        }
    }

    public void setData(int step, int goal, String weekName) {
        this.steps = step;
        this.goal = goal;
        this.weekName = weekName;
        updateBar();
    }

    public void select() {
        selected = true;
        updateBar();
    }

    public void deselect() {
        selected = false;
        updateBar();
    }
}
