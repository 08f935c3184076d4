/*
 * beginTime, endTime, timeType and period are the state that every handler reads and writes, and
 * refresh draws it. Exact mode shows both date-times; period mode shows the begin date and the
 * period name. The switch, the begin picker and the period picker each change the state, call
 * refresh and then notifyChanged, so the listener receives the begin time and the type. The end
 * picker only refreshes. In period mode, applyPeriod derives both times from the begin day and
 * period through TeamScheduleUtil.periodRange.
 */
package com.belrebex.qoffice.biz.workbench.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.component.util.date.DateUtils;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.widget.timepicker.DateTimePickerDialog;
import com.belrebex.core.widget.timepicker.OptionPickerDialog;
import com.belrebex.qoffice.biz.workbench.teamschedule.TeamScheduleUtil;
import com.belrebex.sscy.R;

import java.util.Arrays;

/**
 * The time of a team schedule: either an exact begin and end (time type 0), or a day and a period
 * of it, 上午 08:30–11:30 or 下午 14:00–17:00 (time type 1 until saved). A new view starts at the
 * next default start time for one hour.
 */
public class SelectTimeView extends LinearLayout {

    public interface MoreActionListener {
        /** The begin time or the time type changed. */
        void onMoreAction(long startTime, int timeType);
    }

    /**
     * Milliseconds in one hour, used for the default length and the move to the next day.
     */
    private static final long HOUR = 3600 * 1000L;

    private final SwitchButton periodSwitch;
    private final TextView beginTv;
    private final TextView endTv;
    private final TextView periodTv;
    private final View endLayout;
    private final View periodLayout;

    private long beginTime;
    private long endTime;
    /**
     * 0 means exact times and 1 means a period of a day; setTime turns any non-zero value into 1.
     */
    private int timeType;
    private String period;
    private MoreActionListener moreActionListener;

    public SelectTimeView(Context context) {
        this(context, null);
    }

    public SelectTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_select_time, this, true);
        periodSwitch = findViewById(R.id.select_time_period_switch);
        beginTv = findViewById(R.id.select_time_begin_tv);
        endTv = findViewById(R.id.select_time_end_tv);
        periodTv = findViewById(R.id.select_time_period_tv);
        endLayout = findViewById(R.id.select_time_end_layout);
        periodLayout = findViewById(R.id.select_time_period_layout);

        long start = TeamScheduleUtil.defaultStartTime(System.currentTimeMillis());
        // If the default start for the current moment already lies in the past, the same time on
        // the next day is used instead.
        if (start < System.currentTimeMillis()) {
            start += 24 * HOUR;
        }
        beginTime = start;
        endTime = start + HOUR;
        period = TeamScheduleUtil.periodName(start);

        periodSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Switching on snaps both times to the chosen period of the begin day. Switching off
            // keeps that range if the end is after the begin, and otherwise makes the slot one
            // hour long.
            timeType = isChecked ? 1 : 0;
            if (isChecked) {
                applyPeriod();
            } else if (endTime <= beginTime) {
                endTime = beginTime + HOUR;
            }
            refresh();
            notifyChanged();
        });
        findViewById(R.id.select_time_begin_layout).setOnClickListener(v -> pickBegin());
        endLayout.setOnClickListener(v -> pickEnd());
        periodLayout.setOnClickListener(v -> pickPeriod());
        refresh();
    }

    private void pickBegin() {
        DateTimePickerDialog dialog = new DateTimePickerDialog(getContext(), text -> {
            long time = DateUtils.parseDateTime(text);
            // A result of zero or less means the text could not be parsed, so the pick is ignored
            // and nothing changes.
            if (time <= 0) {
                return;
            }
            // The length is taken before beginTime moves and is at least one hour. For example,
            // 10:00–12:00 moved to 14:00 becomes 14:00–16:00, and an end at or before the begin
            // gives a one-hour slot.
            long duration = Math.max(endTime - beginTime, HOUR);
            beginTime = time;
            if (timeType != 0) {
                applyPeriod();
            } else {
                endTime = beginTime + duration;
            }
            refresh();
            notifyChanged();
        });
        if (timeType != 0) {
            dialog.setMode(1);
        }
        dialog.setSelectedTime(beginTime);
        dialog.show();
    }

    private void pickEnd() {
        DateTimePickerDialog dialog = new DateTimePickerDialog(getContext(), text -> {
            long time = DateUtils.parseDateTime(text);
            if (time <= 0) {
                return;
            }
            // An end at or before the begin is refused with a toast, and the old end is kept.
            if (time <= beginTime) {
                com.belrebex.component.util.ToastUtils.showToast(getContext(), R.string.workb_end_before_begin);
                return;
            }
            // notifyChanged is not called, so the listener hears only begin and type changes.
            endTime = time;
            refresh();
        });
        dialog.setSelectedTime(endTime);
        dialog.show();
    }

    private void pickPeriod() {
        // The current period is passed in as the preselected option.
        OptionPickerDialog dialog = new OptionPickerDialog(getContext(), Arrays.asList("上午", "下午"), period, result -> {
            period = result;
            applyPeriod();
            refresh();
            notifyChanged();
        });
        dialog.show();
    }

    private void applyPeriod() {
        // range[0] becomes the new begin and range[1] the new end. Both are replaced, so any
        // earlier exact times are lost.
        long[] range = TeamScheduleUtil.periodRange(beginTime, period);
        beginTime = range[0];
        endTime = range[1];
    }

    private void notifyChanged() {
        if (moreActionListener != null) {
            moreActionListener.onMoreAction(beginTime, timeType);
        }
    }

    private void refresh() {
        // Keeps the switch in step with timeType, which setTime can change without a tap.
        periodSwitch.setCheckedNoEvent(timeType != 0);
        if (timeType != 0) {
            // In period mode the end text is not updated and its row is hidden. endTv may
            // therefore still hold an older value until exact mode returns.
            beginTv.setText(DateUtils.formatDate(beginTime));
            periodTv.setText(period);
            endLayout.setVisibility(GONE);
            periodLayout.setVisibility(VISIBLE);
        } else {
            beginTv.setText(DateUtils.formatDateTime(beginTime));
            endTv.setText(DateUtils.formatDateTime(endTime));
            endLayout.setVisibility(VISIBLE);
            periodLayout.setVisibility(GONE);
        }
    }

    /**
     * Shows a saved schedule: time type 0 is exact, any other is the period its begin falls in.
     */
    public void setTime(long beginTime, long endTime, int timeType) {
        this.beginTime = beginTime;
        this.endTime = endTime;
        // A saved type of 2 becomes 1.
        this.timeType = timeType == 0 ? 0 : 1;
        if (this.timeType != 0) {
            // The saved begin and end are shown as given: applyPeriod is not called and the
            // listener is not notified. In exact mode the previous period name is left as it was.
            period = TeamScheduleUtil.periodName(beginTime);
        }
        refresh();
    }

    public void setMoreAction(MoreActionListener listener) {
        this.moreActionListener = listener;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getTimeType() {
        return timeType;
    }

    /** The chosen period of the day, 上午 or 下午. */
    public String getmBeginCustomTime() {
        // Returns the period field, which is meaningful mainly when getTimeType is 1.
        return period;
    }
}
