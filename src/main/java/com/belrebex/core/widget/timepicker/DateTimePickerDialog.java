/*
 * Shows a year, month, day, hour and minute picker whose visible columns follow a SimpleDateFormat
 * pattern and an optional date-only mode. Every public constructor ends in the private
 * five-argument one, which builds all five columns, seeds them from a Calendar and picks the
 * visible columns; the public constructor then stores its listener. On confirm the chosen moment
 * is formatted with the pattern and passed to each non-null listener: text to the two text
 * listeners and milliseconds to the TimePickerListener. The static helpers daysInMonth and
 * toCalendar also serve the other pickers in this package.
 */
package com.belrebex.core.widget.timepicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间滚轮。显示哪些列由格式决定：含 y/M/d 显示年月日，含 H/h/m 显示时分；setMode(1) 只选日期。
 * 结果按格式回调文字（默认 "yyyy-MM-dd HH:mm"），或以 TimePickerListener 回调毫秒数（只选日期时为当天 0 点）。
 */
public class DateTimePickerDialog extends BasePickerDialog {

    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Default year bounds, also used by CustomDatePickerDialog and TimePicker.
     */
    static final int MIN_YEAR = 1900;
    static final int MAX_YEAR = 2100;

    public interface DatePickerListener {
        void getTime(String timeText);
    }

    public interface TimeSelectedListener {
        void onTimeSelected(String time);
    }

    private final String format;
    /**
     * Each public constructor sets one of these three listeners, but onConfirm calls every one
     * that is not null.
     */
    private DatePickerListener datePickerListener;
    private TimeSelectedListener timeSelectedListener;
    private TimePickerListener timePickerListener;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private boolean dateOnly;

    public DateTimePickerDialog(Context context, DatePickerListener listener) {
        this(context, DEFAULT_FORMAT, Calendar.getInstance());
        // Assigned after delegation because this() must come first; the listener is only read on
        // confirm.
        this.datePickerListener = listener;
    }

    public DateTimePickerDialog(Context context, String format, TimeSelectedListener listener) {
        this(context, format, Calendar.getInstance());
        this.timeSelectedListener = listener;
    }

    public DateTimePickerDialog(Context context, String format, TimeSelectedListener listener, Calendar calendar) {
        this(context, format, calendar);
        this.timeSelectedListener = listener;
    }

    /**
     * 年份只能在 minYear..maxYear 之间选（如生日）。
     */
    public DateTimePickerDialog(Context context, String format, TimeSelectedListener listener, Calendar calendar,
                                int minYear, int maxYear) {
        this(context, format, calendar, minYear, maxYear);
        this.timeSelectedListener = listener;
    }

    public DateTimePickerDialog(Context context, TimePickerListener listener, String format) {
        this(context, format, Calendar.getInstance());
        this.timePickerListener = listener;
    }

    private DateTimePickerDialog(Context context, String format, Calendar calendar) {
        this(context, format, calendar, MIN_YEAR, MAX_YEAR);
    }

    private DateTimePickerDialog(Context context, String format, Calendar calendar, int minYear, int maxYear) {
        super(context);
        // A null or empty format falls back to DEFAULT_FORMAT, so hasTime and hasTimeOnly never
        // see null.
        this.format = TextUtils.isEmpty(format) ? DEFAULT_FORMAT : format;
        NumberPicker.Formatter twoDigits = value -> String.format(Locale.CHINA, "%02d", value);
        yearPicker = addColumn();
        // Swapped bounds still give a valid range; for example 2010 and 1950 give 1950..2010.
        yearPicker.setMinValue(Math.min(minYear, maxYear));
        yearPicker.setMaxValue(Math.max(minYear, maxYear));
        monthPicker = addColumn();
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setFormatter(twoDigits);
        dayPicker = addColumn();
        dayPicker.setMinValue(1);
        dayPicker.setFormatter(twoDigits);
        hourPicker = addColumn();
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setFormatter(twoDigits);
        minutePicker = addColumn();
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(twoDigits);
        // Year changes rebuild the day range too, since February's length depends on the year.
        NumberPicker.OnValueChangeListener monthChanged = (picker, oldVal, newVal) -> updateDayRange();
        yearPicker.setOnValueChangedListener(monthChanged);
        monthPicker.setOnValueChangedListener(monthChanged);
        // Seeding happens before updateColumns, and hidden columns keep these values.
        setCalendar(calendar == null ? Calendar.getInstance() : calendar);
        updateColumns();
    }

    /**
     * 1：只选日期。
     */
    public void setMode(int mode) {
        // Any value other than 1 turns date-only mode off.
        dateOnly = mode == 1;
        updateColumns();
    }

    public void setPickerType(int type) {
        setMode(type);
    }

    /**
     * 选中 millis 对应的时刻；millis 不大于 0 时选中当前时刻。
     */
    public void setSelectedTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        if (millis > 0) {
            calendar.setTimeInMillis(millis);
        }
        setCalendar(calendar);
    }

    public void setTime(long millis) {
        setSelectedTime(millis);
    }

    private void setCalendar(Calendar calendar) {
        // The year is clamped to this column's own range, which may be narrower than
        // MIN_YEAR..MAX_YEAR.
        int year = Math.max(yearPicker.getMinValue(), Math.min(yearPicker.getMaxValue(), calendar.get(Calendar.YEAR)));
        yearPicker.setValue(year);
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        // The day range must fit the new month before the day is set; otherwise the previous max
        // could cut the day short.
        updateDayRange();
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(calendar.get(Calendar.MINUTE));
    }

    private void updateDayRange() {
        int max = daysInMonth(yearPicker.getValue(), monthPicker.getValue());
        int day = dayPicker.getValue();
        dayPicker.setMaxValue(max);
        dayPicker.setValue(Math.min(Math.max(day, 1), max));
    }

    private void updateColumns() {
        // "HH:mm" hides the date columns; "yyyy-MM-dd" has no H, h or lowercase m, so the time
        // columns hide. The checks are case sensitive, so "M" means month and "m" means minute.
        boolean showDate = !hasTimeOnly(format);
        boolean showTime = !dateOnly && hasTime(format);
        int date = showDate ? View.VISIBLE : View.GONE;
        int time = showTime ? View.VISIBLE : View.GONE;
        yearPicker.setVisibility(date);
        monthPicker.setVisibility(date);
        dayPicker.setVisibility(date);
        hourPicker.setVisibility(time);
        minutePicker.setVisibility(time);
    }

    /**
     * 当前选中的时刻；不选时间时为当天 0 点。
     */
    private Calendar getSelectedCalendar() {
        return toCalendar(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue(),
                hourPicker.getValue(), minutePicker.getValue(), dateOnly || !hasTime(format));
    }

    @Override
    protected boolean onConfirm() {
        Calendar selected = getSelectedCalendar();
        // The text uses the same pattern that chose the columns, formatted with Locale.CHINA.
        String text = new SimpleDateFormat(format, Locale.CHINA).format(selected.getTime());
        if (datePickerListener != null) {
            datePickerListener.getTime(text);
        }
        if (timeSelectedListener != null) {
            timeSelectedListener.onTimeSelected(text);
        }
        if (timePickerListener != null) {
            timePickerListener.onTimeSelected(selected.getTimeInMillis());
        }
        return true;
    }

    /**
     * month 从 1 开始。
     */
    static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, so only the given year and month decide the result; month - 1
        // converts to Calendar's 0-based months. February gives 29 in a leap year and 28
        // otherwise.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * month 从 1 开始；day 超出当月天数时取当月最后一天。
     */
    static Calendar toCalendar(int year, int month, int day, int hour, int minute, boolean dayStart) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The day is clamped, so 31 in a 30-day month becomes 30 instead of rolling into the next
        // month under the lenient Calendar; seconds are set to 0 and milliseconds stay 0 from
        // clear.
        calendar.set(year, month - 1, Math.min(day, daysInMonth(year, month)),
                dayStart ? 0 : hour, dayStart ? 0 : minute, 0);
        return calendar;
    }

    static boolean hasTime(String format) {
        // Any H, h or lowercase m counts as a time field.
        return format.contains("H") || format.contains("h") || format.contains("m");
    }

    static boolean hasTimeOnly(String format) {
        // Time-only means time letters are present and none of y, M or d.
        return hasTime(format) && !(format.contains("y") || format.contains("M") || format.contains("d"));
    }
}
