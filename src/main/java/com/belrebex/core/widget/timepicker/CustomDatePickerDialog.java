/*
 * Shows a date picker whose year, month and day columns are followed by one column of strings
 * supplied by the caller. The constructor sets the ranges, fills the custom column, wires year and
 * month changes to updateDayRange, and then seeds the date from calendar or from today. On confirm
 * the listener gets midnight of the chosen day in the default time zone plus the chosen string,
 * and the dialog closes.
 */
package com.belrebex.core.widget.timepicker;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 年 / 月 / 日三列加一列页面自定义的选项（如“上午 / 下午”），确定后回调当天 0 点的毫秒数与所选项。
 */
public class CustomDatePickerDialog extends BasePickerDialog {

    public interface OnSelectListener {
        void onSelected(long timeInMillis, String info);
    }

    private final OnSelectListener listener;
    private final List<String> customData;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker customPicker;

    public CustomDatePickerDialog(Context context, Calendar calendar, List<String> customData, String defaultCustom,
                                  OnSelectListener listener) {
        super(context);
        this.listener = listener;
        this.customData = customData;
        NumberPicker.Formatter twoDigits = value -> String.format(Locale.CHINA, "%02d", value);
        yearPicker = addColumn();
        yearPicker.setMinValue(DateTimePickerDialog.MIN_YEAR);
        yearPicker.setMaxValue(DateTimePickerDialog.MAX_YEAR);
        monthPicker = addColumn();
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setFormatter(twoDigits);
        dayPicker = addColumn();
        dayPicker.setMinValue(1);
        dayPicker.setFormatter(twoDigits);
        customPicker = addColumn();
        setValues(customPicker, customData, defaultCustom);
        // Year changes count too, because February's length depends on the year, so both columns
        // rebuild the day range.
        NumberPicker.OnValueChangeListener monthChanged = (picker, oldVal, newVal) -> updateDayRange();
        yearPicker.setOnValueChangedListener(monthChanged);
        monthPicker.setOnValueChangedListener(monthChanged);
        Calendar start = calendar == null ? Calendar.getInstance() : calendar;
        // A start year outside MIN_YEAR..MAX_YEAR is clamped to the nearest end.
        yearPicker.setValue(Math.max(DateTimePickerDialog.MIN_YEAR,
                Math.min(DateTimePickerDialog.MAX_YEAR, start.get(Calendar.YEAR))));
        monthPicker.setValue(start.get(Calendar.MONTH) + 1);
        // The day range is set before the day value, so a start of the 31st in a 31-day month
        // finds a max of 31 and not the picker's earlier max.
        updateDayRange();
        dayPicker.setValue(start.get(Calendar.DAY_OF_MONTH));
    }

    private void updateDayRange() {
        int max = DateTimePickerDialog.daysInMonth(yearPicker.getValue(), monthPicker.getValue());
        int day = dayPicker.getValue();
        dayPicker.setMaxValue(max);
        // Keeps the current day within 1..max; the 31st, moved to February of a non-leap year,
        // becomes 28.
        dayPicker.setValue(Math.min(Math.max(day, 1), max));
    }

    @Override
    protected boolean onConfirm() {
        if (listener != null) {
            // dayStart true zeroes hour and minute.
            Calendar selected = DateTimePickerDialog.toCalendar(yearPicker.getValue(), monthPicker.getValue(),
                    dayPicker.getValue(), 0, 0, true);
            // With null or empty customData, the second argument is "".
            listener.onSelected(selected.getTimeInMillis(), valueOf(customPicker, customData));
        }
        return true;
    }
}
