/*
 * Checks DateTimePickerDialog and ThreeLevelPickerDialog by setting a selection and calling
 * onConfirm directly, without touching the wheels. The date dialog reports a formatted string by
 * default, and midnight millis when built with a date-only pattern. Its static helpers count the
 * days in a 1-based month and clamp the day to that count. The cascade dialog reads a province,
 * city and district tree parsed from JSON by Gson.
 */
package com.belrebex.core.widget.timepicker;

import android.app.Activity;

import com.belrebex.core.widget.timepicker.model.CascadeVo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * 日期时间与级联滚轮：选中的值按格式 / 层级回调。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PickerDialogTest {

    /**
     * JUnit makes a new instance per test, so each test builds its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void dateTimePickerReportsTheSelectedTimeInItsFormat() {
        List<String> results = new ArrayList<>();
        DateTimePickerDialog dialog = new DateTimePickerDialog(activity, results::add);
        Calendar time = Calendar.getInstance();
        // Seconds and milliseconds keep their current values, which do not matter because the
        // expected format stops at minutes.
        time.set(2024, Calendar.FEBRUARY, 29, 10, 5);
        dialog.setSelectedTime(time.getTimeInMillis());

        dialog.onConfirm();

        assertEquals(Arrays.asList("2024-02-29 10:05"), results);
    }

    @Test
    public void dateOnlyPickerReportsMidnightMillis() {
        List<Long> results = new ArrayList<>();
        // Passing a date-only pattern with a Long callback makes the dialog report epoch millis.
        DateTimePickerDialog dialog = new DateTimePickerDialog(activity, results::add, "yyyy-MM-dd");
        Calendar time = Calendar.getInstance();
        time.set(2023, Calendar.MARCH, 31, 18, 40);
        dialog.setTime(time.getTimeInMillis());

        dialog.onConfirm();

        Calendar expected = Calendar.getInstance();
        // clear() zeroes every field, so expected is midnight in the default time zone, whereas
        // the selected time carried an evening hour and the current seconds.
        expected.clear();
        expected.set(2023, Calendar.MARCH, 31);
        assertEquals(Arrays.asList(expected.getTimeInMillis()), results);
    }

    @Test
    public void dayIsClampedToTheLengthOfTheMonth() {
        // The month is 1-based here: 2 is February, with 29 days in a leap year and 28 in a common
        // one.
        assertEquals(29, DateTimePickerDialog.daysInMonth(2024, 2));
        assertEquals(28, DateTimePickerDialog.daysInMonth(2023, 2));
        // Day 31 in a 28-day February is clamped to 28, while the hour passes through unchanged.
        Calendar calendar = DateTimePickerDialog.toCalendar(2023, 2, 31, 8, 30, false);
        assertEquals(28, calendar.get(Calendar.DAY_OF_MONTH));
        assertEquals(8, calendar.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void cascadePickerFollowsTheChosenParent() {
        List<CascadeVo> data = new Gson().fromJson(
                "[{\"text\":\"浙江\",\"children\":[{\"text\":\"杭州\",\"children\":[{\"text\":\"西湖区\"}]}]},"
                        + "{\"text\":\"江苏\",\"children\":[{\"text\":\"南京\",\"children\":[{\"text\":\"玄武区\"},{\"text\":\"鼓楼区\"}]}]}]",
                new TypeToken<List<CascadeVo>>() {
                }.getType());
        List<String> results = new ArrayList<>();
        // The last three texts preselect the wheels; onConfirm, called without scrolling, should
        // report them back.
        ThreeLevelPickerDialog dialog = new ThreeLevelPickerDialog(activity, data, "江苏", "南京", "鼓楼区",
                (province, city, district) -> results.addAll(Arrays.asList(province, city, district)));

        dialog.onConfirm();

        assertEquals(Arrays.asList("江苏", "南京", "鼓楼区"), results);
        // Only the top-level texts come back, in JSON order.
        assertEquals(Arrays.asList("浙江", "江苏"), CascadeVo.transformCascadeText(data));
    }
}
