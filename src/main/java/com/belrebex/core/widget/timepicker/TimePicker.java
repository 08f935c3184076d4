/*
 * An overlay view with a dimmed backdrop and a bottom panel of year, month, day, hour and minute
 * columns, seeded with the current time when created. Tapping the backdrop or cancel hides it.
 * Confirm builds a Calendar from the columns through DateTimePickerDialog.toCalendar, can refuse
 * times before now with a toast, then hides itself and reports milliseconds. Year and month
 * changes keep the day column within the month's length, and for the same reason setters must run
 * year first, then month and day.
 */
package com.belrebex.core.widget.timepicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.belrebex.component.util.CommonUtils;
import com.belrebex.sscy.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 页面内的日期时间选择层：半透明遮罩加底部滚轮（年、月、日、时、分）。
 * 确定后回调毫秒数并隐藏自己；setCheckValid(true) 时早于当前的时间不被接受。setType(2) 只选日期。
 */
public class TimePicker extends FrameLayout {

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private TimePickerListener pickerListener;
    private boolean checkValid;
    private boolean dateOnly;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 0x66 alpha over black dims whatever lies behind.
        setBackgroundColor(0x66000000);
        // Tapping the backdrop hides the overlay without reporting.
        setOnClickListener(v -> setVisibility(GONE));
        int pad = CommonUtils.dipToPx(context, 14);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // A clickable panel consumes its own taps, so touching the panel does not reach the
        // backdrop's hide listener.
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barText(context, context.getString(R.string.cw_cancel), pad);
        cancel.setOnClickListener(v -> setVisibility(GONE));
        TextView confirm = barText(context, context.getString(R.string.cw_confirm), pad);
        confirm.setTextColor(context.getResources().getColor(R.color.cw_brand));
        confirm.setOnClickListener(v -> confirm());
        bar.addView(cancel);
        // An empty weighted spacer pushes confirm to the right edge.
        bar.addView(new TextView(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        panel.addView(bar);

        LinearLayout columns = new LinearLayout(context);
        columns.setPadding(pad, 0, pad, pad);
        NumberPicker.Formatter twoDigits = value -> String.format(Locale.CHINA, "%02d", value);
        yearPicker = column(context, columns, DateTimePickerDialog.MIN_YEAR, DateTimePickerDialog.MAX_YEAR, null);
        monthPicker = column(context, columns, 1, 12, twoDigits);
        // 31 is only a starting range; updateDayRange narrows it to the month.
        dayPicker = column(context, columns, 1, 31, twoDigits);
        hourPicker = column(context, columns, 0, 23, twoDigits);
        minutePicker = column(context, columns, 0, 59, twoDigits);
        NumberPicker.OnValueChangeListener monthChanged = (picker, oldVal, newVal) -> updateDayRange();
        yearPicker.setOnValueChangedListener(monthChanged);
        monthPicker.setOnValueChangedListener(monthChanged);
        panel.addView(columns);
        addView(panel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));

        Calendar now = Calendar.getInstance();
        // Year goes first because setMonthAndDay computes the day range from the current year.
        setYear(now.get(Calendar.YEAR));
        setMonthAndDay(now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        setHour(now.get(Calendar.HOUR_OF_DAY));
        setMinute(now.get(Calendar.MINUTE));
    }

    public void setPickerListener(TimePickerListener listener) {
        this.pickerListener = listener;
    }

    public void setYear(int year) {
        // A year outside MIN_YEAR..MAX_YEAR is clamped to the nearest end.
        yearPicker.setValue(Math.max(DateTimePickerDialog.MIN_YEAR, Math.min(DateTimePickerDialog.MAX_YEAR, year)));
        updateDayRange();
    }

    /**
     * month 从 0 开始（同 Calendar.MONTH）。
     */
    public void setMonthAndDay(int month, int day) {
        // Converts the 0-based month to the column's 1..12.
        monthPicker.setValue(month + 1);
        updateDayRange();
        // The day is clamped after the range update: day 31 with month 3 (April, 0-based) gives
        // 30, and day 0 gives 1.
        dayPicker.setValue(Math.min(Math.max(day, 1), dayPicker.getMaxValue()));
    }

    public void setHour(int hour) {
        hourPicker.setValue(hour);
    }

    public void setMinute(int minute) {
        minutePicker.setValue(minute);
    }

    public void setCheckValid(boolean checkValid) {
        this.checkValid = checkValid;
    }

    /**
     * 2：只选日期；其他：日期和时间。
     */
    public void setType(int type) {
        // Any other value shows the time columns again.
        dateOnly = type == 2;
        int visibility = dateOnly ? GONE : VISIBLE;
        hourPicker.setVisibility(visibility);
        minutePicker.setVisibility(visibility);
    }

    private void confirm() {
        Calendar selected = DateTimePickerDialog.toCalendar(yearPicker.getValue(), monthPicker.getValue(),
                dayPicker.getValue(), hourPicker.getValue(), minutePicker.getValue(), dateOnly);
        // Compared with the device clock at confirm time; a rejected time keeps the overlay open
        // and skips the listener.
        if (checkValid && selected.getTimeInMillis() < System.currentTimeMillis()) {
            Toast.makeText(getContext(), R.string.cw_time_before_now, Toast.LENGTH_SHORT).show();
            return;
        }
        // Hidden before the listener runs.
        setVisibility(GONE);
        if (pickerListener != null) {
            pickerListener.onTimeSelected(selected.getTimeInMillis());
        }
    }

    private void updateDayRange() {
        int max = DateTimePickerDialog.daysInMonth(yearPicker.getValue(), monthPicker.getValue());
        int day = dayPicker.getValue();
        dayPicker.setMaxValue(max);
        // Only the top needs clamping, since the column's minimum is already 1; for example 30,
        // moved to February of a non-leap year, becomes 28.
        dayPicker.setValue(Math.min(day, max));
    }

    private static NumberPicker column(Context context, LinearLayout parent, int min, int max,
                                       NumberPicker.Formatter formatter) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the inner text field from taking focus and opening a
        // keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        if (formatter != null) {
            // The year column passes null and shows plain numbers.
            picker.setFormatter(formatter);
        }
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static TextView barText(Context context, String text, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(context.getResources().getColor(R.color.cw_text));
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
