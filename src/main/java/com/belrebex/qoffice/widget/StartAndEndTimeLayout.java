/*
 * Compound view that inflates its two rows and binds each row's click to pick. Nothing reacts to
 * taps until init supplies the Activity that hosts the picker dialogs. The start, end and
 * whole-day state live in fields that setTime rewrites together with the two labels, and apply
 * updates them only after the listener approves.
 */
package com.belrebex.qoffice.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.sscy.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 开始、结束时间两行。点一行先选日期再选时间（全天时只选日期），新的时间交给监听器，
 * 监听器接受（返回 true）后才显示。
 */
public class StartAndEndTimeLayout extends LinearLayout {

    public interface OnTimeChangeListener {
        boolean onTimeChanged(long startTime, long endTime);
    }

    private final TextView startView;
    private final TextView endView;
    /**
     * Null until init; pick returns early while it is null, so taps before init are ignored.
     */
    private Activity activity;
    private OnTimeChangeListener listener;
    private long startTime;
    private long endTime;
    /**
     * Chooses both the label format and whether the picker skips the time step; only setTime
     * changes it.
     */
    private boolean wholeDay;

    public StartAndEndTimeLayout(Context context) {
        this(context, null);
    }

    public StartAndEndTimeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.start_and_end_time_layout, this, true);
        startView = (TextView) findViewById(R.id.start_time_text);
        endView = (TextView) findViewById(R.id.end_time_text);
        findViewById(R.id.start_time_row).setOnClickListener(v -> pick(true));
        findViewById(R.id.end_time_row).setOnClickListener(v -> pick(false));
    }

    public void init(Activity activity, long startTime, long endTime, OnTimeChangeListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Passes the current wholeDay value, false unless setTime already ran, so init keeps the
        // mode and only replaces the times.
        setTime(wholeDay, startTime, endTime);
    }

    public void setTime(boolean wholeDay, long startTime, long endTime) {
        this.wholeDay = wholeDay;
        this.startTime = startTime;
        this.endTime = endTime;
        // For example, a start at half past nine shows as the date plus "09:30" in timed mode and
        // as the bare date in whole-day mode.
        SimpleDateFormat format = new SimpleDateFormat(wholeDay ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm", Locale.CHINA);
        startView.setText(format.format(new Date(startTime)));
        endView.setText(format.format(new Date(endTime)));
    }

    private void pick(final boolean start) {
        if (activity == null) {
            return;
        }
        final Calendar calendar = Calendar.getInstance();
        // Seeded from the row's current value, so the dialogs open on it and any fields the user
        // does not choose keep it.
        calendar.setTimeInMillis(start ? startTime : endTime);
        new DatePickerDialog(activity, (view, year, month, day) -> {
            // Only year, month and day change here; in whole-day mode the old hour, minute and
            // seconds stay in the result.
            calendar.set(year, month, day);
            if (wholeDay) {
                apply(start, calendar.getTimeInMillis());
            } else {
                new TimePickerDialog(activity, (timeView, hour, minute) -> {
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    // Seconds and milliseconds are cleared so a timed value lands exactly on the
                    // chosen minute.
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    apply(start, calendar.getTimeInMillis());
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void apply(boolean start, long time) {
        // The untouched end keeps its stored value, so the listener always sees the full pair; any
        // ordering between the two is left to the listener.
        long newStart = start ? time : startTime;
        long newEnd = start ? endTime : time;
        // A null listener accepts every change; a refusal leaves fields and labels as they were.
        if (listener == null || listener.onTimeChanged(newStart, newEnd)) {
            setTime(wholeDay, newStart, newEnd);
        }
    }
}
